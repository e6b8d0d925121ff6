// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (library not served): told when loading more is switched on.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
