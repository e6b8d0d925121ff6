/*
 * Keeps a launch counter in shared preferences and decides when a rate prompt may show.
 * appIsLaunched adds one to the stored count. isValidShowRate returns true only when that count is
 * positive and differs from the count saved at its last true result, then stores the current
 * count.
 */
package com.ralvodor.yoga.rateimplementation;

import android.content.Context;

import com.ralvodor.yoga.my_class.SharedPreferance;

public class RateInit {

    private static final String LAUNCH_COUNT = "launch_count_beauty";
    private static final String SHOWED_IN_LAUNCHED_COUNT = "is_launched_count";

    Context context;

    public RateInit(Context context) {
        this.context = context;
    }

    public void appIsLaunched() {
        SharedPreferance sp = new SharedPreferance();
        int launches = sp.GetSharedPreferences_int(context, LAUNCH_COUNT);

        sp.SalveazaSharedPreferences_int(LAUNCH_COUNT, launches + 1, context);
    }

    // Allows the rate prompt at most once per recorded launch count.
    public boolean isValidShowRate() {
        SharedPreferance sp = new SharedPreferance();
        int launchedTemp =  sp.GetSharedPreferences_int(context, LAUNCH_COUNT);
        int isShowedCount = sp.GetSharedPreferences_int(context, SHOWED_IN_LAUNCHED_COUNT);
        // E.g. count 3 with 2 stored returns true and stores 3, so a second call before the next
        // launch returns false.
        if (launchedTemp > 0 && launchedTemp != isShowedCount) {
            sp.SalveazaSharedPreferences_int(SHOWED_IN_LAUNCHED_COUNT, launchedTemp, context);
            return true;
        }
        return false;
    }

}
