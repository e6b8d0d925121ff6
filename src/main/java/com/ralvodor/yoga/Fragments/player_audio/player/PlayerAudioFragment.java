package com.ralvodor.yoga.Fragments.player_audio.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.e0_2;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.image.loader.UILApplication;

import audio.Song;

import f7.w0_2;

import java.util.ArrayList;

import k6.h0_2;

import preferences.AppPreferences;

public class PlayerAudioFragment extends Fragment {

    /**
     * Preference key for the saved colour mode; the two keys below are argument-bundle keys shared
     * by newInstance and g1.
     */
    private static final String KEY_MODE_LIGHT = "KEY_MODE_LIGHT";
    private static final String KEY_POSITION_SONG = "KEY_POSITION_SONG";
    private static final String KEY_LIST_SONG = "KEY_LIST_SONG";

    @BindView(R.id.playerAudio)
    PlayerView playerView;
    @BindView(R.id.nameSong)
    TextView nameSong;
    @BindView(R.id.coverSong)
    ImageView coverSong;
    @BindView(R.id.textView4)
    TextView title;
    @BindView(R.id.buttonAction)
    ImageButton buttonAction;
    @BindView(R.id.backgrPlayer)
    View backgrPlayer;
    @BindView(R.id.actionBackMenu)
    RelativeLayout actionBackMenu;
    @BindView(R.id.actionBackMenuBt)
    ImageView actionBackMenuBt;

    @BindView(R.id.exo_position)
    TextView currentTime;
    @BindView(R.id.exo_shuffle)
    ImageButton shuffle;
    @BindView(R.id.exo_repeat_toggle)
    ImageButton repeatToggle;
    @BindView(R.id.exo_next)
    ImageButton exoNext;
    @BindView(R.id.exo_prev)
    ImageButton exoPrev;
    @BindView(R.id.exo_progress)
    DefaultTimeBar progress;

    private Context context;
    private AppPreferences preferences;
    private k_2 player;
    private DataSource.Factory mediaSourceFactory;

    private boolean playWhenReady = true;
    /**
     * A value of -1 makes initializePlayer skip restoring the saved start index and position.
     */
    private int currentIndex = 0;
    private long position = 0;

    private boolean wasPlaying;

    private ArrayList<Song> songs = new ArrayList<>();
    private boolean lightMode = true;

    // Upstream data goes through the application's shared media cache
    private DataSource.Factory createMediaSourceFactory() {
        Cache cache = UILApplication.getCache(d0());
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(d0());
        // A fragment size of -1 (C.LENGTH_UNSET) turns off fragmentation, so each cached resource
        // is written as one file rather than split.
        CacheDataSink.Factory cacheDataSinkFactory = new CacheDataSink.Factory().setCache(cache).setFragmentSize(-1L);

        return new CacheDataSource.Factory()
                .setCache(cache)
                .g(dataSourceFactory)
                .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
                .f(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_player_audio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        title.setVisibility(View.GONE);

        buttonAction.setOnClickListener(this::onModeClick);
        actionBackMenu.setOnClickListener(this::onBackClick);

        // lightMode has already been loaded from preferences in g1, so the first render matches
        // the saved mode.
        applyModeColors(lightMode);
    }

    private void onModeClick(View view) {
        applyModeColors(lightMode);
        preferences.putBoolean(KEY_MODE_LIGHT, lightMode);
        lightMode = !lightMode;
    }

    private void onBackClick(View view) {
        if (W() != null) {
            W().onBackPressed();
        }
    }

    /**
     * The song list and start index go into the arguments under the same keys g1 reads back, so
     * they are restored with the arguments.
     */
    public static PlayerAudioFragment newInstance(ArrayList<Song> listSong, int position) {

        Bundle args = new Bundle();
        args.putInt(KEY_POSITION_SONG, position);
        args.putParcelableArrayList(KEY_LIST_SONG, listSong);
        PlayerAudioFragment fragment = new PlayerAudioFragment();
        fragment.o2(args);
        return fragment;
    }

    private void applyModeColors(boolean lightMode) {
        if (lightMode) {
            backgrPlayer.setBackgroundColor(Color.parseColor("#ffffff"));
            playerView.setShutterBackgroundColor(Color.parseColor("#ffffff"));
            buttonAction.setBackgroundResource(R.drawable.ic_icons_mode_dark);
            actionBackMenuBt.setBackgroundResource(2131231164);
            nameSong.setTextColor(Color.parseColor("#000000"));
            // ARGB with alpha 0x80, so the time text is drawn at about half opacity.
            currentTime.setTextColor(Color.parseColor("#80303f4e"));
            shuffle.setColorFilter(Color.parseColor("#000000"));
            repeatToggle.setColorFilter(Color.parseColor("#000000"));
            exoNext.setColorFilter(Color.parseColor("#000000"));
            exoPrev.setColorFilter(Color.parseColor("#000000"));
        } else {
            backgrPlayer.setBackgroundColor(Color.parseColor("#372a4c"));
            playerView.setShutterBackgroundColor(Color.parseColor("#372a4c"));
            buttonAction.setBackgroundResource(R.drawable.ic_icons_mode_light);
            actionBackMenuBt.setBackgroundResource(2131231163);
            nameSong.setTextColor(Color.parseColor("#ffffff"));
            currentTime.setTextColor(Color.parseColor("#80FFFFFF"));
            // Null removes the tint, so in dark mode the icons keep their own colours instead of
            // the black used in light mode.
            shuffle.setColorFilter(null);
            repeatToggle.setColorFilter(null);
            exoNext.setColorFilter(null);
            exoPrev.setColorFilter(null);
        }
    }

    /**
     * Does nothing when no player exists, so the last saved values survive until the next
     * initializePlayer.
     */
    private void savePlaybackState() {
        if (player != null) {
            position = player.b0();
            currentIndex = player.x();
            playWhenReady = player.m();
        }
    }

    @Override
    public void B1() {
        super.B1();
        // Up to API 23 the player is (re)created here; above that it is created in D1
        if (w0_2.a <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void D1() {
        super.D1();
        if (w0_2.a > 23) {
            initializePlayer();
        }
    }

    public void initializePlayer() {
        // Needs mediaSourceFactory, which g1 builds, so this must not run before g1.
        player = new k_2.b_2(context).e();
        playerView.setPlayer(player);
        player.A(true);

        // songs can be null when the arguments bundle holds no list under KEY_LIST_SONG.
        if (songs != null && !songs.isEmpty()) {
            for (int i = 0; i < songs.size(); i++) {
                // Songs without a URL are skipped, so the playlist can hold fewer items than
                // songs.
                if (songs.get(i).getUrl() != null) {
                    h0_2 audioSmt = new h0_2.b_2(mediaSourceFactory)
                            .b(MediaItem.c(songs.get(i).getUrl()));
                    player.d(audioSmt);
                }
            }
            // The index and position come from the arguments or from the last savePlaybackState
            // call.
            boolean haveStartPosition = currentIndex != -1;
            if (haveStartPosition) {
                player.k(currentIndex, position);
            }
            player.f();
        }

        // The listener is added even when there is nothing to play.
        player.D(new Player.Listener() {
            @Override
            public void L(int playbackState) {
                Log.d("StatePlayer", "state->" + playbackState);
            }

            @Override
            public void H(PlaybackException error) {
                // Recreate the player after a playback error
                releasePlayer();
                initializePlayer();
                Player.Listener.super.H(error);
            }

            @Override
            public void Q(MediaMetadata mediaMetadata) {
                int index = player.x();
                nameSong.setText(songs.get(index).getName());
                RequestBuilder<Drawable> thumbnail = Glide.with(PlayerAudioFragment.this.d0()).t(songs.get(index).getCover()).d();
                thumbnail.a(new r3.g_2().j0(new e0_2(300))).into(coverSong);
            }

            @Override
            public void J(Timeline timeline, int reason) {
                int t = timeline.t();
                Log.d("StatePlayer", "getPeriodCount->" + t);
            }
        });
    }

    public void releasePlayer() {
        if (player != null) {
            // State is read before stop and release so the next initializePlayer resumes from the
            // same index and position.
            savePlaybackState();
            wasPlaying = player.m();
            player.stop();
            player.a();
            // Clearing the field lets B1's null check create a new player.
            player = null;
        }
    }

    @Override
    public void g1(Bundle savedInstanceState) {
        super.g1(savedInstanceState);
        context = d0();
        mediaSourceFactory = createMediaSourceFactory();

        Bundle bundle = b0();
        if (bundle != null) {
            // The arguments overwrite the field defaults; currentIndex becomes the start index
            // given to newInstance.
            currentIndex = bundle.getInt(KEY_POSITION_SONG);
            songs = bundle.getParcelableArrayList(KEY_LIST_SONG);
        }

        preferences = new AppPreferences(context);
        // Defaults to light mode when nothing has been saved.
        lightMode = preferences.getBoolean(KEY_MODE_LIGHT, true);
    }

    @Override
    public void l1() {
        super.l1();
        releasePlayer();
    }

    @Override
    public void w1() {
        super.w1();
    }
}
