package utils;

import android.view.View;

/**
 * Small view helpers of the offer screens.
 */
public class ViewUtils {

    private static final long PRESS_MS = 80;

    /** A short press feedback on a tapped view: it shrinks a little and springs back. */
    public static void animateClick(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(PRESS_MS)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_MS).start())
                .start();
    }
}
