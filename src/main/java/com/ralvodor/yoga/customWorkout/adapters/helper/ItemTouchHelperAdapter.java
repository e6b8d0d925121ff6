/*
 * Callback reporting that an item moved from one list position to another.
 */
package com.ralvodor.yoga.customWorkout.adapters.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);


}
