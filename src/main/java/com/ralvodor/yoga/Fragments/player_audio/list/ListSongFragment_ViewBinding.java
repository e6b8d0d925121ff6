/*
 * Connects the four header and list views of ListSongFragment by id, and clears them again on
 * unbind. ButterKnife.bind creates this class, and the Unbinder it returns is this object. Each
 * lookup throws if the layout lacks the id.
 */
package com.ralvodor.yoga.Fragments.player_audio.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class ListSongFragment_ViewBinding implements Unbinder {
  private ListSongFragment target;

  public ListSongFragment_ViewBinding(ListSongFragment target, View source) {
    this.target = target;

    target.titleTypeSong = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'titleTypeSong'", TextView.class);
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
    target.backToMain = Utils.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'backToMain'", RelativeLayout.class);
    target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListSongFragment target = this.target;
    // A second unbind on the same binding throws, so onDestroyView must unbind exactly once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each view field is null until the next onViewCreated binds again. Code that
    // touches them in between gets a NullPointerException.
    target.titleTypeSong = null;
    target.buttonAction = null;
    target.backToMain = null;
    target.recyclerSong = null;
  }
}
