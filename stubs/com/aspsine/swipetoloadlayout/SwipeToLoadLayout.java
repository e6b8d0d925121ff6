// Stand-in for aspsine's SwipeToLoadLayout (library not served): a ViewGroup holding a refresh header above its
// scrolling child (the "swipe target"); pulling the target down past the header's height starts a refresh.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the refresh header (set with {@link #setRefreshHeaderView} or any child
 * implementing {@link SwipeRefreshTrigger}) and the swipe target (the other child, e.g. a list).
 * The header sits just above the target and is clipped away until the target is pulled down or
 * {@link #setRefreshing(boolean)} shows it; both move together (the classic style).
 */
public class SwipeToLoadLayout extends ViewGroup {

    /** Swipe styles. Only the classic one (header above the target, both moving) exists here. */
    public static final class STYLE {
        public static final int CLASSIC = 0;
    }

    private View mHeaderView;
    private View mTargetView;
    private int mHeaderHeight;
    /** How far the target is pushed down, in pixels; the header shows this much of itself. */
    private int mOffset;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mStyle = STYLE.CLASSIC;
    /** Pixels the header moves per pixel of finger travel. */
    private float mDragRatio = 0.5f;
    private int mRefreshCompleteDelayDuration = 300;
    private int mRefreshCompleteToDefaultScrollingDuration = 500;
    private static final int RELEASE_TO_REFRESH_DURATION = 200;

    private final int mTouchSlop;
    private float mInitialY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                mHeaderView = child;
            } else if (mTargetView == null) {
                mTargetView = child;
            }
        }
    }

    // ------------------------------------------------------------------ settings

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Replaces the refresh header; it starts hidden above the target. */
    public void setRefreshHeaderView(View view) {
        if (view == null || view == mHeaderView) {
            return;
        }
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        addView(view, 0);
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /** Keeps the style; every style is laid out as {@link STYLE#CLASSIC} here. */
    public void setSwipeStyle(int style) {
        mStyle = style;
        requestLayout();
    }

    public void setDragRatio(float dragRatio) {
        mDragRatio = dragRatio;
    }

    /** Time the header stays fully shown after a refresh ends, in ms. */
    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    /** Time the header takes to slide away after a refresh ends, in ms. */
    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
        mRefreshCompleteToDefaultScrollingDuration = duration;
    }

    // ------------------------------------------------------------------ state

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true slides the header into view and starts a refresh (header and listener are told);
     * false ends the refresh: the header is told it completed and slides away again.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing || mHeaderView == null || !mRefreshEnabled) {
                return;
            }
            mRefreshing = true;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onPrepare();
                ((SwipeTrigger) mHeaderView).onRelease();
            }
            if (mHeaderHeight == 0) {
                // not measured yet: slide once the first layout is done
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshing) {
                            scrollToRefreshing();
                        }
                    }
                });
            } else {
                scrollToRefreshing();
            }
        } else {
            if (!mRefreshing) {
                return;
            }
            mRefreshing = false;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRefreshing) {
                        animateOffsetTo(0, mRefreshCompleteToDefaultScrollingDuration, true);
                    }
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    /** true tells the load-more listener to load; false clears the flag. */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !mLoadingMore;
        mLoadingMore = loadingMore;
        if (start && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void scrollToRefreshing() {
        animateOffsetTo(mHeaderHeight, RELEASE_TO_REFRESH_DURATION, false);
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void animateOffsetTo(int to, int duration, final boolean completing) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), completing);
            }
        });
        if (to == 0) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && mHeaderView instanceof SwipeTrigger) {
                        ((SwipeTrigger) mHeaderView).onReset();
                    }
                }
            });
        }
        mAnimator.start();
    }

    private void setOffset(int offset, boolean completing) {
        mOffset = Math.max(0, offset);
        layoutChildren();
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onMove(mOffset, completing);
        }
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        boolean unbounded = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            if (unbounded) {
                height = mTargetView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        if (mHeaderView != null) {
            LayoutParams lp = mHeaderView.getLayoutParams();
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // a refreshing header that was measured again stays fully shown
        if (mRefreshing && !mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = mHeaderHeight;
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + mTargetView.getMeasuredHeight());
        }
    }

    // ------------------------------------------------------------------ touch

    private boolean canPull() {
        return isEnabled() && mRefreshEnabled && !mRefreshing && mHeaderView != null && mTargetView != null
                && !mTargetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mInitialY > mTouchSlop) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mInitialY > mTouchSlop) {
                    startDrag(ev.getY());
                }
                if (mDragging) {
                    setOffset((int) ((ev.getY() - mInitialY) * mDragRatio), false);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mHeaderHeight > 0 && mOffset >= mHeaderHeight) {
                        mRefreshing = true;
                        if (mHeaderView instanceof SwipeTrigger) {
                            ((SwipeTrigger) mHeaderView).onRelease();
                        }
                        scrollToRefreshing();
                    } else {
                        animateOffsetTo(0, RELEASE_TO_REFRESH_DURATION, false);
                    }
                    return true;
                }
                return false;
        }
        return mDragging;
    }

    private void startDrag(float y) {
        mDragging = true;
        mInitialY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onPrepare();
        }
    }
}
