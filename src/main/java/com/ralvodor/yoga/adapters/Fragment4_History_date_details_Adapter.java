package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.Localizable;

import java.util.ArrayList;

/**
 * Rows of one history date: header rows (exercise_name "header", their text in time_done) and
 * exercise rows numbered by my_count_exerc, each with the time spent. As an UndoAdapter it gives
 * the swipe list an undo row; remover deletes an exercise row from history_data for this date.
 */
public class Fragment4_History_date_details_Adapter extends ArrayAdapter<History_Get> implements UndoAdapter {

    Context context;
    int resource;
    ArrayList<History_Get> objects;
    /**
     * One number per row, kept one-to-one with objects: 1 for a header, the place inside its
     * group for an exercise row.
     */
    ArrayList<Integer> my_count_exerc;
    String date;
    History_Get func;

    /**
     * my_day_postion is the caller's per-entry group record; rows are drawn from objects and
     * my_count_exerc alone.
     */
    public Fragment4_History_date_details_Adapter(Context context, int resource, ArrayList<History_Get> objects, ArrayList<Integer> my_day_postion, ArrayList<Integer> my_count_exerc, String date) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.my_count_exerc = my_count_exerc;
        this.date = date;
        func = new History_Get();
    }

    public class ViewHolder {
        View header;
        TextView header_title;
        View row;
        TextView number;
        TextView exercise_name;
        TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.header = view.findViewById(R.id.header);
            holder.header_title = view.findViewById(R.id.header_title);
            holder.row = view.findViewById(R.id.row);
            holder.number = view.findViewById(R.id.number);
            holder.exercise_name = view.findViewById(R.id.exercise_name);
            holder.time = view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        History_Get item = objects.get(position);
        // One layout for both kinds of row; the part not needed is hidden.
        if (isHeader(position)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.row.setVisibility(View.GONE);
            holder.header_title.setText(item.time_done);
        } else {
            holder.header.setVisibility(View.GONE);
            holder.row.setVisibility(View.VISIBLE);
            holder.number.setText(my_count_exerc.get(position) + ".");
            String name = Localizable.get_locale(context, "exerciseName" + item.id_exer);
            holder.exercise_name.setText(name.length() > 0 ? name : item.exercise_name);
            holder.time.setText(showTime(item.time_done));
        }
        return view;
    }

    private boolean hasExerciseRows() {
        for (int i = 0; i < objects.size(); i++) {
            if (!isHeader(i)) {
                return true;
            }
        }
        return false;
    }

    private boolean isHeader(int position) {
        return "header".equals(objects.get(position).exercise_name);
    }

    /**
     * time_done holds milliseconds: "95000" gives "1:35", "3725000" gives "1:02:05". Text that is
     * not a number is shown as it is.
     */
    private String showTime(String time_done) {
        try {
            long seconds = Long.parseLong(time_done) / 1000;
            long h = seconds / 3600;
            long m = (seconds % 3600) / 60;
            long s = seconds % 60;
            if (h > 0) {
                return String.format("%d:%02d:%02d", h, m, s);
            }
            return String.format("%d:%02d", m, s);
        } catch (NumberFormatException e) {
            return "" + time_done;
        }
    }

    /**
     * Deletes the exercise row at position from history_data (its hour column holds the date)
     * and redoes the numbering. When no exercise row is left, the whole date is deleted.
     */
    public void remover(int position) {
        if (isHeader(position)) {
            return;
        }
        History_Get item = objects.get(position);
        func.delete_History_ex(context, item.id_exer, item.id_classes, item.id_difficulty, date);
        objects.remove(position);
        // Header rows stay, so positions below this one keep their meaning while the caller
        // goes on removing in descending order.
        my_count_exerc.clear();
        int count = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (isHeader(i)) {
                count = 0;
                my_count_exerc.add(1);
            } else {
                count++;
                my_count_exerc.add(count);
            }
        }
        if (!hasExerciseRows()) {
            func.delete_History_date(context, date);
        }
    }

    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_history_undo, parent, false);
        }
        return view;
    }

    @Override
    public View getUndoClickView(View view) {
        return view.findViewById(R.id.undo_button);
    }
}
