/*
 * Keeps push tokens in the fcm table through the inherited DBHelper: ifExists checks for a
 * matching fcm_id, addFcmId inserts a row, and updateFcmId overwrites. Each call refreshes the
 * inherited db field.
 */
package com.almevio.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Keeps the device's push token in the fcm table.
 */
public class DBFireBaseAdapter extends DatabaseConnectivity {

    public DBFireBaseAdapter(Context ctx) {
        super(ctx);
    }

    public boolean ifExists(String token) {
        db = DBHelper.getWritableDatabase();
        try (Cursor cursor = db.query("fcm", new String[]{"id"}, "fcm_id = ?", new String[]{token}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void addFcmId(String token) {
        db = DBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fcm_id", token);
        db.insert("fcm", null, values);
    }

    public void updateFcmId(String token) {
        db = DBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fcm_id", token);
        // The null where clause gives every row this token; on an empty table no row changes, so a
        // token must be added with addFcmId first.
        db.update("fcm", values, null, null);
    }
}
