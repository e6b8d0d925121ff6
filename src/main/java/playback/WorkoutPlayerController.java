package playback;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.ralvodor.yoga.my_class.Constants;

import java.util.ArrayList;

import model.Exercise;

/**
 * Plays the pose videos of a workout on a PlayerView, one pose at a time, each looping. The
 * videos come from the video host (Constants.url_videos + "video" + code + ".mp4", as the
 * downloads name them) through the given data source factory. stop() releases the player and
 * load() makes a new one at the same pose.
 */
public class WorkoutPlayerController {
    private final Context context;
    private final ArrayList<Exercise> exercises;
    private final PlayerView view;
    private DataSource.Factory factory;
    private ExoPlayer player;
    private int index;
    private boolean playWhenReady = true;

    public WorkoutPlayerController(Context context, ArrayList<Exercise> exercises, PlayerView view) {
        this.context = context;
        this.exercises = exercises;
        this.view = view;
    }

    public void init(Bundle savedInstanceState, DataSource.Factory factory) {
        this.factory = factory;
    }

    public void load() {
        player = new ExoPlayer.Builder(context).build();
        ProgressiveMediaSource.Factory sources = new ProgressiveMediaSource.Factory(factory);
        for (Exercise exercise : exercises) {
            player.addMediaSource(sources.createMediaSource(
                    MediaItem.fromUri(Constants.url_videos + "video" + exercise.code + ".mp4")));
        }
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.seekTo(index, 0);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
        view.setPlayer(player);
    }

    public void seekTo(boolean play, int position) {
        index = position;
        if (player != null) player.seekTo(position, 0);
        setPlayWhenReady(play);
    }

    public void next() {
        if (index + 1 < exercises.size()) seekTo(true, index + 1);
    }

    public void previous() {
        if (index > 0) seekTo(true, index - 1);
    }

    /** Puts the pose after position in this player, playing or not. */
    public void updateState(boolean play, int position) {
        if (position + 1 < exercises.size()) seekTo(play, position + 1);
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (player != null) player.setPlayWhenReady(play);
    }

    public void stop() {
        if (player != null) {
            view.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /** The pose shown, or null while stopped. */
    public Integer getCurrentIndex() {
        return player == null ? null : index;
    }

    public MediaItem getCurrentSource() {
        return player == null ? null : player.getCurrentMediaItem();
    }
}
