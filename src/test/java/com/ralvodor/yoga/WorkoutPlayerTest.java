/*
 * Runs PlayerWorkoutActivity with class 1 at level 1 and checks its timing, speech, pose
 * navigation, saved history, rotation, end-of-day lock, music panel and recreation. Time moves
 * only through idle(), so pose timers and the total time advance in step with the asserts. setUp
 * starts Host's video server before each test.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlayerTest {

    private final Host host = new Host();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Host.startVideoServer();
    }

    /** Class 1 at level 1 from its second pose, started over the main screen as the classes screens start it. */
    private Activity startPlayer() {
        host.startMain();
        Activity main = host.back();
        // The player is started from MainYoga_new, and settle returns it as the top activity.
        main.startActivity(new Intent(main, PlayerWorkoutActivity.class).putExtra("KEY_ID_CLASSES", 1)
                .putExtra("KEY_ID_TYPE", 1).putExtra("KEY_CURRENT_POSITION", 1));
        return host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // The paused main looper's clock moves ahead by whole seconds and runs every task that
        // falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void workoutRunsPoseAfterPoseSpeaksJumpsKeepsItsPlaceOnRotationAndLocksTheDay() {
        // A speech engine with US English: Robolectric answers the exact locale as a variant
        // match, where an engine answers LANG_COUNTRY_AVAILABLE, the answer the app asks for.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US", "engine"));
        Activity player = startPlayer();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine's success is reported by hand through the listener the player registered.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The first pose starts before the engine: it is spoken once the engine is ready.
        assertEquals(context.getString(R.string.exerciseDescription3), tts.getLastSpokenText());
        RecyclerView poses = player.findViewById(R.id.recyclerPortPoses);
        // Class 1 at level 1 has 13 poses, and position 1 is Warrior One.
        assertEquals(13, poses.getAdapter().getItemCount());
        assertEquals("Warrior One", text(player, R.id.nameExercise));
        String seconds = text(player, R.id.secondsRemain), total = text(player, R.id.totalTimeHor);
        // The strings are compared, not parsed, so any change to both counters within five seconds
        // passes.
        idle(5);
        assertTrue(!seconds.equals(text(player, R.id.secondsRemain)) && !total.equals(text(player, R.id.totalTimeHor)));

        // With the earlier 5 seconds, 30 seconds end Warrior One's first side; the same pose
        // follows as its second side and is spoken with " Second side" appended.
        idle(25);
        assertEquals("Warrior One Second side", text(player, R.id.nameExercise));
        assertTrue(tts.getSpokenTextList().contains(context.getString(R.string.exerciseDescription3) + " Second side"));
        SQLiteDatabase db = new DataBase(context).getReadableDatabase();
        // Finishing the side writes its time to history as 30000, the 30 idled seconds in
        // milliseconds.
        assertEquals("30000", DatabaseUtils.stringForQuery(db, "SELECT time_done FROM history_data WHERE id_exer = 3", null));

        // Next and previous each move one pose, and previous returns to the second side, not the
        // first.
        player.findViewById(R.id.exo_next).performClick();
        assertEquals("Warrior Two", text(player, R.id.nameExercise));
        player.findViewById(R.id.exo_prev).performClick();
        assertEquals("Warrior One Second side", text(player, R.id.nameExercise));
        player.findViewById(R.id.buttonAction).performClick();
        idle(1);
        // A row tap jumps straight to that pose: row 0 is the class's first pose even though the
        // player started at position 1.
        poses.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Mountain Pose", text(player, R.id.nameExercise));
        assertEquals(View.GONE, player.findViewById(R.id.hidden_panel).getVisibility());

        // A rotation, which the activity handles itself (configChanges in the manifest).
        RuntimeEnvironment.setQualifiers("+land");
        // setQualifiers changes only the configuration the resources report, so
        // onConfigurationChanged is called by hand, and the same activity must keep its pose.
        player.onConfigurationChanged(player.getResources().getConfiguration());
        assertEquals(View.VISIBLE, player.findViewById(R.id.containerPortrait).getVisibility());
        assertEquals("Mountain Pose", text(player, R.id.nameExercise));

        // The long idle runs the class to its end; the lock key then holds today in the yyyy-MM-dd
        // form, and dismissing the closing dialog finishes the player.
        idle(500);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                new SharedPreferance().GetSharedPreferences(context, "lock_workout"));
        ShadowDialog.getLatestDialog().dismiss();
        host.settle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void musicPanelOpensOverThePlayingTrackPausesItAndLeavesTheRingerAlone() {
        AudioManager audio = context.getSystemService(AudioManager.class);
        // The ringer is set to 3 first, so the music controls can be shown to leave it at 3 and
        // unmuted.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        Activity player = startPlayer();
        player.findViewById(R.id.buttonList).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.media).getVisibility());
        // A free user hears one of the free tracks.
        assertTrue(Constants.getSimpleSound().contains(text(player, R.id.musicName) + ".mp3"));
        assertTrue(Constants.mediaPlayerView.mp.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertFalse(Constants.mediaPlayerView.mp.isPlaying());

        // The music's switch and bar set the music's own volume; the phone's ringer keeps its own.
        player.findViewById(R.id.enableAudio).performClick();
        ((SeekBar) player.findViewById(R.id.volume_sound)).setProgress(7);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        // Turning the music on and moving the bar gives the player a left volume above 0; turning
        // it off sets it to exactly 0, hence the delta of 0.
        assertTrue(shadowOf(Constants.mediaPlayerView.mp).getLeftVolume() > 0);
        player.findViewById(R.id.enableAudio).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(0, shadowOf(Constants.mediaPlayerView.mp).getLeftVolume(), 0);
    }

    @Test
    public void anActivityMadeAnewGoesOnFromItsPose() {
        // With no position extra, setup takes the activity through creation to visible without the
        // main screen beneath it.
        ActivityController<PlayerWorkoutActivity> player = Robolectric.buildActivity(PlayerWorkoutActivity.class,
                new Intent(context, PlayerWorkoutActivity.class).putExtra("KEY_ID_CLASSES", 1).putExtra("KEY_ID_TYPE", 1)).setup();
        idle(35);
        String pose = text(player.get(), R.id.nameExercise);
        // As after a change of language or window size, which the activity does not handle itself.
        player.recreate();
        idle(1);
        assertEquals(pose, text(player.get(), R.id.nameExercise));
    }
}
