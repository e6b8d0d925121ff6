/*
 * Shows yoga classes as cards in a RecyclerView and passes card taps back to a ClassesYogaView
 * listener. setItems supplies the data, and onBindViewHolder fills each recycled row from it. The
 * title and description come from localized keys built from the item id, and the picture is loaded
 * with Glide from an asset built from the item type. A lock icon appears for premium-only types
 * and, when setLockedVisible(true) is set, on every card. setCardSize can force one size on all
 * cards.
 */
package com.ralvodor.yoga.Fragments.classes.main.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import classes.ClassesYogaView;

import com.ralvodor.yoga.my_class.Constants;
import model.ClassesItem;
import model.ExerciseTextFormatter;

public class ClassesYogaAdapter extends RecyclerView.Adapter<ClassesYogaAdapter.ViewHolderClass> {

    /**
     * Replaced by a copy in setItems, so later changes to the caller's list never reach the
     * adapter.
     */
    private ArrayList<ClassesItem> items = new ArrayList<>();
    /**
     * The value 0 means "not set". Both cardHeight and cardWidth must be non-zero before
     * onBindViewHolder resizes a card.
     */
    private int cardHeight = 0;
    private int cardWidth = 0;
    private ClassesYogaView listener;
    /**
     * When true, the lock icon shows on every card, including unlocked types.
     */
    private boolean showLocked;
    private Context context;
    private ExerciseTextFormatter localizer;

    public ClassesYogaAdapter(Context context, ClassesYogaView listener) {
        this.context = context;
        this.listener = listener;
        this.localizer = new ExerciseTextFormatter(context);
    }

    @Override
    public ViewHolderClass onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classes_yoga, parent, false);
        return new ViewHolderClass(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolderClass holder, final int position) {
        ClassesItem item = items.get(position);

        // Keys are built from the item id. For example, id 7 reads "class7Key" here and
        // "class7DescriptionKey" on the next line.
        holder.titleClasses.setText(localizer.getString("class" + item.id + "Key"));
        holder.descClasses.setText(localizer.getString("class" + item.id + "DescriptionKey"));

        // The image file comes from the type. For example, type 2 loads "b2_n.jpg" from the
        // imag_type asset folder.
        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/imag_type/b" + item.type + "_n.jpg"))
                .centerCrop().into(holder.imageClass);

        // Types above 3 are locked unless the premium flag is set
        if (item.type > 3 && !Constants.isPremium) {
            holder.locked.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility explicitly, because a recycled holder may still
            // show the lock icon from its previous item.
            holder.locked.setVisibility(View.INVISIBLE);

            if (showLocked) {
                holder.locked.setVisibility(View.VISIBLE);
            }
        }

        // "Show poses" is hidden for types 1 to 3 and shown for types above 3, the same split the
        // lock check uses.
        holder.showPoses.setVisibility(item.type <= 3 ? View.GONE : View.VISIBLE);

        // The listeners are set again on every bind, so each one captures this bind's position and
        // item rather than those of an earlier item in a recycled holder.
        holder.nextQuery.setOnClickListener(view -> onNextQueryClick(position, item, view));
        holder.showPoses.setOnClickListener(view -> onShowPosesClick(position, item, view));

        // Only cards bound after setCardSize are resized, because setCardSize does not call
        // notifyDataSetChanged.
        if (cardHeight != 0 && cardWidth != 0) {
            holder.cardView.getLayoutParams().height = cardHeight;
            holder.cardView.getLayoutParams().width = cardWidth;
            holder.cardView.requestLayout();
        }
    }

    public void setCardSize(int cardHeight, int cardWidth) {
        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;
    }

    public void setItems(ArrayList<ClassesItem> items) {
        // notifyDataSetChanged rebinds every visible row, so every card picks up the new list.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setLockedVisible(boolean isVisible) {
        this.showLocked = isVisible;
        // Each visible card is rebound so the lock icon follows the new flag at once.
        notifyDataSetChanged();
    }

    private void onNextQueryClick(final int position, final ClassesItem item, View view) {
        listener.onClassClick(position, item);
    }

    private void onShowPosesClick(final int position, final ClassesItem item, View view) {
        listener.onShowPosesClick(position, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isLockedVisible() {
        return showLocked;
    }

    /**
     * The fields are package-private so that the generated ViewBinding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolderClass extends RecyclerView.ViewHolder {
        @BindView(R.id.titleClasses)
        TextView titleClasses;
        @BindView(R.id.descClasses)
        TextView descClasses;
        @BindView(R.id.imageClass)
        ImageView imageClass;
        @BindView(R.id.nextQuery)
        Button nextQuery;
        @BindView(R.id.locked)
        ImageView locked;
        @BindView(R.id.showPoses)
        TextView showPoses;
        @BindView(R.id.cardView)
        ConstraintLayout cardView;

        public ViewHolderClass(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
