package com.lordefen.phdoctor.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over one private preferences file that holds the test flags.
 */
public class UtilityMethods {

    // Every test result is kept in this one preferences file.
    private static final String PREFERENCES = "phdoctor";

    public static void SavePreferencesInteger(String key, int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk later, so an immediate read sees the
        // value.
        preferences.edit().putInt(key, value).apply();
    }

    // A key that was never saved reads 0.
    public static int GetPreferencesInteger(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }
}
