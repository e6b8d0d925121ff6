/*
 * Wires ProblemAreaFragment's twelve bound fields to views in its inflated layout and clears them
 * on unbind. Typed lookups check that each widget matches its field, including the LineAnimate
 * view. The four marker points are fetched as plain Views with no cast. A missing id fails as soon
 * as the fragment binds, and the error names the field.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.Fragments.profile.designe.LineAnimate;
import com.ralvodor.yoga.R;

public class ProblemAreaFragment_ViewBinding implements Unbinder {
    private ProblemAreaFragment target;

    public ProblemAreaFragment_ViewBinding(ProblemAreaFragment target, View source) {
        this.target = target;

        // All lookups happen in the constructor, so every field is set once binding returns.
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
        target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
        target.areaGoal = Utils.findRequiredViewAsType(source, R.id.areaGoal, "field 'areaGoal'", ImageView.class);
        target.hipsTraining = Utils.findRequiredViewAsType(source, R.id.hipsTraining, "field 'hipsTraining'", LinearLayout.class);
        target.backTraining = Utils.findRequiredViewAsType(source, R.id.backTraining, "field 'backTraining'", LinearLayout.class);
        target.shouldersTraining = Utils.findRequiredViewAsType(source, R.id.shouldersTraining, "field 'shouldersTraining'", LinearLayout.class);
        target.headTraining = Utils.findRequiredViewAsType(source, R.id.headTraining, "field 'headTraining'", LinearLayout.class);
        target.lineAnimate = Utils.findRequiredViewAsType(source, R.id.lineAnimate, "field 'lineAnimate'", LineAnimate.class);
        // Plain lookups accept any view type, since the fragment only reads the markers' screen
        // positions.
        target.point1 = Utils.findRequiredView(source, R.id.point1, "field 'point1'");
        target.point2 = Utils.findRequiredView(source, R.id.point2, "field 'point2'");
        target.point3 = Utils.findRequiredView(source, R.id.point3, "field 'point3'");
        target.point4 = Utils.findRequiredView(source, R.id.point4, "field 'point4'");
    }

    @Override
    public void unbind() {
        ProblemAreaFragment target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views.
        target.nextStep = null;
        target.toBack = null;
        target.areaGoal = null;
        target.hipsTraining = null;
        target.backTraining = null;
        target.shouldersTraining = null;
        target.headTraining = null;
        target.lineAnimate = null;
        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.point4 = null;
    }
}
