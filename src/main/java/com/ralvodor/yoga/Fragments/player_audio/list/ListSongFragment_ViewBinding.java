package com.ralvodor.yoga.Fragments.player_audio.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import viewlookup.ViewFinder;

/**
 * Fills the fragment's view fields by id. The title is R.id.textView4 and the back control is
 * R.id.actionBackMenu, so neither id matches its field name.
 */
public class ListSongFragment_ViewBinding implements Unbinder {
  private ListSongFragment target;

  public ListSongFragment_ViewBinding(ListSongFragment target, View source) {
    this.target = target;

    target.titleTypeSong = ViewFinder.findRequiredViewAsType(source, R.id.textView4, "field 'titleTypeSong'", TextView.class);
    target.buttonAction = ViewFinder.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", ImageButton.class);
    target.backToMain = ViewFinder.findRequiredViewAsType(source, R.id.actionBackMenu, "field 'backToMain'", RelativeLayout.class);
    target.recyclerSong = ViewFinder.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
  }
}
