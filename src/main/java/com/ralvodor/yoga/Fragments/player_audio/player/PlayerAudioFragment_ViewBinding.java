/*
 * Finds each view the player fragment uses in the inflated layout by its resource id and stores it
 * in the fragment's matching field; unbind later sets those fields back to null. All lookups
 * happen in the constructor, so every field is set before the fragment's own view code runs.
 * unbind works once: a second call finds target already null and throws.
 */
package com.ralvodor.yoga.Fragments.player_audio.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class PlayerAudioFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the bindings as cleared.
     */
    private PlayerAudioFragment target;

    public PlayerAudioFragment_ViewBinding(PlayerAudioFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and names the quoted field in that error.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerAudio, "field 'playerView'", PlayerView.class);
        target.nameSong = Utils.findRequiredViewAsType(source, R.id.nameSong, "field 'nameSong'", TextView.class);
        target.coverSong = Utils.findRequiredViewAsType(source, R.id.coverSong, "field 'coverSong'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'title'", TextView.class);
        target.buttonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
        // backgrPlayer is typed as a plain View, so only its presence is checked, with no cast.
        target.backgrPlayer = Utils.findRequiredView(source, R.id.backgrPlayer, "field 'backgrPlayer'");
        target.actionBackMenu = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'actionBackMenu'", RelativeLayout.class);
        target.actionBackMenuBt = Utils.findRequiredViewAsType(source, R.id.actionBackMenuBt, "field 'actionBackMenuBt'", ImageView.class);
        // The exo_ controls are searched under the same source view, so they must sit inside the
        // fragment's inflated layout for these lookups to succeed.
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'currentTime'", TextView.class);
        target.shuffle = Utils.findRequiredViewAsType(source, R.id.exo_shuffle, "field 'shuffle'", ImageButton.class);
        target.repeatToggle = Utils.findRequiredViewAsType(source, R.id.exo_repeat_toggle, "field 'repeatToggle'", ImageButton.class);
        target.exoNext = Utils.findRequiredViewAsType(source, R.id.exo_next, "field 'exoNext'", ImageButton.class);
        target.exoPrev = Utils.findRequiredViewAsType(source, R.id.exo_prev, "field 'exoPrev'", ImageButton.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'progress'", DefaultTimeBar.class);
    }

    @Override
    public void unbind() {
        PlayerAudioFragment target = this.target;
        // Throwing here keeps a repeated unbind from passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is cleared, so the fragment holds no reference to the old views.
        target.playerView = null;
        target.nameSong = null;
        target.coverSong = null;
        target.title = null;
        target.buttonAction = null;
        target.backgrPlayer = null;
        target.actionBackMenu = null;
        target.actionBackMenuBt = null;
        target.currentTime = null;
        target.shuffle = null;
        target.repeatToggle = null;
        target.exoNext = null;
        target.exoPrev = null;
        target.progress = null;
    }
}
