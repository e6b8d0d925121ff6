package helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Slides the next-pose card in from the right edge of the screen and out again; the caller sets
 * the duration and starts the animation.
 */
public class SmallPlayerSlider {
    private final Context context;
    private float distance;
    private boolean shown;

    public SmallPlayerSlider(Context context) {
        this.context = context;
    }

    /** Takes the screen width as the distance to slide. */
    public void init() {
        distance = context.getResources().getDisplayMetrics().widthPixels;
    }

    public ObjectAnimator show(View view) {
        shown = true;
        view.setVisibility(View.VISIBLE);
        return ObjectAnimator.ofFloat(view, "translationX", distance, 0);
    }

    public ObjectAnimator hide(View view) {
        shown = false;
        return ObjectAnimator.ofFloat(view, "translationX", 0, distance);
    }

    public boolean isShown() {
        return shown;
    }
}
