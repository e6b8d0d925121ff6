package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import binding.ViewFinder;

public class ChooseGenderFragment_ViewBinding implements Unbinder {
    private ChooseGenderFragment target;

    public ChooseGenderFragment_ViewBinding(ChooseGenderFragment target, View source) {
        this.target = target;

        target.nextStep = ViewFinder.findViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
        target.manTraining = ViewFinder.findViewAsType(source, R.id.manTraining, "field 'manTraining'", LinearLayout.class);
        target.womanTraining = ViewFinder.findViewAsType(source, R.id.womanTraining, "field 'womanTraining'", LinearLayout.class);

    }

}
