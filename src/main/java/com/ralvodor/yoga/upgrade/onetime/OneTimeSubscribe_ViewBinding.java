/*
 * Fills OneTimeSubscribe's view fields by looking up each id in the given root view and casting it
 * to the field's type. unbind nulls the same fields.
 */
package com.ralvodor.yoga.upgrade.onetime;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class OneTimeSubscribe_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call hits the IllegalStateException below.
   */
  private OneTimeSubscribe target;

  public OneTimeSubscribe_ViewBinding(OneTimeSubscribe target, View source) {
    this.target = target;

    // If an id is missing or has the wrong type, the lookup fails with a message that includes the
    // quoted field description.
    target.priceSubscribe = Utils.findRequiredViewAsType(source, R.id.priceSubscribe, "field 'priceSubscribe'", TextView.class);
    target.priceSubscribeOld = Utils.findRequiredViewAsType(source, R.id.priceSubscribeOld, "field 'priceSubscribeOld'", TextView.class);
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.continueSubscribe, "field 'continueSubscribe'", Button.class);
    target.notNowSubscribe = Utils.findRequiredViewAsType(source, R.id.notNowSubscribe, "field 'notNowSubscribe'", Button.class);
    target.timerLabel = Utils.findRequiredViewAsType(source, R.id.timerLabel, "field 'timerLabel'", TextView.class);
    target.textTerms = Utils.findRequiredViewAsType(source, R.id.text_terms, "field 'textTerms'", TextView.class);
    target.restoreAction = Utils.findRequiredViewAsType(source, R.id.restoreAction, "field 'restoreAction'", TextView.class);
    target.descriptionSubscribe = Utils.findRequiredViewAsType(source, R.id.descriptionSubscribe, "field 'descriptionSubscribe'", TextView.class);
  }

  @Override
  public void unbind() {
    OneTimeSubscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceSubscribe = null;
    target.priceSubscribeOld = null;
    target.continueSubscribe = null;
    target.notNowSubscribe = null;
    target.timerLabel = null;
    target.textTerms = null;
    target.restoreAction = null;
    target.descriptionSubscribe = null;
  }
}
