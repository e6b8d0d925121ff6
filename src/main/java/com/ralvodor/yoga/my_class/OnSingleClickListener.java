package com.ralvodor.yoga.my_class;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks arriving within 600 ms of the last accepted one. Subclasses
 * implement onSingleClick.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * next valid click can be performed after Minimal time interval between valid click
     */
    private static final long MIN_CLICK_INTERVAL = 600;

    /**
     * Time in milliseconds, when last valid click was made
     */
    private long mLastClickTime;

    @Override
    public final void onClick(final View v) {
        // Uptime is monotonic, so wall-clock changes cannot shrink or stretch the interval.
        final long currentClickTime = SystemClock.uptimeMillis();
        // elapsedTime - time elapsed since last valid click, if previous click was invalid,
        // elapsedTime will contain time since last valid click
        final long elapsedTime = currentClickTime - mLastClickTime;

        // mLastClickTime starts at 0, so the first click passes once uptime exceeds 600 ms.
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = currentClickTime;
        onSingleClick(v);
    }

    public abstract void onSingleClick(final View v);

}
