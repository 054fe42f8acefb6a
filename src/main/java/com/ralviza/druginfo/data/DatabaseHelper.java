/*
 * Reads and writes one int under the key "version" in the private preferences file DB_HELPER; it
 * reads as 1 when it has never been set.
 */
package com.ralviza.druginfo.data;

import android.content.Context;
import android.content.SharedPreferences;

//stores the database version in shared preferences
public class DatabaseHelper {
    public static void setDatabaseVersion(Context context, int version) {

        SharedPreferences sPref = context.getSharedPreferences("DB_HELPER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("version", version);
        editor.apply();
    }

    public static int getDatabaseVersion(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("DB_HELPER", Context.MODE_PRIVATE);
        // The default 1 equals DBHandler.databaseVersion.
        return sPref.getInt("version", 1);
    }


}
