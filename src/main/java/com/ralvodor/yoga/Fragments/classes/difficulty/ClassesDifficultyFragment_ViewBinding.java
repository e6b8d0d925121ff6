/*
 * Links the two view fields of ClassesDifficultyFragment to views in the inflated layout, and
 * later clears them. The constructor finds each view by id and throws if a view is missing or has
 * the wrong type.
 */
package com.ralvodor.yoga.Fragments.classes.difficulty;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.internal.Utils;

public class ClassesDifficultyFragment_ViewBinding implements Unbinder {
  private ClassesDifficultyFragment target;

  public ClassesDifficultyFragment_ViewBinding(ClassesDifficultyFragment target, View source) {
    this.target = target;

    target.recyclerDifficulty = Utils.findRequiredViewAsType(source, R.id.recyclerDifficulty, "field 'recyclerDifficulty'", DiscreteScrollView.class);
    target.mainContainerDialog = Utils.findRequiredViewAsType(source, R.id.mainContainerDialog, "field 'mainContainerDialog'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ClassesDifficultyFragment target = this.target;
    // unbind works only once. After the first call target is null, so a second call throws instead
    // of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDifficulty = null;
    target.mainContainerDialog = null;
  }
}
