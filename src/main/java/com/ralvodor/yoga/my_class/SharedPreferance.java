/*
 * Every read and write opens the same private preferences file by name, so values written through
 * one instance are seen by any other.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple values kept in the "my_body_yoga" preferences file, the one BackupAgent backs up.
 * Unset keys read as "", 0 and false.
 */
public class SharedPreferance {

    public static final String PREFS_NAME = "my_body_yoga";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void SalveazaSharedPreferences(String key, String value, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public String GetSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void SalveazaSharedPreferences_int(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int GetSharedPreferences_int(Context context, String key) {
        // A key saved under another type throws ClassCastException here rather than reading as 0.
        return prefs(context).getInt(key, 0);
    }

    public void SalveazaSharedPreferencesBool(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public boolean GetSharedPreferencesBool(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
