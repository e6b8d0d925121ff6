/*
 * Binds the six views of one landscape exercise row into its ViewHolderExercise fields and clears
 * them on unbind; ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package com.ralvodor.yoga.Fragments.player_workout.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class ExerciseListLandAdapter$ViewHolderExercise_ViewBinding implements Unbinder {
  private ExerciseListLandAdapter.ViewHolderExercise target;

  public ExerciseListLandAdapter$ViewHolderExercise_ViewBinding(
      ExerciseListLandAdapter.ViewHolderExercise target, View source) {
    this.target = target;

    // The row name comes from id tv_next_exercise and currentTxt from textView13; each lookup
    // throws with the quoted field name if the row layout lacks the id or the view has another
    // type.
    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.tv_next_exercise, "field 'nameExercise'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.image_exercices, "field 'img'", ImageView.class);
    target.secondWorkNext = Utils.findRequiredViewAsType(source, R.id.secondWorkNext, "field 'secondWorkNext'", TextView.class);
    target.currentTxt = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'currentTxt'", TextView.class);
    target.mainBackground = Utils.findRequiredViewAsType(source, R.id.mainBackground, "field 'mainBackground'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw IllegalStateException.
    ExerciseListLandAdapter.ViewHolderExercise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameExercise = null;
    target.count = null;
    target.img = null;
    target.secondWorkNext = null;
    target.currentTxt = null;
    target.mainBackground = null;
  }
}
