/*
 * ButterKnife binding for TrainingGoalFragment. The constructor looks up seven views by id in the
 * inflated layout and assigns them to the fragment's fields. unbind nulls the same fields again,
 * so the fragment no longer holds its views.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class TrainingGoalFragment_ViewBinding implements Unbinder {
  private TrainingGoalFragment target;

  public TrainingGoalFragment_ViewBinding(TrainingGoalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. Its
    // message names the field in the given description.
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
    target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
    target.imageGoal = Utils.findRequiredViewAsType(source, R.id.imageGoal, "field 'imageGoal'", ImageView.class);
    target.tonedTraining = Utils.findRequiredViewAsType(source, R.id.tonedTraining, "field 'tonedTraining'", LinearLayout.class);
    target.lossTraining = Utils.findRequiredViewAsType(source, R.id.lossTraining, "field 'lossTraining'", LinearLayout.class);
    target.staminaTraining = Utils.findRequiredViewAsType(source, R.id.staminaTraining, "field 'staminaTraining'", LinearLayout.class);
    target.harmonyTraining = Utils.findRequiredViewAsType(source, R.id.harmonyTraining, "field 'harmonyTraining'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainingGoalFragment target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextStep = null;
    target.toBack = null;
    target.imageGoal = null;
    target.tonedTraining = null;
    target.lossTraining = null;
    target.staminaTraining = null;
    target.harmonyTraining = null;
  }
}
