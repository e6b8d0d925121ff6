/*
 * Finds the fragment's three views in the inflated layout by id and assigns them to its fields,
 * failing if one is missing or has the wrong type.
 */
package com.ralvodor.yoga.Fragments.classes.exercise_classes;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class ExerciseClassesFragment_ViewBinding implements Unbinder {
  private ExerciseClassesFragment target;

  public ExerciseClassesFragment_ViewBinding(ExerciseClassesFragment target, View source) {
    this.target = target;

    target.recyclerPoses = Utils.findRequiredViewAsType(source, R.id.recyclerPoses, "field 'recyclerPoses'", RecyclerView.class);
    target.backToMain = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'backToMain'", RelativeLayout.class);
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Unbinding only drops the reference to the fragment; the view fields it assigned stay set.
    this.target = null;
  }
}
