/*
 * Connects PlaceYourTrainingFragment's five annotated fields to views in an inflated layout and
 * releases them later. The constructor looks up each id and checks its widget type. A layout that
 * lacks one of these ids, or holds the wrong widget, therefore fails at bind time rather than on
 * first use.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class PlaceYourTrainingFragment_ViewBinding implements Unbinder {
    private PlaceYourTrainingFragment target;

    public PlaceYourTrainingFragment_ViewBinding(PlaceYourTrainingFragment target, View source) {
        this.target = target;

        // The quoted field text is the description used in the error when this lookup fails.
        target.homeTraining = Utils.findRequiredViewAsType(source, R.id.homeTraining, "field 'homeTraining'", LinearLayout.class);
        target.streetTraining = Utils.findRequiredViewAsType(source, R.id.streetTraining, "field 'streetTraining'", LinearLayout.class);
        target.gymTraining = Utils.findRequiredViewAsType(source, R.id.gymTraining, "field 'gymTraining'", LinearLayout.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
        target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlaceYourTrainingFragment target = this.target;
        // Because target is nulled before the fields, a second unbind finds it null and throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTraining = null;
        target.streetTraining = null;
        target.gymTraining = null;
        target.nextStep = null;
        target.toBack = null;
    }
}
