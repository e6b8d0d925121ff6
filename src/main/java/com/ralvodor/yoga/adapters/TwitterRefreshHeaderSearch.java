package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ralvodor.yoga.my_class.RefreshCompleted;

/**
 * Pull-down header of a SwipeToLoadLayout holding a search bar (layout search_bar, id header).
 * It fades in as it is pulled into view and tells the RefreshCompleted set on it how each pull
 * ended: true once an opened header has been closed again, false when a pull was let go before
 * the header opened.
 */
public class TwitterRefreshHeaderSearch extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger {

    RefreshCompleted refreshCompleted;
    boolean refreshed = false;

    public TwitterRefreshHeaderSearch(Context context) {
        super(context);
    }

    public TwitterRefreshHeaderSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwitterRefreshHeaderSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void set_Interface(RefreshCompleted refreshCompleted) {
        this.refreshCompleted = refreshCompleted;
    }

    @Override
    public void onRefresh() {
        refreshed = true;
        setAlpha(1f);
    }

    @Override
    public void onPrepare() {
        refreshed = false;
    }

    @Override
    public void onMove(int y, boolean isComplete) {
        // Fully opaque once the whole header shows; e.g. 30 px of a 60 px header gives 0.5.
        int height = getHeight();
        if (height > 0) {
            setAlpha(Math.min(1f, (float) y / height));
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        if (refreshCompleted != null) {
            refreshCompleted.isCompleted(true);
        }
    }

    @Override
    public void onReset() {
        if (!refreshed && refreshCompleted != null) {
            refreshCompleted.isCompleted(false);
        }
        refreshed = false;
        setAlpha(1f);
    }
}
