package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Row adapter for the poses of a class, in playing order: picture, name (with the second-side
 * label for a pose's second video), place in the class and length. The tapped row stays
 * highlighted (posItem, -1 means none).
 */
public class Fragment2_Classes_Workout_adapter extends ArrayAdapter<Classes_Workout> {

    int posItem = -1;
    ArrayList<Classes_Workout> objects;
    DisplayImageOptions options;
    Context context;
    int resource;
    ListView lst;
    Player_new_extends func;
    private ImageLoadingListener animateFirstListener;

    public Fragment2_Classes_Workout_adapter(Context context, int resource, ArrayList<Classes_Workout> objects) {
        super(context, resource, objects);
        animateFirstListener = new AnimateFirstDisplayListener();
        this.resource = resource;
        this.objects = objects;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        func = new Player_new_extends(context);
    }

    /**
     * The list whose visible rows changeItem restyles at once; a list set again (after the
     * fragment's view is rebuilt) replaces the old one.
     */
    public void setList(ListView lst) {
        this.lst = lst;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.img = row.findViewById(R.id.image_exercices);
            holder.txt = row.findViewById(R.id.title);
            holder.count = row.findViewById(R.id.count);
            holder.desc = row.findViewById(R.id.textView3);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Classes_Workout item = objects.get(position);
        String name = func.get_locale_name_Exercise_string(item.id_exercise);
        // A video name ending in "1" is the pose's second side.
        if (func.get_if_second_Side(position, objects).equals("1")) {
            name = name + " " + context.getString(R.string.secondSideKey);
        }
        holder.txt.setText(name);
        holder.count.setText("" + (position + 1));
        holder.desc.setText(func.get_time_text(item));
        // Set on every bind, as a recycled row may carry another row's highlight.
        holder.txt.setTextColor(context.getResources().getColor(posItem == position ? R.color.color2_clases : R.color.black));
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/exercise" + item.repeaty + ".jpg", holder.img, options, animateFirstListener);
        return row;
    }

    /**
     * Moves the highlight to pos: the visible rows are restyled directly, rows off screen take
     * their style from posItem when they are bound again.
     */
    public void changeItem(int pos) {
        if (lst != null) {
            restyle(posItem, false);
            restyle(pos, true);
        }
        posItem = pos;
    }

    private void restyle(int pos, boolean selected) {
        if (pos < 0) {
            return;
        }
        View v = lst.getChildAt(pos - lst.getFirstVisiblePosition());
        if (v == null) {
            return;
        }
        TextView txt = v.findViewById(R.id.title);
        txt.setTextColor(context.getResources().getColor(selected ? R.color.color2_clases : R.color.black));
    }

    class ViewHolder {
        ImageView img;
        TextView txt, count, desc;
    }

    /**
     * Fades an image in (500 ms) the first time its URI is shown.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
