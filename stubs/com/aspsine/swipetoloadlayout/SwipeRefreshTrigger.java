// Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (library not served): a header view told when its refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    /** The header has been pulled fully into view and the refresh begins. */
    void onRefresh();
}
