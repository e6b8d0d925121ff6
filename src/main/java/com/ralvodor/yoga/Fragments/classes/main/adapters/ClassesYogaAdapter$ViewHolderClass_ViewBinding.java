/*
 * Binds the views of one row of the classes list to the fields of a
 * ClassesYogaAdapter.ViewHolderClass and clears them again. The constructor looks up each view by
 * id in the row view and stores it in the holder's matching field. unbind() sets those fields back
 * to null and can run only once per binding.
 */
package com.ralvodor.yoga.Fragments.classes.main.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class ClassesYogaAdapter$ViewHolderClass_ViewBinding implements Unbinder {
  private ClassesYogaAdapter.ViewHolderClass target;

  public ClassesYogaAdapter$ViewHolderClass_ViewBinding(ClassesYogaAdapter.ViewHolderClass target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing from the row or the view
    // has another type. The quoted field name is used in that error message.
    target.titleClasses = Utils.findRequiredViewAsType(source, R.id.titleClasses, "field 'titleClasses'", TextView.class);
    target.descClasses = Utils.findRequiredViewAsType(source, R.id.descClasses, "field 'descClasses'", TextView.class);
    target.imageClass = Utils.findRequiredViewAsType(source, R.id.imageClass, "field 'imageClass'", ImageView.class);
    target.locked = Utils.findRequiredViewAsType(source, R.id.locked, "field 'locked'", ImageView.class);
    target.nextQuery = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextQuery'", Button.class);
    target.showPoses = Utils.findRequiredViewAsType(source, R.id.showPoses, "field 'showPoses'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ClassesYogaAdapter.ViewHolderClass target = this.target;
    // A second unbind() fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call hit the check above.
    this.target = null;

    target.titleClasses = null;
    target.descClasses = null;
    target.imageClass = null;
    target.locked = null;
    target.nextQuery = null;
    target.showPoses = null;
    target.cardView = null;
  }
}
