/*
 * Binds the six views of one portrait exercise row into the ViewHolderExercise fields of
 * ExerciseListPortAdapter and clears them on unbind; a missing id or a view of the wrong type
 * throws during binding.
 */
package com.ralvodor.yoga.Fragments.player_workout.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class ExerciseListPortAdapter$ViewHolderExercise_ViewBinding implements Unbinder {
  private ExerciseListPortAdapter.ViewHolderExercise target;

  public ExerciseListPortAdapter$ViewHolderExercise_ViewBinding(
      ExerciseListPortAdapter.ViewHolderExercise target, View source) {
    this.target = target;

    // In this layout the name comes from id title and the description from textView3.
    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameExercise'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.image_exercices, "field 'img'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'desc'", TextView.class);
    // The two connector lines are plain View fields, so they are fetched without a type check.
    target.lineTop = Utils.findRequiredView(source, R.id.lineTop, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    ExerciseListPortAdapter.ViewHolderExercise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameExercise = null;
    target.count = null;
    target.img = null;
    target.desc = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
