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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.image.loader.UILApplication;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import com.google.android.exoplayer2.util.Util;

import songinfo.Song;

import java.util.ArrayList;

public class PlayerAudioFragment extends Fragment {

    /**
     * Preference key for the saved colour mode; the two keys below are argument-bundle keys shared
     * by newInstance and onCreate.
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
    private PrefsUtilsWtContext preferences;
    private ExoPlayer player;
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
        Cache cache = UILApplication.getCache(getContext());
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getContext());
        // A fragment size of -1 (C.LENGTH_UNSET) turns off fragmentation, so each cached resource
        // is written as one file rather than split.
        CacheDataSink.Factory cacheDataSinkFactory = new CacheDataSink.Factory().setCache(cache).setFragmentSize(C.LENGTH_UNSET);

        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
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

        // lightMode has already been loaded from preferences in onCreate, so the first render matches
        // the saved mode.
        applyModeColors(lightMode);
    }

    private void onModeClick(View view) {
        lightMode = !lightMode;
        applyModeColors(lightMode);
        preferences.setBooleanPreferenceProfile(KEY_MODE_LIGHT, lightMode);
    }

    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The song list and start index go into the arguments under the same keys onCreate reads back, so
     * they are restored with the arguments.
     */
    public static PlayerAudioFragment newInstance(ArrayList<Song> listSong, int position) {

        Bundle args = new Bundle();
        args.putInt(KEY_POSITION_SONG, position);
        args.putParcelableArrayList(KEY_LIST_SONG, listSong);
        PlayerAudioFragment fragment = new PlayerAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyModeColors(boolean lightMode) {
        if (lightMode) {
            backgrPlayer.setBackgroundColor(Color.parseColor("#ffffff"));
            playerView.setShutterBackgroundColor(Color.parseColor("#ffffff"));
            buttonAction.setBackgroundResource(R.drawable.ic_icons_mode_dark);
            actionBackMenuBt.setBackgroundResource(R.drawable.ic_back_menu_dark);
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
            actionBackMenuBt.setBackgroundResource(R.drawable.ic_back_menu_light);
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
            position = player.getCurrentPosition();
            currentIndex = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Up to API 23 the player is (re)created here; above that it is created in onStart
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    public void initializePlayer() {
        // Needs mediaSourceFactory, which onCreate builds, so this must not run before onCreate.
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        // True at first; then as savePlaybackState left it, so a player paused on leaving stays so
        player.setPlayWhenReady(playWhenReady);

        // The listener is added first, so it hears the first track's metadata, and even when
        // there is nothing to play.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d("StatePlayer", "state->" + playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Recreate the player after a playback error, stopped: it loads again when play is
                // tapped, so an error that stays (no network) does not recreate it over and over
                releasePlayer();
                initializePlayer();
                player.stop();
                Player.Listener.super.onPlayerError(error);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                // The song's place in songs, which the playlist's index is not once a song is skipped
                int index = Integer.parseInt(player.getCurrentMediaItem().mediaId);
                nameSong.setText(songs.get(index).getTitle());
                RequestBuilder<Drawable> thumbnail = Glide.with(PlayerAudioFragment.this.getContext()).load(songs.get(index).getCover()).centerCrop();
                thumbnail.apply(new RequestOptions().transform(new RoundedCorners(300))).into(coverSong);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Log.d("StatePlayer", "getPeriodCount->" + timeline.getPeriodCount());
            }
        });

        // songs can be null when the arguments bundle holds no list under KEY_LIST_SONG.
        if (songs != null && !songs.isEmpty()) {
            for (int i = 0; i < songs.size(); i++) {
                // Songs without a URL are skipped, so the playlist can hold fewer items than
                // songs.
                if (songs.get(i).getUrl() != null) {
                    // The title goes with the item, so each track's metadata differs and
                    // onMediaMetadataChanged names it even when the file carries no tags.
                    MediaItem item = new MediaItem.Builder().setUri(songs.get(i).getUrl()).setMediaId(String.valueOf(i))
                            .setMediaMetadata(new MediaMetadata.Builder().setTitle(songs.get(i).getTitle()).build()).build();
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory)
                            .createMediaSource(item);
                    player.addMediaSource(mediaSource);
                }
            }
            // The index and position come from the arguments or from the last savePlaybackState
            // call.
            boolean haveStartPosition = currentIndex != -1;
            if (haveStartPosition) {
                player.seekTo(currentIndex, position);
            }
            player.prepare();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // State is read before stop and release so the next initializePlayer resumes from the
            // same index and position.
            savePlaybackState();
            wasPlaying = player.getPlayWhenReady();
            player.stop();
            player.release();
            // Clearing the field lets onResume's null check create a new player.
            player = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mediaSourceFactory = createMediaSourceFactory();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments overwrite the field defaults; currentIndex becomes the start index
            // given to newInstance, counted in the playlist, which skips the songs without a URL.
            currentIndex = bundle.getInt(KEY_POSITION_SONG);
            songs = bundle.getParcelableArrayList(KEY_LIST_SONG);
            for (int i = 0; songs != null && i < bundle.getInt(KEY_POSITION_SONG); i++) {
                if (songs.get(i).getUrl() == null) currentIndex--;
            }
        }

        preferences = new PrefsUtilsWtContext(context);
        // Defaults to light mode when nothing has been saved.
        lightMode = preferences.getBooleanPreferenceProfile(KEY_MODE_LIGHT, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is released here, as onResume makes it anew
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above API 23 the player is released here, as onStart makes it anew
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
