/*
 * Feeds the landscape exercise list of the workout player. setExercises copies in a list of
 * Exercise and setCurrentPosition marks one index as the running pose; each triggers a full
 * rebind. onBindViewHolder fills a row with the localized name, count, asset preview image,
 * duration in seconds and a Now/Next label, and highlights the current row. A tap passes the row's
 * position to ExerciseClassesView.onPoseSelected.
 */
package com.ralvodor.yoga.Fragments.player_workout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import com.ralvodor.yoga.my_class.Constants;
import exerciseclasses.ExerciseClassesView;

import model.Exercise;
import model.ExerciseTextFormatter;

public class ExerciseListLandAdapter extends RecyclerView.Adapter<ExerciseListLandAdapter.ViewHolderExercise> {


    private final Context context;
    /**
     * The adapter owns this list: setExercises replaces its contents, so later changes to the
     * caller's list only show once that list is passed in again.
     */
    private final ArrayList<Exercise> exercises = new ArrayList<>();
    private final ExerciseClassesView listener;
    /**
     * Index of the highlighted row; it is never checked against the list size, so a value out of
     * range leaves every row unhighlighted.
     */
    private int currentPosition = 0;
    private ExerciseTextFormatter textFormatter;

    public ExerciseListLandAdapter(Context context, ExerciseClassesView listener) {
        this.context = context;
        this.listener = listener;
        textFormatter = new ExerciseTextFormatter(context);
    }

    /**
     * Computed once when the adapter is created. A later change to Constants.breath does
     * not reach this instance.
     */
    private int timeUnitMs = Constants.breath * 1000;

    // Duration in milliseconds: counted in time units when set, otherwise in minutes
    private long getDuration(int position) {
        // With Constants.breath 5, units 6 give 30000 ms. Units 0 with minutes 2 gives 120000
        // ms.
        return  exercises.get(position).units != 0 ? exercises.get(position).units * timeUnitMs : exercises.get(position).minutes * 60 * 1000;
    }

    /**
     * Returns the final character as a string; an empty string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String lastChar(String str) {
        return str.substring(str.length() - 1);
    }

    public void setExercises(final ArrayList<Exercise> exercises) {
        this.exercises.clear();
        this.exercises.addAll(exercises);
        notifyDataSetChanged();
    }

    public void setCurrentPosition(final int index) {
        this.currentPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderExercise onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderExercise(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_land_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolderExercise holder, final int position) {

        // Runs outside the try below, so an exercise whose code is empty or null makes
        // onBindViewHolder throw.
        String strSide = lastChar(exercises.get(position).code);

        final Exercise model = exercises.get(position);

        // Any failure while building the name is swallowed, and the name view keeps its earlier
        // text, which on a recycled holder is another row's name.
        try {

            // A code ending in "1" marks the second side of a pose
            if (strSide.equals("1")) {

                String nameSide = textFormatter.getName(model.id) + " " + context.getString(R.string.secondSideKey);

                holder.nameExercise.setText(nameSide);

            } else {
                holder.nameExercise.setText(textFormatter.getName(model.id));
            }

        } catch (Exception ignored){ }

        holder.count.setText(String.valueOf(model.count));

        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/prev_exerc_img_n/" + "exercise" + model.code + ".jpg"))
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCorners(20)))
                .into(holder.img);

        // The lambda captures the position at bind time; this stays right because both setters
        // call notifyDataSetChanged, which rebinds every visible row.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

        // Integer division gives whole seconds, e.g. units 6 with Constants.breath 5 gives 30000
        // ms and shows 30 followed by the seconds string.
        String secondExercise = getDuration(position) / 1000L + " " + context.getResources().getString(R.string.secondsKey);

        holder.secondWorkNext.setText(secondExercise);

        // Every row other than the current one is labelled Next, including rows before it.
        holder.currentTxt.setText(currentPosition == position ? "Now" : "Next");

        holder.currentTxt.setTextColor(currentPosition == position ? Color.parseColor("#f9747d") : Color.BLACK);
        holder.count.setTextColor(currentPosition == position ? Color.parseColor("#f9747d") : Color.parseColor("#aab9d1"));
        holder.mainBackground.setBackgroundColor(currentPosition == position ? Color.parseColor("#0cfa7ca4") : Color.WHITE);
    }

    private void onItemClick(final int position, final View view) {
        listener.onPoseSelected(position);
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class ViewHolderExercise extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_next_exercise)
        TextView nameExercise;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.image_exercices)
        ImageView img;

        @BindView(R.id.secondWorkNext)
        TextView secondWorkNext;

        @BindView(R.id.textView13)
        TextView currentTxt;

        @BindView(R.id.mainBackground)
        ConstraintLayout mainBackground;

        /**
         * ButterKnife.bind fills the annotated fields through
         * ExerciseListLandAdapter$ViewHolderExercise_ViewBinding, so the fields must stay
         * package-visible and item_land_exercise must hold all six ids.
         */
        public ViewHolderExercise(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
