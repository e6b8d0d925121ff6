// Stand-in for com.nemo.apprate's SizeUtils (not served): converts dp to pixels with the
// display density.
package com.nemo.apprate;

import android.content.Context;

public class SizeUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
