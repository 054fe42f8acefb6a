package com.ralviza.druginfo.component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in their own private preferences file.
 */
public class SettingUtils {
    private static final String PREF_NAME = "setting";
    private static final String VAR_FIRST_START = "first_start";

    /**
     * True on the app's first start only: the first call records that the start happened.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean(VAR_FIRST_START, true);
        if (first) {
            sharedPreferences.edit().putBoolean(VAR_FIRST_START, false).apply();
        }
        return first;
    }
}
