package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Interface_custom_progress;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;

/**
 * Playlist of the class player in portrait: one row per exercise of the class (picture, name,
 * length, second side). The row at posItem (the exercise playing) is highlighted, and a tap on a
 * row hands its position to the player through process_progress.
 */
public class Fragment2_Classes_Workout_playlist_adapter extends ArrayAdapter<Classes_Workout> {

    int posItem = -1;
    int resource;
    Context context;
    ArrayList<Classes_Workout> objects;
    Interface_custom_progress listener;
    Player_new_extends func;
    DisplayImageOptions options;
    View row;

    public Fragment2_Classes_Workout_playlist_adapter(Context context, int resource, ArrayList<Classes_Workout> objects, Interface_custom_progress listener) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.listener = listener;
        func = new Player_new_extends(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.row = convertView;
        ViewHolder holder;

        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.img = row.findViewById(R.id.image_playlist);
            holder.name = row.findViewById(R.id.name_playlist);
            holder.time = row.findViewById(R.id.time_playlist);
            holder.second = row.findViewById(R.id.second_playlist);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Classes_Workout item = objects.get(position);
        holder.name.setText(func.get_locale_name_Exercise_string(item.id_exercise));
        holder.time.setText(func.get_time_text(item));
        // The second side of a two-sided pose has a video name ending in "1".
        if (func.get_if_second_Side(position, objects).equals("1")) {
            holder.second.setText(context.getString(R.string.secondSideKey));
            holder.second.setVisibility(View.VISIBLE);
        } else {
            holder.second.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/exercise" + item.repeaty + ".jpg", holder.img, options);

        // Both styles are set on every bind, because a recycled row may carry another row's
        // highlight.
        if (posItem == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color2_clases));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }

        row.setOnClickListener(v -> listener.process_progress(position));
        return row;
    }

    /**
     * Marks pos as the exercise playing; the caller redraws the list after it.
     */
    public void changeItem(int pos) {
        posItem = pos;
    }

    class ViewHolder {
        ImageView img;
        TextView name, time, second;
    }
}
