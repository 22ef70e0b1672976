/*
 * Thin wrapper over one private SharedPreferences file, named after the package by default or
 * given explicitly, exposing string reads and writes.
 */
package com.lanvelin.app.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // commit() writes synchronously and returns only after the write, so the calling thread
        // waits on disk.
        prefs.edit().putString(key, value).commit();
    }
}
