/*
 * A RecyclerView adapter that shows the meals of one day and reports taps to a
 * SelectedMealResponse. onBindViewHolder fills each row with the localized meal name, a numbered
 * "meal" label and a cover image from assets. It also stores the row's position in the view tags.
 * Each ViewHolder's click listener reads the title tag when the row is tapped. It then passes the
 * meal id and the same numbered label to the callback. selectWorkout stores a position and asks
 * RecyclerView to rebind that row.
 */
package com.ralvodor.yoga.nutrition.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.nutrition.callbacks.SelectedMealResponse;
import com.ralvodor.yoga.nutrition.model.MealPrepare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_MealsForOneDayRecycler extends RecyclerView.Adapter {
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private ArrayList<MealPrepare> meals;
    private Resources resources;
    /**
     * itemMeal and mealStr are scratch values that each bind overwrites.
     */
    private MealPrepare itemMeal;
    private Context context;
    /**
     * -1 matches no position until selectWorkout sets it.
     */
    private int posItem=-1;
    private SelectedMealResponse responseMealSelected;
    String mealStr;


    public Fragment2_MealsForOneDayRecycler(Context context, ArrayList<MealPrepare> list, SelectedMealResponse responseMealSelected) {
        animateFirstListener = new AnimateFirstDisplayListener();
        this.context = context;
        this.meals = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        resources = context.getResources();
        this.responseMealSelected = responseMealSelected;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView does the attaching itself.
        return new ViewHolderMeals(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meal_in_day, parent, false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // meals is the list handed in by the fragment, read by reference.
        itemMeal = meals.get(position);
        // Positions are 0-based while labels are 1-based, so position 0 is labelled meal 1.
        mealStr = Localizable.get_localeWithNumber(context, "meal",position+1);
        ((ViewHolderMeals) holder).title.setTag(position);
        ((ViewHolderMeals) holder).imagePlan.setTag(position);
        ((ViewHolderMeals) holder).meal.setTag(position);



        ((ViewHolderMeals) holder).title.setText(Localizable.get_locale(context, itemMeal.nameMeal));
        ((ViewHolderMeals) holder).meal.setText(mealStr);
        // The meal's fotoMeal file name is appended to the coverMeal assets folder.
        ImageLoader.getInstance().displayImage("assets://coverMeal/"+ itemMeal. fotoMeal, ((ViewHolderMeals) holder).imagePlan,options,animateFirstListener);

    }

    @Override
    public long getItemId(int position) {
        // The base adapter returns NO_ID here, since stable ids are not enabled in this adapter.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // meals must not be null, or the count call throws.
        return meals.size();
    }

    public void selectWorkout(int pos){
        posItem = pos;
        // Only the row at pos is rebound.
        notifyItemChanged(pos);
    }

    public class ViewHolderMeals extends RecyclerView.ViewHolder{
        private TextView title, meal;
        private ImageView imagePlan;

        public ViewHolderMeals(View v) {
            super(v);
            title =  v.findViewById(R.id.title);
            meal =  v.findViewById(R.id.count_meal);
            imagePlan =  v.findViewById(R.id.meal_img);
            // The listener is attached once per holder. It reads the title tag at click time, so a
            // recycled holder reports the position it was last bound to.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is rebuilt the same way as in onBindViewHolder, so the detail
                    // screen gets the same text that the row shows.
                    responseMealSelected.selectedMeal(meals.get((Integer) title.getTag()).id, Localizable.get_localeWithNumber(context, "meal",(Integer)title.getTag()+1));
                }
            });


        }

    }

    /**
     * Calls FadeInBitmapDisplayer with 0 ms for each URI's first load, so images appear without a
     * visible fade; the static list is shared by every adapter instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);

                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
