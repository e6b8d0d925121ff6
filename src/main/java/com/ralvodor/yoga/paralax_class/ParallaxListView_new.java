/*
 * Stretches and shrinks two header images while the list is over-scrolled, then springs both back
 * to a default height when the finger lifts. setParallaxImage must run before any scroll or touch,
 * since overScrollBy and onTouchEvent dereference both images and read the heights it stores.
 * overScrollBy resizes the headers by a third of each over-scroll step, capped at each drawable's
 * intrinsic height. On ACTION_UP, onTouchEvent animates both images from their current height to
 * the stored default.
 */
package com.ralvodor.yoga.paralax_class;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvodor.yoga.R;

/**
 * ListView that resizes two header images while over-scrolling and
 * animates them back to their default height when the touch is released.
 */

public class ParallaxListView_new extends ListView {

    private ImageView mIvHead;
    /**
     * height is the target used on release, and drawableHeight is the most a resize step may set.
     */
    private int height, drawableHeight;

    private ImageView mIvHead2;
    private int height2, drawableHeight2;

    public ParallaxListView_new(Context context) {
        this(context, null);
    }

    public ParallaxListView_new(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxListView_new(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Sets the two header images and reads their default and maximum heights.
     */
    public void setParallaxImage(ImageView imageView, ImageView imageView2, Context ctx) {
        mIvHead = imageView;
        height = ctx.getResources().getDimensionPixelSize(R.dimen.size_default_height);
        drawableHeight = mIvHead.getDrawable().getIntrinsicHeight();

        mIvHead2 = imageView2;
        height2 = ctx.getResources().getDimensionPixelSize(R.dimen.size_default_height);
        drawableHeight2 = mIvHead2.getDrawable().getIntrinsicHeight();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // Only a touch drag with negative deltaY grows the first image. For example, deltaY -30 at
        // height 200 gives 210, and the step is skipped if it would pass drawableHeight.
        if (isTouchEvent && deltaY < 0) {
            int h = mIvHead.getHeight();
            h += Math.abs(deltaY) / 3;
            if (h <= drawableHeight) {
                mIvHead.getLayoutParams().height = h;
                mIvHead.requestLayout();
            }
        } else {
            int h = mIvHead.getHeight();
            // This shrinks regardless of the sign of deltaY. Integer division makes steps of 1 or
            // 2 pixels change nothing.
            h += - Math.abs(deltaY) / 3;
            // A step below zero is skipped too: -1 and -2 would mean match and wrap parent.
            if (h >= 0 && h <= drawableHeight) {
                mIvHead.getLayoutParams().height = h;
                mIvHead.requestLayout();
            }

            // The second image grows in the same branch where the first shrinks.
            int h2 = mIvHead2.getHeight();
            h2 += Math.abs(deltaY) / 3;
            if (h2 <= drawableHeight2) {
                mIvHead2.getLayoutParams().height = h2;
                mIvHead2.requestLayout();
            }
        }

        // The resizing is only a side effect, so the list keeps its normal over-scroll handling.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final int startHeight = mIvHead.getHeight();
            final int endHeight = height;

            // The animator works only as a 0-to-1 timer: its int value is ignored and the fraction
            // drives the height.
            ValueAnimator anim = ValueAnimator.ofInt(1);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    FloatEvaluator evaluator = new FloatEvaluator();
                    // Start 400, end 300 and fraction 0.5 give 350. The overshoot interpolator
                    // pushes the fraction past 1, so the height dips below 300 before it settles.
                    Float value = evaluator.evaluate(fraction, startHeight,
                            endHeight);
                    mIvHead.getLayoutParams().height = value.intValue();
                    mIvHead.requestLayout();
                }

            });

            anim.setDuration(300).setInterpolator(new OvershootInterpolator(2));
            anim.start();



            // The second image restarts with the same timing toward height2, even when it was not
            // resized.
            final int startHeight2 = mIvHead2.getHeight();
            final int endHeight2 = height2;

            ValueAnimator anim1 = ValueAnimator.ofInt(1);
            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    FloatEvaluator evaluator = new FloatEvaluator();
                    Float value = evaluator.evaluate(fraction, startHeight2,
                            endHeight2);
                    mIvHead2.getLayoutParams().height = value.intValue();
                    mIvHead2.requestLayout();
                }

            });

            anim1.setDuration(300).setInterpolator(new OvershootInterpolator(2));
            anim1.start();
        }

        // Passing the event on keeps normal list scrolling and clicks working.
        return super.onTouchEvent(ev);
    }
}
