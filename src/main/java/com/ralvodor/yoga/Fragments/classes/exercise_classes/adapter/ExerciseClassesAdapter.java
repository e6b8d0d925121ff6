/*
 * Adapter for the pose list. setItems copies a list in and redraws every row, and onBindViewHolder
 * fills each row's name, description, count and rounded asset image from an Exercise. Names and
 * descriptions are looked up by exercise id through ExerciseTextFormatter, and a row tap goes to
 * the listener's onPoseSelected with that row's position.
 */
package com.ralvodor.yoga.Fragments.classes.exercise_classes.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ExerciseClassesAdapter extends RecyclerView.Adapter<ExerciseClassesAdapter.ViewHolderExercise> {
    private final Context context;
    /**
     * The adapter's own copy of the list, replaced as a whole by setItems.
     */
    private final ArrayList<Exercise> items = new ArrayList<>();
    ExerciseTextFormatter textHelper;

    private final ExerciseClassesView listener;

    public ExerciseClassesAdapter(Context context, ExerciseClassesView listener) {
        this.context = context;
        this.listener = listener;
        textHelper = new ExerciseTextFormatter(context);
    }

    @Override
    public ViewHolderExercise onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderExercise(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yoga, parent, false));
    }

    /**
     * The code must be non-empty: for an empty string, substring(-1) throws.
     */
    private String lastChar(String s){
        return s.substring(s.length() -1);
    }

    public void setItems(ArrayList<Exercise> items) {
        this.items.clear();
        this.items.addAll(items);
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderExercise holder, int position) {
        String last = lastChar(items.get(position).code);
        Exercise exercise = items.get(position);
        try {
            // A code ending in 1, for example "121", gets the second-side text appended after the
            // name; if the name lookup throws, the row's text is left unchanged.
            if (last.equals("1")){
                holder.nameExercise.setText(textHelper.getName(exercise.id) + " " + context.getString(R.string.secondSideKey));
            } else {
                holder.nameExercise.setText(textHelper.getName(exercise.id));

            }
        }catch (Exception e){}
        try {
            // The description key is built from the id, for example id 5 gives
            // exerciseDescription5; a failing lookup leaves the text as it was.
            holder.desc.setText(textHelper.getString("exerciseDescription"+exercise.id));
        }catch (Exception e){}
        holder.count.setText(String.valueOf(exercise.count));
        // The preview is loaded from the app's assets by code, for example code 121 gives
        // prev_exerc_img_n/exercise121.jpg. It is center-cropped and then given corners rounded by
        // 200 px.
        Glide.with(context).load(Uri.parse("file:///android_asset/prev_exerc_img_n/exercise"+ exercise.code +".jpg")).centerCrop().apply(new RequestOptions()
                .transform(new RoundedCorners(200)))
                .into(holder.img);

        // The listener captures the position at bind time; it stays correct because setItems
        // redraws every row.
        holder.itemView.setOnClickListener((v)-> onItemClick(position, v));
    }

    private void onItemClick(int position, View view){
        listener.onPoseSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolderExercise extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView nameExercise;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.image_exercices)
        ImageView img;

        @BindView(R.id.textView3)
        TextView desc;

        public ViewHolderExercise(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
