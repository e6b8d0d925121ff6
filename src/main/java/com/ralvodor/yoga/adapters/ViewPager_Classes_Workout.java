package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.callback.PositionPager;
import com.ralvodor.yoga.callback.StartExercises;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;

/**
 * Pager with one page per class of a difficulty (the summaries from
 * Classes_Workout.get_all_count_exercise): the class name, its length and pose count, arrows to the
 * neighbouring classes and a start button. The arrows report the wanted page through PositionPager;
 * start reports through StartExercises once the shown class has exercises.
 */
public class ViewPager_Classes_Workout extends PagerAdapter {

    Context mContext;
    ArrayList<Classes_Workout> arrayList_pager;
    ArrayList<Classes_Workout> listExercise;
    PositionPager positionPager;
    StartExercises startExercises;
    Player_new_extends player;

    public ViewPager_Classes_Workout(Context mContext, ArrayList<Classes_Workout> arrayList_pager, PositionPager positionPager,
                                     ArrayList<Classes_Workout> listExercise, StartExercises startExercises) {
        this.mContext = mContext;
        this.arrayList_pager = arrayList_pager;
        this.positionPager = positionPager;
        this.listExercise = listExercise;
        this.startExercises = startExercises;
        player = new Player_new_extends(mContext);
    }

    /**
     * The exercises of the class now shown, replaced each time the fragment loads another page.
     */
    public void setListExercise(ArrayList<Classes_Workout> listExercise) {
        this.listExercise = listExercise;
    }

    @Override
    public int getCount() {
        return arrayList_pager.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_classes_workout, container, false);
        Classes_Workout item = arrayList_pager.get(position);

        TextView name = view.findViewById(R.id.name_class);
        TextView time = view.findViewById(R.id.time_class);
        TextView poses = view.findViewById(R.id.count_poses);
        ImageButton previous = view.findViewById(R.id.prev_class);
        ImageButton next = view.findViewById(R.id.next_class);
        Button start = view.findViewById(R.id.start_class);

        name.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/sfBold.otf"));
        // "Balance" gives the key "classBalanceKey".
        name.setText(player.get_locale("class" + item.name_type + "Key"));
        // breath holds the class length in seconds, so 754 shows "~ 12:34".
        time.setText("~ " + item.breath / 60 + ":" + String.format("%02d", item.breath % 60) + " "
                + mContext.getResources().getString(R.string.minutesKey));
        poses.setText(item.number_exercise + " " + mContext.getResources().getString(R.string.posesKey));

        // No arrow past either end of the pager.
        previous.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(position < arrayList_pager.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionPager.position(position - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionPager.position(position + 1);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listExercise != null && listExercise.size() > 0) {
                    startExercises.run();
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
