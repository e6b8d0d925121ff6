/*
 * Feeds the portrait exercise list, drawn as a vertical timeline. The adapter keeps its own copy
 * of the exercises and a current index, both set from outside with a full rebind. Each row shows
 * the localized name and detail text, the count and an asset preview, and colours the name and
 * count of the current pose. Its connector lines are coloured so the path up to the current row
 * stands out, and a tap passes the row position to ExerciseClassesView.onPoseSelected.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import exerciseclasses.ExerciseClassesView;

import model.Exercise;
import model.ExerciseTextFormatter;

public class ExerciseListPortAdapter extends RecyclerView.Adapter<ExerciseListPortAdapter.ViewHolderExercise> {


    private final Context context;
    private final ArrayList<Exercise> exercises = new ArrayList<>();
    private final ExerciseClassesView listener;
    private int currentPosition = 0;

    ExerciseTextFormatter textFormatter;

    public ExerciseListPortAdapter(Context context, ExerciseClassesView listener) {
        this.context = context;
        this.listener = listener;
        textFormatter = new ExerciseTextFormatter(context);
    }

    private String lastChar(String str) {
        return str.substring(str.length() - 1);
    }

    public void setExercises(final ArrayList<Exercise> exercises) {
        this.exercises.clear();
        this.exercises.addAll(exercises);
        notifyDataSetChanged();
    }

    /**
     * There is no range check here. Every row must be rebound because the old and new current rows
     * change, and so do the line colours of the rows around them.
     */
    public void setCurrentPosition(final int index) {
        this.currentPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderExercise onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderExercise(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_port_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolderExercise holder, final int position) {

        // Runs outside the try, so an empty or null code throws from onBindViewHolder.
        String strSide = lastChar(exercises.get(position).code);

        final Exercise model = exercises.get(position);

        try {

            // A code ending in "1" marks the second side of a pose
            if (strSide.equals("1")) {

                String nameSide = textFormatter.getName(model.id) + " " + context.getString(R.string.secondSideKey);

                holder.nameExercise.setText(nameSide);

            } else {
                holder.nameExercise.setText(textFormatter.getName(model.id));
            }

        } catch (Exception ignored){ }

        // This has its own try, so a failed name lookup does not skip the description, and a
        // failed description does not skip the name.
        try {
            holder.desc.setText(textFormatter.getDetailText(model.id));
        } catch (Exception ignored) { }

        holder.count.setText(String.valueOf(model.count));

        // A radius of 200 pixels rounds the preview far more than the 20 used for landscape rows.
        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/prev_exerc_img_n/" + "exercise" + model.code + ".jpg"))
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCorners(200)))
                .into(holder.img);

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

        holder.nameExercise.setTextColor(currentPosition == position? Color.parseColor("#f9747d") : Color.BLACK);
        holder.count.setTextColor(currentPosition == position ? Color.parseColor("#f9747d") : Color.parseColor("#aab9d1"));
        // Trace with currentPosition 2: row 1 gets #FA7CA4 on both lines, row 2 gets it on its top
        // line and #aab9d1 on its bottom line, and row 3 gets #aab9d1 on both. The line is
        // therefore marked down to the current row.
        holder.lineTop.setVisibility(position == 0? View.INVISIBLE : View.VISIBLE);
        holder.lineTop.setBackgroundColor(currentPosition < position ? Color.parseColor("#aab9d1") : Color.parseColor("#FA7CA4"));
        holder.lineBottom.setBackgroundColor(currentPosition < position+1 ? Color.parseColor("#aab9d1") : Color.parseColor("#FA7CA4"));
        // With three items, row 0 hides its top line and row 2 hides its bottom line, so the line
        // never runs past either end of the list; a single item hides both lines.
        holder.lineBottom.setVisibility(position == exercises.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onItemClick(final int position, final View view) {
        listener.onPoseSelected(position);
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class ViewHolderExercise extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView nameExercise;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.image_exercices)
        ImageView img;

        @BindView(R.id.textView3)
        TextView desc;

        @BindView(R.id.lineTop)
        View lineTop;

        @BindView(R.id.lineBottom)
        View lineBottom;

        /**
         * ButterKnife.bind fills the fields through
         * ExerciseListPortAdapter$ViewHolderExercise_ViewBinding, so item_port_exercise must hold
         * all six ids.
         */
        public ViewHolderExercise(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
