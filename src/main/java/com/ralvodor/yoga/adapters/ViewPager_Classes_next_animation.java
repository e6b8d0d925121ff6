/*
 * Builds one pager page per workout entry. Each page shows the entry's localized exercise name and
 * the name of the following entry, or the completed string on the last page. It also shows or
 * hides two indicator views based on the last character of each entry's repeaty string.
 * instantiateItem inflates the page and adds it to the container, destroyItem removes it, and
 * isViewFromObject matches them by identity because the page view itself is the key object.
 */
package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.GetVideoDownloads;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;

public class ViewPager_Classes_next_animation extends PagerAdapter {

    public Button next;
    GetVideoDownloads getVideoDownloads;
    Player_new_extends player;
    int position_download=0;
    Context mContext;
    ArrayList<Classes_Workout> arrayList_exercise;

    public ViewPager_Classes_next_animation(Context mContext, ArrayList<Classes_Workout> arrayList_exercise) {
        this.mContext = mContext;
        this.arrayList_exercise = arrayList_exercise;
        getVideoDownloads = new GetVideoDownloads();
        // One player instance per adapter, used only to look up the localized exercise names for
        // the current and next entries.
        player = new Player_new_extends(mContext);
    }

    @Override
    public int getCount() {
        return arrayList_exercise.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.player_another_center_item_pager_n, container, false);

        TextView name_exercise = view.findViewById(R.id.name_ex);
        TextView next_ex = view.findViewById(R.id.next_ex);
        TextView second_cur = view.findViewById(R.id.second_cur);
        TextView second_next = view.findViewById(R.id.second_next);

        // Both typefaces are loaded from assets again for every page that gets instantiated.
        Typeface bold_semi = Typeface.createFromAsset(mContext.getAssets(), "fonts/semi.otf");
        Typeface regular = Typeface.createFromAsset(mContext.getAssets(), "fonts/regular.ttf");

        name_exercise.setTypeface(bold_semi);
        next_ex.setTypeface(regular);

        String digitRepeat=getRepeatDigit(position,arrayList_exercise);

        // Defaults to "0" so the next-entry indicator stays hidden on the last page, where no
        // following entry exists.
        String digitRepeat_next="0";
        int next = position+1;
        // With 5 entries and position 4, next is 5, which is not below 5, so the repeat lookup is
        // skipped and the page later shows the completed string instead of a name.
        if(next<arrayList_exercise.size()) {
            digitRepeat_next=getRepeatDigit(position+1,arrayList_exercise);
        }

        // Only a last character of exactly "1" shows the indicator; INVISIBLE keeps its layout
        // space, so the page does not shift between entries.
        if(digitRepeat.equals("1")){
            second_cur.setVisibility(View.VISIBLE);
        }else{
            second_cur.setVisibility(View.INVISIBLE);
        }


        if(digitRepeat_next.equals("1")){
            second_next.setVisibility(View.VISIBLE);
        }else{
            second_next.setVisibility(View.INVISIBLE);
        }


        name_exercise.setText(player.get_locale_name_Exercise(arrayList_exercise.get(position).id_exercise));
        name_exercise.setSelected(true);
        if(next<arrayList_exercise.size()){
            next_ex.setText(player.get_locale_name_Exercise(arrayList_exercise.get(next).id_exercise));
        }else{
            next_ex.setText(mContext.getResources().getString(R.string.completedKey));
        }
        next_ex.setSelected(true);
        // The page must be added here, because the same view object is returned as the key that
        // isViewFromObject and destroyItem receive later.
        container.addView(view);


        return view;
    }

    /**
     * Returns the final character of the entry's repeaty string, e.g. "...1" gives "1"; an empty
     * string throws StringIndexOutOfBoundsException because the start index becomes -1.
     */
    private String getRepeatDigit(int position,ArrayList<Classes_Workout> arrayList_exercise_resive) {
        String repeat=arrayList_exercise_resive.get(position).repeaty;
        String digitRepeat=repeat.substring(repeat.length() - 1, repeat.length());
        return digitRepeat;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The cast requires the inflated layout's root to be a ConstraintLayout, otherwise removal
        // throws ClassCastException.
        collection.removeView((ConstraintLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
