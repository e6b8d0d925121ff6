/*
 * A linear layout manager that scales children by their distance from the centre of the list.
 * After each scroll in its own orientation, it sets every visible child's scale between 1 at the
 * centre and 0.95 at or beyond 95% of the half-size. smoothScrollToPosition uses a scroller that
 * stops with the target item's centre on the list's centre.
 */
package com.ralvodor.yoga.Fragments.classes.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * The largest shrink: a child far from the centre is drawn at 1 - 0.05 = 0.95 of its size.
     */
    private final float scaleStep = 0.05F;
    /**
     * The fraction of the half-size at which the shrink reaches its maximum and then stays there.
     */
    private final float edgeFraction = 0.95F;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            // Scales are set only here, after a scroll. Children laid out without a scroll keep
            // whatever scale they already had.
            int scrollOffset = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            float d0 = edgeFraction * mid;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                float distToCenter = Math.abs(mid - childMidpoint);
                // Worked example: with a width of 1000, mid is 500 and d0 is 475. A child centred
                // at 262.5 is 237.5 away, so its scale is 1 - 0.05 * 237.5 / 475 = 0.975. A child
                // centred at 0 is clamped to 475 and gets 0.95.
                float distance = Math.min(d0, distToCenter);
                // Children shrink linearly with distance from the center, down to 1 - scaleStep
                float scale = 1 + ((1F - scaleStep) - 1F) * (distance - 0.0F) / (d0 - 0.0F);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrollOffset;
        } else {
            // A vertical list reports no horizontal scroll, so the children are not rescaled.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int scrollOffset = super.scrollVerticallyBy(dy, recycler, state);
            float mid = getHeight() / 2.0f;
            float d0 = edgeFraction * mid;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
                float distToCenter = Math.abs(mid - childMidpoint);
                float distance = Math.min(d0, distToCenter);
                // The same linear shrink as the horizontal case, measured against the height
                // instead of the width.
                float scale = 1 + ((1F - scaleStep) - 1F) * (distance - 0.0F) / (d0 - 0.0F);

                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrollOffset;
        } else {
            return 0;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is used for every request, so each scroll starts from the current
        // position.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the gap between the box centre and the view centre. For example, box 0..1000
            // has centre 500 and view 100..300 has centre 200, which gives dt = 300. Any snap
            // preference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
