/*
 * Shows a horizontal-style list of days and keeps one of them highlighted as selected. setDays
 * replaces the list and the selected index together. A tap first tells the DayListener the tapped
 * position, then moves the highlight. Each bind paints the row from the shared selectedPosition:
 * its background marker and its text colour. getSelectedDayId turns that index back into a Day id.
 */
package com.ralvodor.yoga.Fragments.plans.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import dayinfo.Day;
import planlisteners.DayListener;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.ViewHolderDay> {

    private Context context;
    private DayListener listener;
    private ArrayList<Day> items = new ArrayList<>();
    /**
     * Index into items, not a day id. Nothing checks it against the list size, so callers must
     * keep it in range.
     */
    private int selectedPosition = 0;

    public class ViewHolderDay extends RecyclerView.ViewHolder {
        @BindView(R.id.selectedBackground)
        View selectedBackground;

        @BindView(R.id.imageDay)
        ImageView imageDay;

        @BindView(R.id.nameDay)
        TextView nameDay;

        public ViewHolderDay(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public DayListAdapter(Context context,DayListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * The listener hears the new position before the highlight moves, so it can still call
     * getSelectedDayId and get the previous day.
     */
    private void onItemClick(int position,View view){
        listener.onDaySelected(position);
        setSelectedPosition(position);
    }

    /**
     * Copies the given days into this adapter's own list, so later changes to the caller's list
     * are not shown until setDays is called again.
     */
    public void setDays(ArrayList<Day> days,int selectedPosition){
        items.clear();
        items.addAll(days);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderDay viewHolder, int i) {
        Day item = items.get(i);

        // Captures the position at bind time. This holds because every change to items or the
        // selection rebinds all rows.
        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(i,v);
        });
        viewHolder.selectedBackground.setVisibility(selectedPosition == i ? View.VISIBLE : View.INVISIBLE);
        viewHolder.nameDay.setText(item.getName());
        // The day's image value is appended unchanged to the imageDay asset folder path.
        Glide.with(viewHolder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/imageDay/" + item.getImage()))
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCorners(50)))
                .into(viewHolder.imageDay);
        // Selected rows get opaque blue text. Other rows use an ARGB colour whose 0x80 alpha makes
        // them about half transparent.
        viewHolder.nameDay.setTextColor(Color.parseColor(selectedPosition == i ? "#0ea1fd" : "#80171a1d"));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    /**
     * Throws IndexOutOfBoundsException when items is empty, for example before setDays, because
     * selectedPosition starts at 0.
     */
    public int getSelectedDayId(){
        return items.get(selectedPosition).getId();
    }

    @Override
    public ViewHolderDay onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderDay(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_day_week_new, viewGroup, false));
    }
}
