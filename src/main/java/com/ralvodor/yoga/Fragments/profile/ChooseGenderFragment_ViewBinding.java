/*
 * Copies three views from the inflated layout into ChooseGenderFragment's @BindView fields. The
 * constructor looks up each id under source and fails if a view is missing or is not the expected
 * type. unbind() clears the fields and can run only once.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class ChooseGenderFragment_ViewBinding implements Unbinder {
    private ChooseGenderFragment target;

    public ChooseGenderFragment_ViewBinding(ChooseGenderFragment target, View source) {
        this.target = target;

        // The quoted field name appears only in the error raised when the lookup fails.
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
        target.manTraining = Utils.findRequiredViewAsType(source, R.id.manTraining, "field 'manTraining'", LinearLayout.class);
        target.womanTraining = Utils.findRequiredViewAsType(source, R.id.womanTraining, "field 'womanTraining'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ChooseGenderFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextStep = null;
        target.manTraining = null;
        target.womanTraining = null;
    }

}
