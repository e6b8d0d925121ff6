/*
 * Connects one day row's views to the fields of a ViewHolderDay by resource id. ButterKnife.bind
 * finds this class by name and calls this two-argument constructor.
 */
package com.ralvodor.yoga.Fragments.plans.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class DayListAdapter$ViewHolderDay_ViewBinding implements Unbinder {
  private DayListAdapter.ViewHolderDay target;

  public DayListAdapter$ViewHolderDay_ViewBinding(DayListAdapter.ViewHolderDay target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the row layout lacks that id, so the item layout must
    // contain all three views.
    target.selectedBackground = Utils.findRequiredView(source, R.id.selectedBackground, "field 'selectedBackground'");
    target.imageDay = Utils.findRequiredViewAsType(source, R.id.imageDay, "field 'imageDay'", ImageView.class);
    target.nameDay = Utils.findRequiredViewAsType(source, R.id.nameDay, "field 'nameDay'", TextView.class);
  }

  @Override
  public void unbind() {
    // Drops only this binding's reference; the holder's view fields stay set.
    this.target = null;
  }
}
