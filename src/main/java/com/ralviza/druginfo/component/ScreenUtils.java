package com.ralviza.druginfo.component;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for placing the help hint.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp times the screen density, so 12 dp is 24 px on a screen of density 2.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }
}
