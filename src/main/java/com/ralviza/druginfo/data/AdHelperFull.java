/*
 * Keeps a countdown in private shared preferences, surviving restarts, so that isShow returns true
 * on one call in five.
 */
package com.ralviza.druginfo.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AdHelperFull {
    private static final String PREF_NAME = "iklan_full";
    private static final String VAR_COUNT = "count";
    /**
     * Start value, restored after each true answer and also read when the key has never been set.
     */
    private static final int default_count = 4;

    public static int getAdCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(VAR_COUNT, default_count);
    }

    public static void decOneCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = getAdCount(context);
        editor.putInt(VAR_COUNT, count - 1);
        editor.apply();
    }

    public static void setDefault(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(VAR_COUNT,default_count);
        editor.apply();
    }

    public static  boolean isShow(Context context){
      // With the default of 4, calls one to four step the count 4→3→2→1→0 and return false; the
      // fifth call finds 0, restores 4 and returns true. A count already below zero also takes the
      // reset branch.
      if(getAdCount(context)>0){
          decOneCount(context);
          return false;
      }

      setDefault(context);
      return true;
    }


}
