/*
 * Shows one category of songs and opens the player for the tapped song. onCreate reads the list
 * and its type label from the arguments that newInstance stored. onViewCreated then binds the
 * views, sets the title, hides the action button and feeds the list to a new ListSongAdapter. The
 * adapter reports taps through onSongClick. That method swaps in a PlayerAudioFragment for the
 * same list and position, and puts this fragment on the back stack so Back returns here.
 */
package com.ralvodor.yoga.Fragments.player_audio.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvodor.yoga.Fragments.player_audio.list.adapter.ListSongAdapter;
import com.ralvodor.yoga.Fragments.player_audio.player.PlayerAudioFragment;
import com.ralvodor.yoga.R;

import java.util.ArrayList;
import java.util.List;

import songinfo.Song;
import songlisteners.SongListener;

public class ListSongFragment extends Fragment implements SongListener {

    @BindView(R.id.textView4)
    TextView titleTypeSong;
    @BindView(R.id.buttonAction)
    ImageButton buttonAction;
    @BindView(R.id.actionBackMenu)
    RelativeLayout backToMain;
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;

    private String songType;
    private Bundle arguments;
    /**
     * Stays empty if the fragment has no arguments. Arguments made by newInstance always hold both
     * keys.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private ListSongAdapter adapter;
    private Unbinder unbinder;

    /**
     * The list is copied into an ArrayList because Bundle only stores ArrayLists of Parcelable.
     * Song must therefore be Parcelable.
     */
    public static ListSongFragment newInstance(List<Song> songs, String type){
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_LIST_SONG", new ArrayList<>(songs));
        args.putString("KEY_TYPE_SONG", type);
        ListSongFragment fragment = new ListSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        titleTypeSong.setText(songType);
        // INVISIBLE hides the button but keeps its space in the layout.
        buttonAction.setVisibility(View.INVISIBLE);
        backToMain.setOnClickListener(this::onBackClick);

        // A new adapter is made each time the view is created, including when the fragment returns
        // from the back stack.
        adapter = new ListSongAdapter(getContext(), this);
        recyclerSong.setAdapter(adapter);
        adapter.setSongs(songs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if(arguments!= null){
            songType = arguments.getString("KEY_TYPE_SONG");
            songs = arguments.getParcelableArrayList("KEY_LIST_SONG");
        }
    }

    @Override
    public void onSongClick(int position) {
        Log.d("SelectedSound" , "Sound position->" + position);

        // The player gets the whole list plus the index, which lets it move to neighbouring songs
        // in the same order as the adapter.
        PlayerAudioFragment playerAudioFragment = PlayerAudioFragment.newInstance(songs, position);
        // Replaces whatever fills the fragment container of the manager that hosts this fragment.
        // The "frag_list" back stack entry lets Back bring this list back.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment, playerAudioFragment)
                .addToBackStack("frag_list")
                .commit();
    }

    private void onBackClick(View v) {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view goes while the list waits on the back stack; its fields let go of it.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list_song_fragment, container, false);
    }
}
