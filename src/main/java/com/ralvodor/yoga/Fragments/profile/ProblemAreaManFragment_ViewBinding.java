/*
 * Wires a ProblemAreaManFragment to its inflated layout: the constructor finds eighteen views in
 * the source hierarchy by resource id and stores each in a field of the fragment, and unbind later
 * sets every one of those fields back to null. The two steps must run in that order and once each,
 * because unbind throws if the target was already cleared.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.Fragments.profile.designe.LineAnimate;
import com.ralvodor.yoga.R;

public class ProblemAreaManFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private ProblemAreaManFragment target;

  /**
   * With ButterKnife's Utils helpers, a missing id or a view of the wrong class throws
   * IllegalStateException whose message carries the quoted field name, so the layout passed as
   * source must contain every id listed here.
   */
  public ProblemAreaManFragment_ViewBinding(ProblemAreaManFragment target, View source) {
    this.target = target;

    target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
    target.toBack = Utils.findRequiredViewAsType(source, R.id.toBack, "field 'toBack'", ImageView.class);
    target.areaGoal = Utils.findRequiredViewAsType(source, R.id.areaGoal, "field 'areaGoal'", ImageView.class);
    target.hipsTraining = Utils.findRequiredViewAsType(source, R.id.hipsTraining, "field 'hipsTraining'", LinearLayout.class);
    target.backTraining = Utils.findRequiredViewAsType(source, R.id.backTraining, "field 'backTraining'", LinearLayout.class);
    target.shouldersTraining = Utils.findRequiredViewAsType(source, R.id.shouldersTraining, "field 'shouldersTraining'", LinearLayout.class);
    target.bellyTraining = Utils.findRequiredViewAsType(source, R.id.bellyTraining, "field 'bellyTraining'", LinearLayout.class);
    target.breastsTraining = Utils.findRequiredViewAsType(source, R.id.breastsTraining, "field 'breastsTraining'", LinearLayout.class);
    target.lineAnimate1 = Utils.findRequiredViewAsType(source, R.id.lineAnimate1, "field 'lineAnimate1'", LineAnimate.class);
    target.lineAnimate2 = Utils.findRequiredViewAsType(source, R.id.lineAnimate2, "field 'lineAnimate2'", LineAnimate.class);
    target.lineAnimate3 = Utils.findRequiredViewAsType(source, R.id.lineAnimate3, "field 'lineAnimate3'", LineAnimate.class);
    target.lineAnimate4 = Utils.findRequiredViewAsType(source, R.id.lineAnimate4, "field 'lineAnimate4'", LineAnimate.class);
    target.lineAnimate5 = Utils.findRequiredViewAsType(source, R.id.lineAnimate5, "field 'lineAnimate5'", LineAnimate.class);
    // The five point views are fetched without a class check and stored as plain View.
    target.pointHips = Utils.findRequiredView(source, R.id.pointHips, "field 'pointHips'");
    target.pointBack = Utils.findRequiredView(source, R.id.pointBack, "field 'pointBack'");
    target.pointShoulders = Utils.findRequiredView(source, R.id.pointShoulders, "field 'pointShoulders'");
    target.pointBreasts = Utils.findRequiredView(source, R.id.pointBreasts, "field 'pointBreasts'");
    target.pointBelly = Utils.findRequiredView(source, R.id.pointBelly, "field 'pointBelly'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member nulled before any field is touched, so any
    // later unbind fails at the check above.
    ProblemAreaManFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's hold on the old view tree; fragment code must
    // not read these fields after unbind.
    target.nextStep = null;
    target.toBack = null;
    target.areaGoal = null;
    target.hipsTraining = null;
    target.backTraining = null;
    target.shouldersTraining = null;
    target.bellyTraining = null;
    target.breastsTraining = null;
    target.lineAnimate1 = null;
    target.lineAnimate2 = null;
    target.lineAnimate3 = null;
    target.lineAnimate4 = null;
    target.lineAnimate5 = null;
    target.pointHips = null;
    target.pointBack = null;
    target.pointShoulders = null;
    target.pointBreasts = null;
    target.pointBelly = null;
  }
}
