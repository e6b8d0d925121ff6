package com.ralvodor.yoga.my_class;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Size of the activity's screen in pixels, used to fit a video surface to it.
 */
public class ScreenResolution {

    /**
     * Returns (width, height) of the whole display, as it stands in the current orientation.
     */
    public static Pair<Integer, Integer> getResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
