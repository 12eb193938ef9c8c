/*
 * Stores values in one private SharedPreferences file, and keeps the login as a single Gson JSON
 * string under one key. Methods that take a Context open the file on each call; the others use the
 * static instance set by init.
 */
package com.almevio.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import takeaway.com.takeawaydomainframework.dao.LoginVO;

/**
 * The app's one preferences file: company values, the push token and the logged-in user.
 * init must run before the context-free methods.
 */
public class SharedPrefrences {
    public static final String PREFS_NAME = "almevio_prefs";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String LOGIN_DATA = "login_data";
    /**
     * Null until init runs; until then getString, putString, saveToken and getAuthToken throw a
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used so the preferences do not hold on to an activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives "" rather than null.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public static void saveToken(String token) {
        putString(FCM_TOKEN, token);
    }

    public static String getAuthToken() {
        LoginVO loginVO = new Gson().fromJson(preferences.getString(LOGIN_DATA, null), LoginVO.class);
        // No stored user, or a user without a token, gives "", so callers always get a non-null
        // string.
        return loginVO == null || loginVO.getToken() == null ? "" : loginVO.getToken();
    }

    public static LoginVO getLoginData(Context context) {
        // Gson turns a null string into null, so this returns null when no login is stored.
        return new Gson().fromJson(prefs(context).getString(LOGIN_DATA, null), LoginVO.class);
    }

    public static void saveLoginData(Context context, LoginVO loginVO) {
        prefs(context).edit().putString(LOGIN_DATA, new Gson().toJson(loginVO)).apply();
    }

    public static void clearLoginData(Context context) {
        prefs(context).edit().remove(LOGIN_DATA).apply();
    }
}
