package com.ralvodor.yoga.customWorkout.adapters.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row hand over its holder so a drag can begin.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
