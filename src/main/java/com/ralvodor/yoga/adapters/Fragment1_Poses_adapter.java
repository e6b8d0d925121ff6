package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.my_class.Poses_exercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Row adapter for the pose list: each row shows the pose's number, its localized name
 * ("exerciseName<id>") and its first photo (assets prev_exerc_img/exercise<id>_0.jpg). One row
 * can be highlighted (posItem, -1 means none).
 */
public class Fragment1_Poses_adapter extends ArrayAdapter<Poses_exercise> {

    int posItem = -1;
    ArrayList<Poses_exercise> objects;
    DisplayImageOptions options;
    Context context;
    int resource;
    ListView lst;
    private ImageLoadingListener animateFirstListener;

    public Fragment1_Poses_adapter(Context context, int resource, ArrayList<Poses_exercise> objects) {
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
                .considerExifParams(true)
                .build();
    }

    /**
     * The list the rows live in; changeItem restyles its visible rows directly.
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
            holder.arrow = row.findViewById(R.id.arrow);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Poses_exercise item = objects.get(position);

        // Both styles are set on every bind, because a recycled row may carry another row's
        // highlight.
        styleRow(holder.txt, holder.arrow, posItem == position);

        // The name in the database is the fallback when no localized string exists.
        String name = Localizable.get_locale(context, "exerciseName" + item.id_exercise);
        holder.txt.setText(name.length() > 0 ? name : item.nume_exercise);
        holder.count.setText("" + item.count_exercise);
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/exercise" + item.id_exercise + "_0.jpg", holder.img, options, animateFirstListener);

        return row;
    }

    /**
     * Moves the highlight to pos by restyling the visible rows; off-screen rows take their style
     * from posItem when they are bound again.
     */
    public void changeItem(int pos) {
        if (lst != null) {
            restyle(pos, true);
            if (pos != posItem) {
                restyle(posItem, false);
            }
        }
        posItem = pos;
    }

    private void restyle(int position, boolean selected) {
        View v = lst.getChildAt(position - lst.getFirstVisiblePosition());
        if (v != null && v.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) v.getTag();
            styleRow(holder.txt, holder.arrow, selected);
        }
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

    static class ViewHolder {
        ImageView img;
        TextView txt;
        TextView count;
        RelativeLayout arrow;
    }

    /**
     * Fades an image in the first time its URI is shown.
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
