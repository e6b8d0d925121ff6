/*
 * Fills a pose row's holder with its title, count, image and description views, looked up by id in
 * the row layout, where the description is the view with id textView3.
 */
package com.ralvodor.yoga.Fragments.classes.exercise_classes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class ExerciseClassesAdapter$ViewHolderExercise_ViewBinding implements Unbinder {
  private ExerciseClassesAdapter.ViewHolderExercise target;

  public ExerciseClassesAdapter$ViewHolderExercise_ViewBinding(ExerciseClassesAdapter.ViewHolderExercise target,
      View source) {
    this.target = target;

    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameExercise'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.image_exercices, "field 'img'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding only drops the holder reference; its view fields keep their views.
    this.target = null;
  }
}
