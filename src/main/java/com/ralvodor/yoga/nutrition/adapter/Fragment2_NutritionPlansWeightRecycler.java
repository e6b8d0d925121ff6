/*
 * Shows the day plans in a RecyclerView, one row per NutrionPlansWeight. Each bind fills the day
 * label, the title and description passed through Localizable, a cover image loaded from the app
 * assets, and a background color looked up by day. The purchased flag, set through setPurchased,
 * decides whether the "more" label shows and what a row tap does: with it set, the tap sends the
 * plan's day to SelectedDayMealsResponse; without it, the tap calls ToPurchaseNutrition. Rows are
 * read from the plans list by position, both on bind and on click.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.nutrition.callbacks.SelectedDayMealsResponse;
import com.ralvodor.yoga.nutrition.callbacks.ToPurchaseNutrition;
import com.ralvodor.yoga.nutrition.model.NutrionPlansWeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Fragment2_NutritionPlansWeightRecycler extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<NutrionPlansWeight> plans;
    /**
     * These values are overwritten on every bind, so they hold only the row bound most recently,
     * not the row a given holder shows.
     */
    private NutrionPlansWeight itemPlans;
    private DisplayImageOptions options;
    /**
     * One listener is shared by all rows of this adapter; its record of images already shown is
     * static.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Resources resources;
    private int colorMask;
    private String dayTxt, identificatorColor;
    private SelectedDayMealsResponse responseDaySelected;
    private ToPurchaseNutrition isReadyPurchase;
    /**
     * Starts false, so until setPurchased(true) is called the more label stays hidden and taps go
     * to the purchase callback.
     */
    private boolean isPurchased = false;

    public Fragment2_NutritionPlansWeightRecycler(Context context, ArrayList<NutrionPlansWeight> plans, SelectedDayMealsResponse response,
                                                  ToPurchaseNutrition readyToPurchase){
        this.context = context;
        this.plans = plans;
        // Image options: the stub drawable shows while loading, the empty drawable for an empty
        // URI and the error drawable on failure. Results are cached in memory and on disk, decoded
        // as RGB_565 (2 bytes per pixel, no alpha) and rotated according to EXIF data.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        resources = context.getResources();
        this.responseDaySelected = response;
        this.isReadyPurchase = readyToPurchase;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nutrition_plans_weight,parent, false);
        return new ViewHolderPlans(convertView);
    }

    private int posItem = -1;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        itemPlans  = plans.get(position);
        // The label is the localized text for "day", a space, then the day number; for example,
        // day 3 gives "<localized day> 3".
        dayTxt = Localizable.get_locale(context,"day") +" "+itemPlans.day;
        identificatorColor = "day"+itemPlans.day+"Meal";
        // Each view gets the adapter position as its tag. The click listener reads the tag on day
        // to find the plan, and because every bind refreshes the tags, a recycled holder points at
        // its current row.
        ViewHolderPlans holder_plan = (ViewHolderPlans) holder;
        ((ViewHolderPlans) holder).day.setTag(position);
        ((ViewHolderPlans) holder).title.setTag(position);
        ((ViewHolderPlans) holder).description.setTag(position);
        ((ViewHolderPlans) holder).imagePlan.setTag(position);
        ((ViewHolderPlans) holder).maskMeal.setTag(position);
        ((ViewHolderPlans) holder).more.setTag(position);
        holder_plan.day.setText(dayTxt);
        holder_plan.title.setText(Localizable.get_locale(context,itemPlans.title));
        holder_plan.description.setText(Localizable.get_locale(context,itemPlans.description));
        ImageLoader.getInstance().displayImage("assets://coverMeal/" + itemPlans.fotoPlan, ((ViewHolderPlans) holder).imagePlan,options, animateFirstListener);
        // Color resource named after the day, e.g. "day1Meal"
        colorMask = resources.getIdentifier(identificatorColor, "color", context.getPackageName());
        // getIdentifier returns 0 when no color has that name, and setBackgroundResource(0) then
        // clears the mask's background.
        holder_plan.maskMeal.setBackgroundResource(colorMask);
        // This runs on every bind, so the full refresh from setPurchased updates every visible
        // row.
        holder_plan.more.setVisibility(isPurchased?View.VISIBLE:View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static and wrapped for synchronized access, so all adapter instances share
         * it. Each URI fades in once per process, and the list gains one entry per distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the animation and the record, so a later successful load of
            // that URI still fades in.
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

    public void setPurchased(boolean is_Purchased){
        this.isPurchased = is_Purchased;
        // Every row is rebound because the flag affects each row's more label and its click
        // behavior.
        notifyDataSetChanged();
    }

    public class ViewHolderPlans extends RecyclerView.ViewHolder{
        private TextView day, title,description,more;
        private ImageView imagePlan;
        private View maskMeal;

        public ViewHolderPlans(View v) {
            super(v);

            day = v.findViewById(R.id.day);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            imagePlan = v.findViewById(R.id.image_plans);
            maskMeal = v.findViewById(R.id.mask_meal);
            more = v.findViewById(R.id.more);

            // isPurchased is read when the tap happens, not at bind time, so a change made through
            // setPurchased applies to the next tap.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPurchased) {
                        // For example, tapping the row bound at position 2, whose plan has day 3,
                        // calls selectedDay(3).
                        NutrionPlansWeight planClicked = plans.get(((Integer)day.getTag()));
                        responseDaySelected.selectedDay(planClicked.day);
                    } else {
                        isReadyPurchase.goPurchase();
                    }
                }
            });
        }
    }

}
