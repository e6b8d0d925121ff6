package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;

import java.util.ArrayList;

/**
 * Rows of the home page between its header and footer: each item is a string key whose text is
 * the row's title.
 */
public class My_test_Adapter extends ArrayAdapter<String> {

    private final int resource;

    public My_test_Adapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(R.id.textView4)).setText(Localizable.get_locale(getContext(), getItem(position)));
        return view;
    }
}
