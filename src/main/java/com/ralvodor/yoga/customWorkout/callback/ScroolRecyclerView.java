/*
 * Callback that passes one list position through RecyclerScrool.
 */
package com.ralvodor.yoga.customWorkout.callback;

public interface ScroolRecyclerView {
    void RecyclerScrool(int position);
}
