package com.eldera.android.dk.utils;

import android.content.Context;

/**
 * Reads and writes strings in one private shared preferences file named dk. A missing key reads as
 * an empty string, and apply writes the change in the background.
 */
public class Storage {

    private static final String NAME = "dk";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
