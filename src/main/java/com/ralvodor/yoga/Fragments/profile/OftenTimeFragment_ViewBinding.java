/*
 * Connects OftenTimeFragment's image, buttons and three frequency rows to the inflated layout, and
 * releases them. Each lookup requires a view of the given type at that id and fails at bind time
 * with the field name otherwise; nextStep is read from R.id.nextQuery. unbind clears the stored
 * target before nulling the six fields, so a repeated call throws IllegalStateException.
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

public class OftenTimeFragment_ViewBinding implements Unbinder {
  private OftenTimeFragment target;

  @UiThread
  public OftenTimeFragment_ViewBinding(OftenTimeFragment target, View source) {
    this.target = target;

    target.imageTime = Utils.findRequiredViewAsType(source, R.id.imageTime, "field 'imageTime'", ImageView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
    target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
    target.oneTime = Utils.findRequiredViewAsType(source, R.id.oneTime, "field 'oneTime'", LinearLayout.class);
    target.threeTime = Utils.findRequiredViewAsType(source, R.id.threeTime, "field 'threeTime'", LinearLayout.class);
    target.everyTime = Utils.findRequiredViewAsType(source, R.id.everyTime, "field 'everyTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared once this.target is null.
    OftenTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTime = null;
    target.nextStep = null;
    target.toBack = null;
    target.oneTime = null;
    target.threeTime = null;
    target.everyTime = null;
  }
}
