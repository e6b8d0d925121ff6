/*
 * Connects LevelTrainingFragment's view fields to the inflated layout and releases them later. The
 * constructor looks up each id in the source view as the required type, so a missing or wrongly
 * typed view fails at bind time with a message naming the field; nextStep comes from
 * R.id.nextQuery. unbind clears its own target first and then nulls every field, so a second call
 * throws IllegalStateException.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class LevelTrainingFragment_ViewBinding implements Unbinder {
  private LevelTrainingFragment target;

  @UiThread
  public LevelTrainingFragment_ViewBinding(LevelTrainingFragment target, View source) {
    this.target = target;

    target.imageLevel = Utils.findRequiredViewAsType(source, R.id.imageLevel, "field 'imageLevel'", ImageView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
    target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
    target.beginnerTraining = Utils.findRequiredViewAsType(source, R.id.beginnerTraining, "field 'beginnerTraining'", LinearLayout.class);
    target.mediumTraining = Utils.findRequiredViewAsType(source, R.id.mediumTraining, "field 'mediumTraining'", LinearLayout.class);
    target.advancedTraining = Utils.findRequiredViewAsType(source, R.id.advancedTraining, "field 'advancedTraining'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    LevelTrainingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLevel = null;
    target.nextStep = null;
    target.toBack = null;
    target.beginnerTraining = null;
    target.mediumTraining = null;
    target.advancedTraining = null;
  }
}
