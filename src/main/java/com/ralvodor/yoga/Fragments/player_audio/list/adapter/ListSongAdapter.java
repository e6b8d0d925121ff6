/*
 * Lists songs with a rounded cover, title and duration. It relays a tapped row's position to the
 * SongListener. The list is replaced as a whole through setSongs, which copies the given songs and
 * refreshes every row. The position handed to the listener is an index into that copy.
 * ListSongFragment passes its own list here, so the index also fits the fragment's list.
 */
package com.ralvodor.yoga.Fragments.player_audio.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.yoga.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import songinfo.Song;
import songlisteners.SongListener;

public class ListSongAdapter extends RecyclerView.Adapter<ListSongAdapter.ViewHolderSong> {

    private Context context;
    private SongListener listener;
    private ArrayList<Song> songs = new ArrayList<>();

    public class ViewHolderSong extends RecyclerView.ViewHolder{
        @BindView(R.id.titleSong)
        TextView titleSong;
        @BindView(R.id.durationSong)
        TextView durationSong;
        @BindView(R.id.coverSong)
        ImageView coverSong;

        public ViewHolderSong(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ListSongAdapter(Context context, SongListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolderSong viewHolderSong, int i) {
        Song item = songs.get(i);
        // The cover is handed to Glide as-is, so Glide decides how to load it from the type
        // getCover returns.
        Glide.with(viewHolderSong.itemView.getContext())
                .load(item.getCover())
                .centerCrop()
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(30)))
                .into(viewHolderSong.coverSong);
        viewHolderSong.titleSong.setText(item.getTitle());
        viewHolderSong.durationSong.setText(item.getDuration());
        // Captures the bind-time position. This holds because setSongs always refreshes every row.
        viewHolderSong.itemView.setOnClickListener((v) -> {
           onItemClick(i, v);
        });
    }
    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show until
     * setSongs is called again. A null argument throws in addAll.
     */
    public void setSongs(ArrayList<Song> songs){
        this.songs.clear();
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    /**
     * Only the position is reported; the listener must look the song up in a list in the same
     * order.
     */
    private void onItemClick(int position, View view){
        listener.onSongClick(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public ViewHolderSong onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderSong(LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_song_selector, viewGroup, false));
    }
}
