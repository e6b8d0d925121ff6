/*
 * Fills a list with sound file names and draws each row as chosen or not. A row is chosen when its
 * name equals nameSelected: it gets the highlight colour, the alternate icon and a visible
 * select_time view, and every other row is grey. getView builds each row from nameSelected.
 * changeItem instead repaints the rows on screen through the ListView given to setList, and
 * remembers the last position in posItem. Call setList before changeItem, and call
 * setSelectedSound so that rows drawn later agree with the new choice.
 */
package com.ralvodor.yoga.reminder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.yoga.R;

import java.util.ArrayList;

public class FileAdapterSound extends ArrayAdapter {

    Context context;
    int resource;
    ArrayList<String> objects;
    View row;
    Typeface typeface;
    ListView list;
    /**
     * posItem starts at -1, so the first changeItem call finds no earlier row to clear.
     * selectedSound stays 0 until getView draws a matching row.
     */
    int posItem = -1, selectedSound = 0;
    String nameSelected = ""; // song name which is selected
    public FileAdapterSound(Context context, int textViewResourceId, ArrayList<String> objects, String nameSelected) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.resource = textViewResourceId;
        this.objects = objects;
        // Loaded once per adapter and applied only when a row is inflated, because recycled rows
        // keep their typeface.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue_Bold.ttf");
        this.nameSelected = nameSelected;
    }

    /**
     * Holds a row's three child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {

        TextView alert;
        ImageView selected;
        View select_time;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        row = convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_noty_sound, null);
            holder = new ViewHolder();
            holder.alert = row.findViewById(R.id.alert);
            holder.selected = row.findViewById(R.id.selected);
            holder.select_time = row.findViewById(R.id.select_time);
            holder.alert.setTypeface(typeface);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        // selectedSound records the position of the last matching row drawn, so it is only current
        // once that row has been on screen.
        if (objects.get(position).equals(nameSelected)) {
            holder.alert.setTextColor(context.getResources().getColor(R.color.color2_clases));
            holder.selected.setImageResource(R.drawable.ic_sound_);
            holder.select_time.setVisibility(View.VISIBLE);
            selectedSound = position;
        } else {
            holder.selected.setImageResource(R.drawable.ic_sound);
            holder.alert.setTextColor(context.getResources().getColor(R.color.grey));
            holder.select_time.setVisibility(View.INVISIBLE);
        }
        // The shown text drops ".wav" and turns underscores into spaces, e.g. "soft_bell.wav"
        // becomes "soft bell".
        holder.alert.setText("" + objects.get(position).replace(".wav","").replaceAll("_"," "));

        return row;
    }

    public int getSelectedSound() {
        return selectedSound;
    }

    public void setSelectedSound(String nameSelected) {
        this.nameSelected = nameSelected;
    }

    public void setList(ListView list) {
        this.list = list;
    }

    /**
     * Only works on visible children. getChildAt takes an offset from the first visible position,
     * e.g. pos 12 with first visible 10 is child 2. If the row is off screen, or setList was never
     * called, the lookup fails and the empty catch skips that repaint. nameSelected is left as it
     * was.
     */
    public void changeItem(int pos) {

        View a = null;
        this.getItemViewType(pos);
        try {
            a = list.getChildAt(pos - list.getFirstVisiblePosition());
            TextView alert;
            ImageView selected;
            View select_time;
            alert = a.findViewById(R.id.alert);
            selected = a.findViewById(R.id.selected);
            select_time = a.findViewById(R.id.select_time);
            alert.setTextColor(context.getResources().getColor(R.color.color2_clases));
            selected.setImageResource(R.drawable.ic_sound_);
            a.setSelected(true);
            select_time.setVisibility(View.VISIBLE);

        } catch (Exception e) {
        }
        // Clears the old row only when a different row is picked, so picking the same row twice
        // keeps it highlighted.
        if (pos != posItem) {
            try {
                a = list.getChildAt(posItem - list.getFirstVisiblePosition());
                TextView alert;
                ImageView selected;
                View select_time;
                alert = a.findViewById(R.id.alert);
                selected = a.findViewById(R.id.selected);
                select_time = a.findViewById(R.id.select_time);
                alert.setTextColor(context.getResources().getColor(R.color.grey));
                selected.setImageResource(R.drawable.ic_sound);
                a.setSelected(false);
                select_time.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
        }
        posItem = pos;
    }
}
