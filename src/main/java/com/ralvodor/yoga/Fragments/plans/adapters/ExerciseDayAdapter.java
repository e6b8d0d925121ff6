/*
 * Lists the exercises of one plan day. Each row shows the exercise name, its duration in seconds,
 * its repeat count and a preview image from assets. Names come from ExerciseTextFormatter by
 * exercise id. A code ending in "1" adds the second-side label to the name. Duration comes either
 * from breath units or from minutes. Taps pass only the row position to the ExerciseListener; no
 * selection is kept here.
 */
package com.ralvodor.yoga.Fragments.plans.adapters;

import android.content.Context;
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
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import com.ralvodor.yoga.my_class.Constants;
import model.Exercise;
import model.ExerciseTextFormatter;

import planlisteners.ExerciseListener;

public class ExerciseDayAdapter extends RecyclerView.Adapter<ExerciseDayAdapter.ViewHolderExercise> {

    private final Context context;
    private final ArrayList<Exercise> items = new ArrayList<>();
    private final ExerciseListener listener;
    /**
     * Constants.breath is read once, when the adapter is created. Later changes to it are
     * not seen here.
     */
    private int millisPerUnit = Constants.breath * 1000;

    /**
     * Built once in the constructor from the adapter's context and used on every bind to look up
     * names.
     */
    ExerciseTextFormatter formatter;

    public ExerciseDayAdapter(Context context, ExerciseListener listener) {
        this.context = context;
        this.listener = listener;

        formatter = new ExerciseTextFormatter(context);
    }

    public class ViewHolderExercise extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView nameExercise;
        @BindView(R.id.textView3)
        TextView desc;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.image_exercices)
        ImageView img;


        public ViewHolderExercise(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Units take priority: any non-zero units value uses millisPerUnit, otherwise minutes are
     * used. For example, if breath were 4, units 10 gives 40000 ms; with units 0 and minutes 2 it
     * gives 120000 ms.
     */
    private long getDuration(int position) {
        return items.get(position).units != 0 ?
                items.get(position).units * millisPerUnit : items.get(position).minutes * 60 * 1000;
    }

    /**
     * Throws on an empty string, since substring(-1) is out of range, and on null. Every exercise
     * code must therefore have at least one character.
     */
    private String lastChar(String s) {
        return s.substring(s.length() - 1);
    }

    public void setExercises(ArrayList<Exercise> exercises) {
        items.clear();
        items.addAll(exercises);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderExercise onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderExercise(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_exercise_plan, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderExercise viewHolder, int i) {
        // A code ending in "1" marks the second side of a two-sided pose.
        boolean isSecondSide = lastChar(items.get(i).code).equals("1");
        String titleExercise;

        Exercise item = items.get(i);
        // Any failure in the name lookup or setText is swallowed. A recycled row then keeps the
        // title from its previous binding.
        try {
            if (isSecondSide) {
                titleExercise = formatter.getName(item.id) + " "+ context.getString(R.string.secondSideKey);
                viewHolder.nameExercise.setText(titleExercise);
            } else {
                titleExercise = formatter.getName(item.id);
                viewHolder.nameExercise.setText(titleExercise);
            }
        } catch (Exception ignored) {

        }

        // Integer division truncates to whole seconds, so 1500 ms shows as "1".
        String timing = String.valueOf((getDuration(i) / 1000)) + " " + context.getResources().getString(R.string.secondsKey);

        try { viewHolder.desc.setText(timing); } catch (Exception ignored) {}

        viewHolder.count.setText(String.valueOf(item.count));


        // The preview file name is built from the code, so code "abc1" loads exerciseabc1.jpg from
        // prev_exerc_img_n.
        Glide.with(viewHolder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/prev_exerc_img_n/exercise" + item.code + ".jpg"))
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCorners(200)))
                .into(viewHolder.img);

        // Passes the index into items as it was at bind time; setExercises rebinds every row.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(i, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(int position, View view) {
        listener.onExerciseSelected(position);
    }
}
