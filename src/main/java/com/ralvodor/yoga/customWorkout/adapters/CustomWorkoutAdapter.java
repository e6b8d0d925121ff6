/*
 * Feeds the list of custom workouts to a RecyclerView in one of two modes, plain or edit, chosen
 * for all rows at once by the edit flag. The fragment passed to the constructor receives every
 * callback: drag start, edit-control visibility, rename requests, scrolling and selection. Plain
 * rows select and highlight a workout. Edit rows delete it from the database and the list, ask the
 * fragment to rename it, or start a drag whose moves swap list entries. The adapter stores the
 * list it is given and changes it in place, and getmDataset returns that same list object.
 */
package com.ralvodor.yoga.customWorkout.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.CustomWorkoutsFragment;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.customWorkout.CustomWorkout;
import com.ralvodor.yoga.customWorkout.adapters.helper.ItemTouchHelperAdapter;
import com.ralvodor.yoga.customWorkout.adapters.helper.OnStartDragListener;
import com.ralvodor.yoga.customWorkout.callback.ButtonEdit;
import com.ralvodor.yoga.customWorkout.callback.CustomWorkoutSelected;
import com.ralvodor.yoga.customWorkout.callback.RenameWorkout;
import com.ralvodor.yoga.customWorkout.callback.ScroolRecyclerView;
import com.ralvodor.yoga.my_class.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class CustomWorkoutAdapter extends RecyclerView.Adapter
        implements ItemTouchHelperAdapter {

    /**
     * These two values are the only ones getItemViewType returns; onCreateViewHolder picks the
     * layout by them.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EDIT = 1;

    /**
     * This and the four callbacks below all refer to the one fragment given to the constructor.
     */
    private final OnStartDragListener mDragStartListener;
    private ArrayList<CustomWorkout> customWorkoutArrayList;
    private ButtonEdit responseEdit;
    private Context context;
    /**
     * Adapter position of the highlighted workout; -1 means none is highlighted.
     */
    private int posItem = -1;
    /**
     * When true, every row is shown with the edit layout; change it through setEdit so the rows
     * are rebuilt.
     */
    boolean edit = false;
    private RenameWorkout renameWorkout;
    private ScroolRecyclerView scroolRecyclerView;
    private CustomWorkoutSelected customWorkoutSelected;
    /**
     * Context-backed CustomWorkout used only to run database deletes.
     */
    private CustomWorkout query;


    /**
     * The fragment has to implement all five callback interfaces, since it is assigned to each of
     * the fields.
     */
    public CustomWorkoutAdapter(Context context, ArrayList<CustomWorkout> customWorkoutArrayList, CustomWorkoutsFragment fragment) {
        this.context = context;
        this.customWorkoutArrayList = customWorkoutArrayList;
        this.mDragStartListener = fragment;
        this.responseEdit = fragment;
        this.renameWorkout = fragment;
        this.scroolRecyclerView = fragment;
        this.customWorkoutSelected = fragment;

        this.query = new CustomWorkout(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than the two constants gives null, but getItemViewType never returns one.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal vh = new ViewHolder_Normal(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wokout_normal, parent, false));
                return vh;

            case VIEW_TYPE_EDIT:

                ViewHolder_Edit vh2 = new ViewHolder_Edit(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wokout_edit, parent, false));
                return vh2;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal viewHolder_normal = (ViewHolder_Normal) holder;
                // The click listeners read the holder's adapter position, which follows inserts and
                // moves made after this bind.
                viewHolder_normal.name_workout.setTag(position);
                viewHolder_normal.name_workout.setText(customWorkoutArrayList.get(position).name);

                // The else branch resets the colour, because a recycled holder would otherwise
                // keep the highlight of the row it showed before.
                if (posItem == position) {
                    posItem = position;
                    viewHolder_normal.name_workout.setTextColor(context.getResources().getColor(R.color.color_progress_bar));
                } else {
                    viewHolder_normal.name_workout.setTextColor(context.getResources().getColor(R.color.black));
                }

                break;
            case VIEW_TYPE_EDIT:
                ViewHolder_Edit viewHolder_edit = (ViewHolder_Edit) holder;
                viewHolder_edit.name_workout.setTag(position);
                viewHolder_edit.name_workout.setText(customWorkoutArrayList.get(position).name);
                viewHolder_edit.renameWorkoutButton.setTag(position);
                viewHolder_edit.delete.setTag(position);
                viewHolder_edit.drag_handle.setTag(position);
                // The listener is set on every bind, so it always refers to the holder just bound.
                // It starts a drag on finger-down and returns false, so the event still reaches
                // other handlers.
                viewHolder_edit.drag_handle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                if (posItem == position) {
                    posItem = position;
                    viewHolder_edit.name_workout.setTextColor(context.getResources().getColor(R.color.color_progress_bar));
                } else {
                    viewHolder_edit.name_workout.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so switching the mode changes every row's layout together.
        if (!edit) {
            return VIEW_TYPE_NORMAL;
        }
        return VIEW_TYPE_EDIT;
    }

    /**
     * Rebinds the old and the new highlighted rows. Example: with row 1 highlighted, selecting 3
     * redraws 1 in black and 3 in the highlight colour.
     */
    public void selectWorkout(int pos) {
        notifyItemChanged(posItem);
        posItem = pos;
        notifyItemChanged(posItem);
    }

    /**
     * Replaces the list entry with a copy that differs only in name, keeping id, orderList and
     * coverFoto. The database is not written here.
     */
    public void rename_workout(int position, String name) {
        customWorkoutArrayList.set(position, new CustomWorkout(customWorkoutArrayList.get(position).id_workout, name, customWorkoutArrayList.get(position).orderList, customWorkoutArrayList.get(position).coverFoto));
        notifyItemChanged(position);
    }

    /**
     * A full refresh is needed because every row's view type changes, so all holders must be
     * created again.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return customWorkoutArrayList.size();
    }

    /**
     * The new workout always goes to index 0, matching getAllCustom's highest-order-first order,
     * since a saved workout gets the largest orderList. The position argument is used only for the
     * scroll request.
     */
    public void add(int position, CustomWorkout customWorkout) {
        customWorkoutArrayList.add(0, customWorkout);
        notifyItemInserted(0);
        // The highlighted workout moves down one row with the rest.
        if (posItem >= 0) posItem++;
        scroolRecyclerView.RecyclerScrool(position);
        getVisibleEdit();
        Log.e("Workouts", "Add Workout ==>" + customWorkout.name);
    }

    /**
     * notifyItemRangeChanged rebinds the rows from this position down, which moved up by one. The
     * visibility check then hides the edit control once the list is empty.
     */
    public void remove(int position) {
        customWorkoutArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.getItemCount());
        getVisibleEdit();
    }

    /**
     * Tells the fragment to show the edit control only while at least one workout is listed.
     */
    public void getVisibleEdit() {
        if (this.getItemCount() > 0) {
            responseEdit.visible(true);
        } else {
            responseEdit.visible(false);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what is shown.
     */
    public ArrayList<CustomWorkout> getmDataset() {
        return customWorkoutArrayList;
    }

    /**
     * Swaps the two entries in memory only. Their orderList fields and the database are not
     * changed here.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(customWorkoutArrayList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * A click highlights the row at its current adapter position and passes that workout to the
     * fragment.
     */
    public class ViewHolder_Normal extends RecyclerView.ViewHolder {

        private TextView name_workout;

        public ViewHolder_Normal(View itemView) {
            super(itemView);
            name_workout = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    selectWorkout(pos);
                    customWorkoutSelected.selectedWorkout(customWorkoutArrayList.get(pos));
                }
            });
        }

    }

    /**
     * Holds the delete and rename buttons and the drag handle; the handle's touch listener is
     * attached in onBindViewHolder.
     */
    public class ViewHolder_Edit extends RecyclerView.ViewHolder {

        private TextView name_workout;
        private Button delete, renameWorkoutButton;
        private ImageView drag_handle;

        public ViewHolder_Edit(View itemView) {
            super(itemView);

            name_workout = itemView.findViewById(R.id.title);
            delete = itemView.findViewById(R.id.delete_btn);
            delete.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Log.e("ITEM_RECYCLE", "ITEM click Delete==>" + getAdapterPosition());
                    // The id is read before remove shifts the list, so the database row deleted
                    // matches the entry removed.
                    query.deleteCustomWorkout(customWorkoutArrayList.get(getAdapterPosition()).id_workout);
                    remove(getAdapterPosition());
                }
            });
            renameWorkoutButton = itemView.findViewById(R.id.edit_workout);
            renameWorkoutButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Passes the position and the name currently shown to the fragment. The list
                    // entry changes only when rename_workout is called.
                    renameWorkout.rename(getAdapterPosition(), name_workout.getText().toString());
                }
            });
            drag_handle = itemView.findViewById(R.id.drag_handle);

        }

    }

}
