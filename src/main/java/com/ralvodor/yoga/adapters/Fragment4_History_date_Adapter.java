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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Row adapter for the history dates (stored as yyyy-MM-dd), each shown as a readable day. As an
 * UndoAdapter it gives the swipe list an undo row to show in place of a swiped date; remover then
 * deletes that date's history from the database and drops the row.
 */
public class Fragment4_History_date_Adapter extends ArrayAdapter<String> implements UndoAdapter {

    Context context;
    int resource;
    ArrayList<String> objects;
    History_Get func;
    SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat showFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());

    public Fragment4_History_date_Adapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        func = new History_Get();
    }

    public class ViewHolder {
        TextView date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.date = row.findViewById(R.id.date);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.date.setText(showDate(objects.get(position)));
        return row;
    }

    /**
     * "2024-05-12" gives e.g. "Sunday, 12 May 2024"; a value that is not a date is shown as it is.
     */
    private String showDate(String date) {
        try {
            Date d = dbFormat.parse(date);
            return showFormat.format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Deletes the date's history and history_data rows, then the row itself. The list is the one
     * the fragment passed in, so its positions stay in step.
     */
    public void remover(int position) {
        func.delete_History_date(context, objects.get(position));
        objects.remove(position);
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
