/*
 * Connects a MediaPlayerView to the playback controls inside an inflated layout, and disconnects
 * it later. The constructor looks up each control by resource id, checks its type and stores it in
 * the matching package-visible field on the target. unbind sets the same fields back to null and
 * drops the target reference. Each binding object is meant to be built once for one source view
 * and unbound once.
 */
package com.ralvodor.yoga.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class MediaPlayerView_ViewBinding implements Unbinder {
  private MediaPlayerView target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws if a view is missing or has
   * another type. So a layout without one of these ids fails here at bind time rather than later
   * on use.
   */
  public MediaPlayerView_ViewBinding(MediaPlayerView target, View source) {
    this.target = target;

    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next_audio, "field 'next'", ImageButton.class);
    target.prevoius = Utils.findRequiredViewAsType(source, R.id.previous_audio, "field 'previous'", ImageButton.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageButton.class);
    target.enableSound = Utils.findRequiredViewAsType(source, R.id.enableAudio, "field 'enableSound'", Switch.class);
    target.enableTTs = Utils.findRequiredViewAsType(source, R.id.enableTTS, "field 'enableTTs'", Switch.class);
    target.enableCount = Utils.findRequiredViewAsType(source, R.id.enableCount, "field 'enableCount'", Switch.class);
    target.media = Utils.findRequiredViewAsType(source, R.id.media, "field 'media'", RelativeLayout.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'musicName'", TextView.class);
    target.volumeSeekbarSound = Utils.findRequiredViewAsType(source, R.id.volume_sound, "field 'volumeSeekbarSound'", SeekBar.class);
    target.volumeSeekbarTTS = Utils.findRequiredViewAsType(source, R.id.seek_bar_tts, "field 'volumeSeekbarTTS'", SeekBar.class);
  }

  @Override
  public void unbind() {
    MediaPlayerView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play = null;
    target.next = null;
    target.prevoius = null;
    target.close = null;
    target.enableSound = null;
    target.enableTTs = null;
    target.enableCount = null;
    target.media = null;
    target.musicName = null;
    target.volumeSeekbarSound = null;
    target.volumeSeekbarTTS = null;
  }
}
