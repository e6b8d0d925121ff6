// Stand-in for SwipeToLoadLayout's SwipeTrigger (library not served): a header view told how far it is pulled.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull (or an automatic refresh) starts from the hidden position. */
    void onPrepare();

    /** The header shows y pixels; isComplete is true while it slides back after a refresh. */
    void onMove(int y, boolean isComplete);

    /** The finger let go far enough for a refresh (or an automatic refresh was asked for). */
    void onRelease();

    /** The refresh ended; the header slides back next. */
    void onComplete();

    /** The header is hidden again. */
    void onReset();
}
