/*
 * Connects LoadingProfileFragment's text, image, progress bar and back-arrow fields to the
 * inflated layout. A view id that is missing or of another type fails at bind time with the
 * field's name. unbind detaches the target before nulling the four fields, so calling it twice
 * throws IllegalStateException.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class LoadingProfileFragment_ViewBinding implements Unbinder {
  private LoadingProfileFragment target;

  @UiThread
  public LoadingProfileFragment_ViewBinding(LoadingProfileFragment target, View source) {
    this.target = target;

    target.textProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'textProgress'", TextView.class);
    target.loadingLevel = Utils.findRequiredViewAsType(source, R.id.loadingLevel, "field 'loadingLevel'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingProfileFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textProgress = null;
    target.loadingLevel = null;
    target.progressbar = null;
    target.toBack = null;
  }
}
