/*
 * Binds the explore screen's views to the fields of SelectOptionFragment and clears them again.
 * The constructor fills each field from the fragment's root view, and unbind() nulls them once. A
 * second call fails.
 */
package com.ralvodor.yoga.Fragments.explore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class SelectOptionFragment_ViewBinding implements Unbinder {
  private SelectOptionFragment target;

  public SelectOptionFragment_ViewBinding(SelectOptionFragment target, View source) {
    this.target = target;

    // Every view is required, so a missing id or a wrong view type fails right away with the
    // quoted field name in the message.
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.recyclerOption, "field 'recyclerOption'", RecyclerView.class);
    // The title field is filled from the view with id textView4.
    target.titleFragment = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'titleFragment'", TextView.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'menuButton'", RelativeLayout.class);
    target.actionBackMenuBt = Utils.findRequiredViewAsType(source, R.id.actionBackMenuBt, "field 'actionBackMenuBt'", ImageView.class);
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SelectOptionFragment target = this.target;
    // Calling unbind() a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOption = null;
    target.titleFragment = null;
    target.menuButton = null;
    target.actionBackMenuBt = null;
    target.buttonAction = null;
  }
}
