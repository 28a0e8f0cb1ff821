// Stand-in for the MPAndroidChart Utils of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics.density;
    }

    public static float convertSpToPx(float sp) {
        return sp * metrics.scaledDensity;
    }
}
