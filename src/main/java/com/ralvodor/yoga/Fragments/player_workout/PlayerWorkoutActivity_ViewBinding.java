/*
 * Fills the view fields of a PlayerWorkoutActivity from an inflated view tree and clears them
 * again. The constructor looks up each field's view by resource id, checks its type and writes it
 * straight into the activity's fields, so those fields cannot be private. unbind reverses this
 * once: it drops the link to the activity and sets every bound field to null, so the views can be
 * released once the screen is gone.
 */
package com.ralvodor.yoga.Fragments.player_workout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.yoga.Fragments.player_workout.util.progress_bar.CircleProgressBar;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.TextProgressBar.TextProgressBar;

import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class PlayerWorkoutActivity_ViewBinding implements Unbinder {
  private PlayerWorkoutActivity target;

  /**
   * Every lookup is required: if source lacks an id or the view has another type, the call throws
   * and the quoted field description appears in the error. Binding stops at that first failure,
   * and the fields after it stay unset.
   */
  public PlayerWorkoutActivity_ViewBinding(PlayerWorkoutActivity target, View source) {
    this.target = target;

    // Field and id names differ here (textSound comes from textSecond), as on several lines below;
    // when tracing a view, follow the id, not the field name.
    target.textSound = Utils.findRequiredViewAsType(source, R.id.textSecond, "field 'textSound'", TextView.class);
    target.topHeader = Utils.findRequiredViewAsType(source, R.id.top_header, "field 'topHeader'", ConstraintLayout.class);
    target.mainPlayer = Utils.findRequiredViewAsType(source, R.id.mainPlayer, "field 'mainPlayer'", PlayerView.class);
    target.containerPortraitProgress = Utils.findRequiredViewAsType(source, R.id.containerPortrait, "field 'containerPortraitProgress'", ConstraintLayout.class);
    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.nameExercise, "field 'nameExercise'", TextView.class);
    target.nameExerciseTop = Utils.findRequiredViewAsType(source, R.id.nameExerciseTop, "field 'nameExerciseTop'", TextView.class);
    target.secondsRemain = Utils.findRequiredViewAsType(source, R.id.secondsRemain, "field 'secondsRemain'", TextView.class);
    // Both the portrait and the landscape progress circles are required, so the inflated layout
    // must contain both ids, not just the one for the current orientation.
    target.circleProgressPort = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgressPort'", CircleProgressBar.class);
    target.circleProgressLand = Utils.findRequiredViewAsType(source, R.id.circleProgressLand, "field 'circleProgressLand'", CircleProgressBar.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.containerProgress, "field 'containerProgress'", RelativeLayout.class);
    target.totalTimeHor = Utils.findRequiredViewAsType(source, R.id.totalTimeHor, "field 'totalTimeHor'", TextView.class);
    target.totalTimeLand = Utils.findRequiredViewAsType(source, R.id.totalTimeLand, "field 'totalTimeLand'", TextView.class);
    target.recyclerLandPoses = Utils.findRequiredViewAsType(source, R.id.recyclerLandPoses, "field 'recyclerLandPoses'", RecyclerView.class);
    target.recyclerPortPoses = Utils.findRequiredViewAsType(source, R.id.recyclerPortPoses, "field 'recyclerPortPoses'", RecyclerView.class);
    target.exoNext = Utils.findRequiredViewAsType(source, R.id.exo_next, "field 'exoNext'", ImageButton.class);
    target.exoPrev = Utils.findRequiredViewAsType(source, R.id.exo_prev, "field 'exoPrev'", ImageButton.class);
    target.exoPlay = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exoPlay'", ImageButton.class);
    target.exoPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'exoPause'", ImageButton.class);
    target.smallPlayer = Utils.findRequiredViewAsType(source, R.id.rl_next_video_preview, "field 'smallPlayer'", ConstraintLayout.class);
    target.nextPlayer = Utils.findRequiredViewAsType(source, R.id.player_view_next, "field 'nextPlayer'", PlayerView.class);
    target.nextNameExercise = Utils.findRequiredViewAsType(source, R.id.tv_next_exercise, "field 'nextNameExercise'", TextView.class);
    target.secondWorkNext = Utils.findRequiredViewAsType(source, R.id.secondWorkNext, "field 'secondWorkNext'", TextView.class);
    target.slidingList = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'slidingList'", ImageButton.class);
    target.slidingPaneLayout = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'slidingPaneLayout'", ConstraintLayout.class);
    target.actionBackMenu = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'actionBackMenu'", Button.class);
    target.progressBarTotal = Utils.findRequiredViewAsType(source, R.id.progressBarTotal, "field 'progressBarTotal'", TextProgressBar.class);

    // media and the two audio buttons are bound after the rest; the order only decides which
    // missing view is reported first.
    target.media = Utils.findRequiredViewAsType(source, R.id.media, "field 'media'", RelativeLayout.class);

    target.viewPlayerAudio = Utils.findRequiredViewAsType(source, R.id.buttonList, "field 'viewPlayerAudio'", ImageButton.class);
    target.viewPlayerAudioLand = Utils.findRequiredViewAsType(source, R.id.buttonSettingLand, "field 'viewPlayerAudioLand'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any view is cleared, so a
    // second unbind call hits the null check and throws IllegalStateException instead of running
    // twice.
    PlayerWorkoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; a new binding needs its matching null
    // line, or the activity keeps a reference to a view of a layout that is no longer shown.
    target.textSound = null;
    target.topHeader = null;
    target.mainPlayer = null;
    target.containerPortraitProgress = null;
    target.nameExercise = null;
    target.nameExerciseTop = null;
    target.secondsRemain = null;
    target.circleProgressPort = null;
    target.circleProgressLand = null;
    target.containerProgress = null;
    target.totalTimeHor = null;
    target.totalTimeLand = null;
    target.recyclerLandPoses = null;
    target.recyclerPortPoses = null;
    target.exoNext = null;
    target.exoPrev = null;
    target.exoPlay = null;
    target.exoPause = null;
    target.smallPlayer = null;
    target.nextPlayer = null;
    target.nextNameExercise = null;
    target.secondWorkNext = null;
    target.slidingList = null;
    target.slidingPaneLayout = null;
    target.actionBackMenu = null;
    target.progressBarTotal = null;
    target.media = null;

    target.viewPlayerAudio = null;
    target.viewPlayerAudioLand = null;
  }
}
