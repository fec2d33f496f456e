package com.ralnolor.ooxxrecord.util;

import android.content.Context;

/**
 * Strings kept in a named preferences file.
 */
public class SharedPreferencesUtils {

    public static void saveData(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored under the key.
     */
    public static String getData(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
