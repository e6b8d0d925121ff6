/*
 * Turns a list of ClassesItem into difficulty cards and sends button taps on each card to a
 * DifficultyListener. setItems replaces the whole list, and onBindViewHolder fills each card's
 * text through ExerciseTextFormatter using keys built from the item's level. setContainerWidth,
 * when called before binding, forces every card to that width.
 */
package com.ralvodor.yoga.Fragments.classes.difficulty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;

import presenter.DifficultyListener;

import java.util.ArrayList;

import model.ClassesItem;
import model.ExerciseTextFormatter;

public class ClassesDifficultyAdapter extends RecyclerView.Adapter<ClassesDifficultyAdapter.ViewHolderDifficulty> {

    /**
     * Owned by the adapter and changed only through setItems, so getItemCount and onBindViewHolder
     * always read the same list.
     */
    private final ArrayList<ClassesItem> items = new ArrayList<>();

    private DifficultyListener listener;
    private ExerciseTextFormatter translator;

    private int containerWidth = 0;

    public ClassesDifficultyAdapter(Context context, DifficultyListener listener) {
        this.listener = listener;
        translator = new ExerciseTextFormatter(context);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * change the cards.
     */
    public void setItems(ArrayList<ClassesItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ClassesDifficultyAdapter.ViewHolderDifficulty onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_dificulty_classes, parent, false);
        return new ViewHolderDifficulty(view);
    }

    @Override
    public void onBindViewHolder(ClassesDifficultyAdapter.ViewHolderDifficulty holder, int position) {
        ClassesItem item = items.get(position);

        holder.countDifficulty.setText(String.valueOf(item.count));
        // The text keys come from the level. For example, level 2 reads "level2Key",
        // "level2TitleKey" and "level2DescriptionKey".
        holder.typeClass.setText(translator.getString("level" + item.level + "Key"));
        holder.descriptionFirst.setText(translator.getString("level" + item.level + "TitleKey"));
        holder.descriptionSecond.setText(translator.getString("level" + item.level + "DescriptionKey"));
        // Listeners are set again on every bind, so a reused holder always reports the position
        // and item it is showing now.
        holder.startWorkout.setOnClickListener(v -> onStartClick(position, item, v));

        holder.showPoses.setOnClickListener(v -> onShowPosesClick(position, item, v));

        // A width of 0 means no width was set, and the layout's own width is kept.
        if (containerWidth != 0) {
            holder.containerDifficulty.getLayoutParams().width = containerWidth;
            holder.containerDifficulty.requestLayout();
        }

        Log.d("TestItemDescription", "descriptionFirst-->" + translator.getString("level" + item.level + "TitleKey"));
        Log.d("TestItemDescription", "descriptionSecond-->" + translator.getString("level" + item.level + "DescriptionKey"));

    }

    /**
     * The view parameter is unused; only the position and item go to the listener.
     */
    private void onStartClick(int position, ClassesItem item, View view) {
        listener.onStartWorkout(position, item);
    }

    private void onShowPosesClick(int position, ClassesItem item, View view) {
        listener.onExerciseClassSelected(position, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must be called before the cards are bound. Otherwise cards that are already bound keep their
     * old width.
     */
    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public class ViewHolderDifficulty extends RecyclerView.ViewHolder {

        @BindView(R.id.containerDifficulty)
        ConstraintLayout containerDifficulty;

        @BindView(R.id.countDifficulty)
        TextView countDifficulty;

        @BindView(R.id.typeClass)
        TextView typeClass;

        @BindView(R.id.descriptionFirst)
        TextView descriptionFirst;

        @BindView(R.id.descriptionSecond)
        TextView descriptionSecond;

        @BindView(R.id.nextQuery)
        Button startWorkout;

        @BindView(R.id.showPoses)
        TextView showPoses;

        public ViewHolderDifficulty(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
