/*
 * Binds the classes screen's four views by id into ClassesYogaFragment's fields and clears them
 * again on unbind.
 */
package com.ralvodor.yoga.Fragments.classes.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ClassesYogaFragment_ViewBinding implements Unbinder {
  private ClassesYogaFragment target;

  public ClassesYogaFragment_ViewBinding(ClassesYogaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout and the fields must stay in step.
    target.recyclerClasses = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'recyclerClasses'", DiscreteScrollView.class);
    target.titleClasses = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'titleClasses'", TextView.class);
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
    target.backToMain = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'backToMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassesYogaFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the old views once its view is gone.
    target.recyclerClasses = null;
    target.titleClasses = null;
    target.buttonAction = null;
    target.backToMain = null;
  }
}
