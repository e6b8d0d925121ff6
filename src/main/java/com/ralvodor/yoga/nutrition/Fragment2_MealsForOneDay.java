/*
 * Shows one day of a nutrition plan with its header and list of meals. onCreate reads the "day"
 * argument, loads that day's meals and plan record through the getter services, and looks up a
 * color resource named after the day number. onCreateView then binds those fields to the views, so
 * onCreate must run first. Tapping a meal row reaches selectedMeal through the adapter, because
 * the fragment passes itself as the callback. selectedMeal swaps in Fragment2_MealDay, and the
 * back button pops this screen off the back stack.
 */
package com.ralvodor.yoga.nutrition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.nutrition.adapter.Fragment2_MealsForOneDayRecycler;
import com.ralvodor.yoga.nutrition.callbacks.SelectedMealResponse;
import com.ralvodor.yoga.nutrition.model.MealPrepare;
import com.ralvodor.yoga.nutrition.model.NutrionPlansWeight;
import com.ralvodor.yoga.nutrition.service.GetterMealPrepare;
import com.ralvodor.yoga.nutrition.service.GetterNutritionPlansWeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_MealsForOneDay extends Fragment implements SelectedMealResponse {

    /**
     * Fades in each image the first time its URI finishes loading; the list of seen URIs is
     * static, so every instance of this fragment shares it.
     */
    private ImageLoadingListener animateFirstListener;
    private DisplayImageOptions options;
    private ImageView imagePlan;
    private TextView categ_name, dayTxT, title, description;
    private LinearLayoutManager mLayoutManager;
    private View maskMeal;
    private NutrionPlansWeight dayNutPlans;

    boolean anim = true;
    boolean intrare = false;
    int  day,colorMask;
    String strDay, identificatorColor;
    SelectedMealResponse getMealSelected;

    ArrayList<MealPrepare> listMealsToOneDay;
    ImageButton back;
    RecyclerView listMeals;
    Fragment2_MealsForOneDayRecycler adapterMeals;
    Resources resources;
    Typeface typeface;

    public Fragment2_MealsForOneDay() {
        animateFirstListener = new AnimateFirstDisplayListener();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // Inflated with a null parent, so the layout_* attributes on the layout's root view are
        // ignored.
        v = inflater.inflate(R.layout.fragment2_nutrition_meals_one_day, null);
        categ_name = v.findViewById(R.id.textView1);
        dayTxT = v.findViewById(R.id.day);
        title =  v.findViewById(R.id.title);
        description = v.findViewById(R.id.description);
        imagePlan = v.findViewById(R.id.image_plans);
        maskMeal = v.findViewById(R.id.mask_meal);


        dayTxT.setText(strDay);
        // dayNutPlans holds translation keys, set in onCreate; Localizable turns them into the
        // displayed text.
        title.setText(Localizable.get_locale(getContext(),dayNutPlans.title));
        description.setText(Localizable.get_locale(getContext(),dayNutPlans.description));
        // The plan's fotoPlan file name is appended to the coverMeal assets folder and loaded
        // through the shared ImageLoader.
        ImageLoader.getInstance().displayImage("assets://coverMeal/"+ dayNutPlans.fotoPlan, imagePlan,options,animateFirstListener);


        // colorMask is 0 when onCreate found no matching color name, and setBackgroundResource(0)
        // then clears the mask background.
        maskMeal.setBackgroundResource(colorMask);

        listMeals = v.findViewById(R.id.list_nutritions);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        listMeals.setLayoutManager(mLayoutManager);
        // The adapter receives this fragment as its SelectedMealResponse, so row taps arrive in
        // selectedMeal.
        adapterMeals = new Fragment2_MealsForOneDayRecycler(getContext(), listMealsToOneDay ,getMealSelected);
        listMeals.setAdapter(adapterMeals);
        back = v.findViewById(R.id.back_guides);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anim = true;
                // "frag2_days_meals" is the name Fragment2_NutritionPlansWeight.selectedDay gives
                // the transaction that showed this screen; popping it inclusively returns to the
                // plan list.
                getFragmentManager().popBackStack("frag2_days_meals",FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });
        return v;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        // Requires arguments containing "day"; selectedDay in the plan list supplies them.
        day = getArguments().getInt("day");
        GetterMealPrepare getterMealPrepare = new GetterMealPrepare(getContext());
        listMealsToOneDay = new ArrayList<>();
        // Copied into a new ArrayList, which the adapter then reads by reference.
        listMealsToOneDay.addAll(getterMealPrepare.getMealsForOneDay(day));
        resources = getContext().getResources();

        GetterNutritionPlansWeight getterNutritionPlansWeight = new GetterNutritionPlansWeight(getContext());
        dayNutPlans = getterNutritionPlansWeight.getOneNutritionPlans(day);

        // For day 3 this gives the localized word for "day", a space, then "3".
        strDay =  Localizable.get_locale(getContext(),"day")+" "+dayNutPlans.day;
        // For day 3 the color resource looked up is named "day3Meal".
        identificatorColor = "day"+dayNutPlans.day+"Meal";
        colorMask = resources.getIdentifier(identificatorColor, "color", getContext().getPackageName());

        // Stored so that onCreateView can hand the fragment to the adapter as its callback.
        getMealSelected = this;



    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the meal adapter with the meal id and its localized
     * 1-based label. Opens the detail screen with these under "id" and "meal".
     */
    @Override
    public void selectedMeal(int id, String mealTitle) {
        Fragment2_MealDay fragment =null;
        Bundle conData=null;
        FragmentTransaction ft;

        anim = false;

        // The meal id and its 1-based label come from the adapter's click listener.
        conData = new Bundle();
        fragment = new Fragment2_MealDay();

        ft = getFragmentManager().beginTransaction();

        conData.putInt("id", id);
        conData.putString("meal",mealTitle);
        fragment.setArguments(conData);

        // Replaces the shared R.id.fragment container and records the step as "frag2_day_meals",
        // so system back returns here.
        ft.replace(R.id.fragment, fragment).addToBackStack("frag2_day_meals").commit();
    }


    /**
     * The 0 ms duration means the first display shows the image at once, without a visible fade.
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
