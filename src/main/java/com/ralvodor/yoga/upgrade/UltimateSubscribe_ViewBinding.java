/*
 * Connects an UltimateSubscribe fragment to the offer screen's views, and disconnects it later.
 * The constructor finds each required view by id and type and stores it in the fragment's
 * package-visible field; this fills the same fields its @BindView annotations name. unbind sets
 * every one of those fields back to null and forgets the fragment. Build the binding once for an
 * inflated view and call unbind at most once.
 */
package com.ralvodor.yoga.upgrade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class UltimateSubscribe_ViewBinding implements Unbinder {
    private UltimateSubscribe target;

    /**
     * Any missing id, or a view of another type, makes findRequiredViewAsType throw while binding.
     * The quoted field text is only used in that error message.
     */
    public UltimateSubscribe_ViewBinding(UltimateSubscribe target, View source) {
        this.target = target;

        target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
        target.closeOffer = Utils.findRequiredViewAsType(source, R.id.closeOffer, "field 'closeOffer'", ImageButton.class);
        target.restoreAction = Utils.findRequiredViewAsType(source, R.id.restoreAction, "field 'restoreAction'", TextView.class);
        target.offerPosesImg = Utils.findRequiredViewAsType(source, R.id.offerPosesImg, "field 'offerPosesImg'", ImageView.class);
        target.offerClassesImg = Utils.findRequiredViewAsType(source, R.id.offerClassesImg, "field 'offerClassesImg'", ImageView.class);
        target.offerNutritionImg = Utils.findRequiredViewAsType(source, R.id.offerNutritionImg, "field 'offerNutritionImg'", ImageView.class);
        target.textTerms = Utils.findRequiredViewAsType(source, R.id.text_terms, "field 'textTerms'", TextView.class);
        target.firstCell = Utils.findRequiredViewAsType(source, R.id.firstCell, "field 'firstCell'", LinearLayout.class);
        target.secondCell = Utils.findRequiredViewAsType(source, R.id.secondCell, "field 'secondCell'", LinearLayout.class);
        target.firstCellPrice = Utils.findRequiredViewAsType(source, R.id.firstCellPrice, "field 'firstCellPrice'", TextView.class);
        target.secondCellPrice = Utils.findRequiredViewAsType(source, R.id.secondCellPrice, "field 'secondCellPrice'", TextView.class);
        target.secondCellPriceInfo = Utils.findRequiredViewAsType(source, R.id.secondCellPriceInfo, "field 'secondCellPriceInfo'", TextView.class);
        target.percentSave = Utils.findRequiredViewAsType(source, R.id.percentSave, "field 'percentSave'", TextView.class);
    }

    @Override
    public void unbind() {
        UltimateSubscribe target = this.target;
        // A null target shows the bindings were already cleared, so a repeated unbind fails loudly
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageOffer = null;
        target.closeOffer = null;
        target.restoreAction = null;
        target.offerPosesImg = null;
        target.offerClassesImg = null;
        target.offerNutritionImg = null;
        target.textTerms = null;
        target.firstCell = null;
        target.secondCell = null;
        target.firstCellPrice = null;
        target.secondCellPrice = null;
        target.secondCellPriceInfo = null;
        target.percentSave = null;
    }
}
