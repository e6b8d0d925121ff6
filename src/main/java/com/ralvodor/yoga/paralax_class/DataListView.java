package com.ralvodor.yoga.paralax_class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvodor.yoga.my_class.Interface_activity_Home;

import java.util.List;

/**
 * A list of full-width images, one per Data item; tapping one reports a finished choice.
 */
public class DataListView extends ListView {

    public DataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the items' images, with dividers between the rows when asked, and calls
     * process_progress(true) on the listener when a row is tapped.
     */
    public void setData(List<Data> data, boolean dividers, Interface_activity_Home listener) {
        if (!dividers) setDividerHeight(0);
        setAdapter(new ArrayAdapter<Data>(getContext(), 0, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(getItem(position).getImageResource());
                return image;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> listener.process_progress(true));
    }
}
