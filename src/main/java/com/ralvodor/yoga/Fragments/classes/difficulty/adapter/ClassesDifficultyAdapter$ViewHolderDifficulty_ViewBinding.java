/*
 * Links the seven view fields of a ViewHolderDifficulty to the views of one inflated card, and
 * clears them on unbind. Each lookup throws if its id is missing from the card layout or the view
 * has the wrong type. That way a layout that does not match the holder fails at once, not later
 * when a field is used.
 */
package com.ralvodor.yoga.Fragments.classes.difficulty.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class ClassesDifficultyAdapter$ViewHolderDifficulty_ViewBinding implements Unbinder {
  private ClassesDifficultyAdapter.ViewHolderDifficulty target;

  public ClassesDifficultyAdapter$ViewHolderDifficulty_ViewBinding(ClassesDifficultyAdapter.ViewHolderDifficulty target, View source) {
    this.target = target;

    target.countDifficulty = Utils.findRequiredViewAsType(source, R.id.countDifficulty, "field 'countDifficulty'", TextView.class);
    target.typeClass = Utils.findRequiredViewAsType(source, R.id.typeClass, "field 'typeClass'", TextView.class);
    target.descriptionFirst = Utils.findRequiredViewAsType(source, R.id.descriptionFirst, "field 'descriptionFirst'", TextView.class);
    target.descriptionSecond = Utils.findRequiredViewAsType(source, R.id.descriptionSecond, "field 'descriptionSecond'", TextView.class);
    // The start button uses the id nextQuery, so layout changes must keep that id for startWorkout
    // to bind.
    target.startWorkout = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'startWorkout'", Button.class);
    target.showPoses = Utils.findRequiredViewAsType(source, R.id.showPoses, "field 'showPoses'", TextView.class);
    target.containerDifficulty = Utils.findRequiredViewAsType(source, R.id.containerDifficulty, "field 'containerDifficulty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ClassesDifficultyAdapter.ViewHolderDifficulty target = this.target;
    // Clearing is allowed only once. target is set to null first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDifficulty = null;
    target.typeClass = null;
    target.descriptionFirst = null;
    target.descriptionSecond = null;
    target.startWorkout = null;
    target.showPoses = null;
    target.containerDifficulty = null;
  }
}
