/*
 * Shows a list of options as rows, each with a rounded cover image and a localized name, and
 * passes a tapped option to the OptionListener. Each row's views come from item_option_yoga
 * through ViewHolderOption. onBindViewHolder fills them from the OptionItem at that position: the
 * item's name becomes a string resource lookup and its cover becomes an asset path. The list can
 * be replaced later with setOptions, which redraws every row.
 */
package com.ralvodor.yoga.Fragments.explore.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.yoga.R;

import java.util.ArrayList;
import java.util.List;

import model.OptionItem;
import presenter.OptionListener;

public class AdapterOptionYoga extends RecyclerView.Adapter<AdapterOptionYoga.ViewHolderOption> {

    private Context context;
    private List<OptionItem> options;
    private OptionListener listener;

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter; the
     * constructor, by contrast, keeps the list it is given. notifyDataSetChanged then rebinds all
     * rows.
     */
    public void setOptions(List<OptionItem> optionList) {
        this.options = new ArrayList<>(optionList);
        notifyDataSetChanged();
    }

    public AdapterOptionYoga(Context context, List<OptionItem> options, OptionListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    /**
     * Treats idString as the name of a string resource in this package. getIdentifier returns 0
     * for an unknown name, getString then throws Resources.NotFoundException, and the catch turns
     * that into an empty label.
     */
    public String getLocalizedString(String idString) {
        Resources resources = context.getResources();
        String returnVal = "";
        try {
            int resourceId = resources.getIdentifier(idString, "string", context.getPackageName());
            returnVal = resources.getString(resourceId);
        } catch (Exception e) {
            returnVal = "";
        }
        return returnVal;
    }

    public class ViewHolderOption extends RecyclerView.ViewHolder {

        @BindView(R.id.imageOption)
        ImageView imageOption;

        @BindView(R.id.nameOption)
        TextView nameOption;

        /**
         * ButterKnife.bind fills imageOption and nameOption from the inflated row before the
         * holder is used.
         */
        public ViewHolderOption(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolderOption onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take the parent's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option_yoga, parent, false);
        return new ViewHolderOption(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderOption holder, int position) {

        OptionItem optionItem = options.get(position);

        holder.nameOption.setText(getLocalizedString(optionItem.getName()));

        RequestBuilder<Drawable> request = Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/cover/" + optionItem.getCover()))
                .centerCrop();

        // RoundedCorners takes a radius in pixels, so the corners are 30 px at every screen
        // density.
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(30));
        request.apply(requestOptions)
                .into(holder.imageOption);

        // The listener is set again on every bind, so a recycled row reports the item it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(view -> onOptionClicked(optionItem, view));
    }

    private void onOptionClicked(OptionItem optionItem, View v) {

        listener.onOptionSelected(optionItem);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
