package com.almevio.app.language;

import android.content.Context;

import com.almevio.app.Utils.SharedPrefrences;

/**
 * Reads the app language stored in the app's preferences; German unless another is stored.
 */
public class LocaleManager {
    private static final String LANGUAGE_KEY = "language";
    private final Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        return context.getSharedPreferences(SharedPrefrences.PREFS_NAME, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, "de");
    }
}
