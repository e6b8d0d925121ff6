package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Row adapter for the classes of one difficulty (Balance, Strength, ...). Each row shows the
 * class's cover from assets/cover/<image>.png, its localized name and description, and its number;
 * the tapped row stays highlighted (posItem, -1 means none).
 */
public class Fragment2_Classes_difficulty_adapter extends ArrayAdapter<Classes_exercise> {

    int posItem = -1;
    ArrayList<Classes_exercise> objects;
    DisplayImageOptions options;
    Context context;
    int resource;
    Player_new_extends func;
    private ImageLoadingListener animateFirstListener;

    public Fragment2_Classes_difficulty_adapter(Context context, int resource, ArrayList<Classes_exercise> objects) {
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
            holder.arrow = row.findViewById(R.id.arrow);
            holder.locked = row.findViewById(R.id.locked);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Both styles are set on every bind, as a recycled row may carry another row's highlight.
        styleRow(holder.txt, holder.arrow, posItem == position);

        Classes_exercise item = objects.get(position);
        // "Balance" gives the keys "classBalanceKey" and "classBalanceDescriptionKey".
        holder.txt.setText(func.get_locale("class" + item.class_name + "Key"));
        holder.desc.setText(func.get_locale("class" + item.class_name + "DescriptionKey"));
        holder.count.setText("" + item.id_classes);
        // The classes of a level are all open once the level is open, so no row shows a lock.
        holder.locked.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().displayImage("assets://cover/" + item.image + ".png", holder.img, options, animateFirstListener);
        return row;
    }

    /**
     * Moves the highlight to the tapped row and redraws the list.
     */
    public void changeItem(int pos) {
        posItem = pos;
        notifyDataSetChanged();
    }

    private void styleRow(TextView txt, RelativeLayout arrow, boolean selected) {
        if (selected) {
            txt.setTextColor(context.getResources().getColor(R.color.color2_clases));
            arrow.setBackgroundResource(R.drawable.ic_btn_arrow_next_r);
        } else {
            txt.setTextColor(context.getResources().getColor(R.color.black));
            arrow.setBackgroundResource(R.drawable.ic_arrow_next);
        }
    }

    class ViewHolder {
        ImageView img;
        TextView txt;
        TextView count, desc;
        RelativeLayout arrow;
        ImageView locked;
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
