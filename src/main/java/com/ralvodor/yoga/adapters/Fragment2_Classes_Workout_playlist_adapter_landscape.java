/*
 * Binds each playlist row from objects, adding the second-side label to the exercise name, and
 * colours rows through set_style. posItem is shared by getView and changeItem. getView styles a
 * row as it is bound. changeItem restyles rows already on screen, but only once setList has
 * supplied the ListView. Without it, a new highlight shows only when the rows are bound again.
 */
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
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Interface_custom_progress;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;

/**
 * Playlist column of the class player in landscape: one row per exercise (picture, name, length).
 * The row at posItem (the exercise playing) is highlighted, and a tap on a row hands its position
 * to the player through process_progress.
 */
public class Fragment2_Classes_Workout_playlist_adapter_landscape extends ArrayAdapter<Classes_Workout> {

    /**
     * -1 matches no position, so no row is highlighted until changeItem is first called.
     */
    int posItem = -1;
    int resource;
    Context context;
    ArrayList<Classes_Workout> objects;
    Interface_custom_progress listener;
    Player_new_extends func;
    DisplayImageOptions options;
    /**
     * Stays null until setList is called; until then changeItem only records posItem.
     */
    ListView lst;
    View row;

    public Fragment2_Classes_Workout_playlist_adapter_landscape(Context context, int resource, ArrayList<Classes_Workout> objects, Interface_custom_progress listener) {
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

    /**
     * The list this adapter fills; changeItem restyles its visible rows.
     */
    public void setList(ListView lst) {
        this.lst = lst;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The field is overwritten on every bind, so it only holds the row bound most recently.
        this.row = convertView;
        ViewHolder holder;

        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.img = row.findViewById(R.id.image_playlist);
            holder.name = row.findViewById(R.id.name_playlist);
            holder.time = row.findViewById(R.id.time_playlist);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Classes_Workout item = objects.get(position);
        // The second side of a two-sided pose has a video name ending in "1".
        String name = func.get_locale_name_Exercise_string(item.id_exercise);
        if (func.get_if_second_Side(position, objects).equals("1")) {
            name = name + " (" + context.getString(R.string.secondSideKey) + ")";
        }
        holder.name.setText(name);
        holder.time.setText(func.get_time_text(item));
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/exercise" + item.repeaty + ".jpg", holder.img, options);

        // Text colour and background are both set on every bind, because a recycled row may still
        // carry another row's highlight.
        set_style(row, posItem == position);

        // The listener captures this bind's position; binding the view again replaces it.
        row.setOnClickListener(v -> listener.process_progress(position));
        return row;
    }

    /**
     * Moves the highlight to pos. The visible rows are restyled at once; rows off screen take
     * their style from posItem when they are bound again.
     */
    public void changeItem(int pos) {
        if (lst != null) {
            // getChildAt takes an index among the visible children. With posItem 7 and first
            // visible 5, it reads child 2. An off-screen or -1 posItem gives an index out of
            // range, which yields null, so nothing is restyled.
            View old_row = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
            // When pos equals posItem the old row is not cleared, because the next step marks the
            // same row again.
            if (old_row != null && pos != posItem) {
                set_style(old_row, false);
            }
            View new_row = lst.getChildAt(pos - lst.getFirstVisiblePosition());
            if (new_row != null) {
                set_style(new_row, true);
            }
        }
        // Assigned only after the restyle, because the old row's lookup above needs the previous
        // posItem.
        posItem = pos;
    }

    /**
     * Finds the name view by id rather than through the ViewHolder, so changeItem can pass any
     * child of the list.
     */
    private void set_style(View v, boolean selected) {
        TextView name = v.findViewById(R.id.name_playlist);
        if (selected) {
            name.setTextColor(context.getResources().getColor(R.color.color2_clases));
            v.setBackgroundColor(context.getResources().getColor(R.color.playlist_selected));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.black));
            v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    class ViewHolder {
        ImageView img;
        TextView name, time;
    }
}
