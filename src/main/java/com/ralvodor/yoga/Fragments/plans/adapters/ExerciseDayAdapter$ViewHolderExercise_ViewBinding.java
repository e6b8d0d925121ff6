/*
 * Connects the four views of one exercise row to a ViewHolderExercise. The field names do not
 * match the ids: nameExercise comes from title, desc from textView3 and img from image_exercices.
 * Any missing id makes construction throw.
 */
package com.ralvodor.yoga.Fragments.plans.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class ExerciseDayAdapter$ViewHolderExercise_ViewBinding implements Unbinder {
  private ExerciseDayAdapter.ViewHolderExercise target;

  public ExerciseDayAdapter$ViewHolderExercise_ViewBinding(ExerciseDayAdapter.ViewHolderExercise target,
      View source) {
    this.target = target;

    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameExercise'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.image_exercices, "field 'img'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears only the reference to the holder and leaves its view fields in place.
    this.target = null;
  }
}
