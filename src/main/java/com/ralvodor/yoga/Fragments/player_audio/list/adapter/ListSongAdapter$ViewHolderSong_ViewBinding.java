/*
 * Connects the cover, duration and title views of one song row to a ViewHolderSong. Unlike the
 * plan row bindings, unbind also nulls those fields. Any missing id makes construction throw.
 */
package com.ralvodor.yoga.Fragments.player_audio.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class ListSongAdapter$ViewHolderSong_ViewBinding implements Unbinder {
  private ListSongAdapter.ViewHolderSong target;

  public ListSongAdapter$ViewHolderSong_ViewBinding(ListSongAdapter.ViewHolderSong target,
      View source) {
    this.target = target;

    target.coverSong = Utils.findRequiredViewAsType(source, R.id.coverSong, "field 'coverSong'", ImageView.class);
    target.durationSong = Utils.findRequiredViewAsType(source, R.id.durationSong, "field 'durationSong'", TextView.class);
    target.titleSong = Utils.findRequiredViewAsType(source, R.id.titleSong, "field 'titleSong'", TextView.class);
  }

  @Override
  public void unbind() {
    ListSongAdapter.ViewHolderSong target = this.target;
    // Calling unbind twice on this binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverSong = null;
    target.durationSong = null;
    target.titleSong = null;
  }
}
