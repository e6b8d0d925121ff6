/*
 * Tests the meditation audio screens reached from Explore: the track list and the audio player
 * that a tapped row opens. Each test first calls openMeditation, which stores the main activity in
 * main; tapRow and text read that field, so they only work after it. Expected titles, durations
 * and URLs come from the songs list and are compared to the adapter and the player index by index.
 * The player works on its own threads, so await polls with real sleeps while idling the main
 * looper, and leaveTheApp stops the player after each test.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.yoga.Fragments.explore.SelectOptionFragment;
import com.ralvodor.yoga.Fragments.player_audio.list.ListSongFragment;
import com.ralvodor.yoga.Fragments.player_audio.player.PlayerAudioFragment;
import com.ralvodor.yoga.image.loader.UILApplication;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import presenter.OptionPresenter;
import songinfo.Song;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private final Host host = new Host();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The expected tracks in order; the assertions compare the list adapter and the player's media
     * items against it rather than against fixed values.
     */
    private final List<Song> songs = new OptionPresenter(null).getMeditationSongs();
    /**
     * Null until openMeditation runs.
     */
    private Activity main;

    /** Opens the meditation list from Explore. */
    private FragmentManager openMeditation() throws Exception {
        main = host.openOnMain(SelectOptionFragment.class.getName());
        // Option 3 of the Explore list is the entry that opens the meditation list, as the title
        // check in the first test confirms.
        Host.item(main.findViewById(R.id.recyclerOption), 3).performClick();
        host.settle();
        // The fragment manager that owns the tab screen, so a test can check which fragment fills
        // R.id.fragment after a tap: the list, or the player after a row is tapped.
        return Host.tabScreen(main).getParentFragmentManager();
    }

    private void tapRow(int position) {
        ((RecyclerView) main.findViewById(R.id.recyclerSong)).getChildAt(position).performClick();
        // Runs the click's posted work so the player fragment exists before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the player posts without moving the clock: the placeholder tracks last half a second. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds of real time; sleeping lets the player's
        // own threads move, and idling hands their posted results to the main thread without
        // advancing its clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserts again so that a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    /**
     * The user leaves the app, so its player lets go of the tracks while this test's files are
     * still there; a player left running would report their loss into the next test.
     */
    @After
    public void leaveTheApp() {
        host.leave();
    }

    @Test
    public void soundListShowsItsTracksAndATapOpensThePlayerOnIt() throws Exception {
        FragmentManager tab = openMeditation();
        assertEquals("Meditation", text(R.id.textView4).getText().toString());
        assertEquals(songs.size(), ((RecyclerView) main.findViewById(R.id.recyclerSong)).getAdapter().getItemCount());
        View row = ((RecyclerView) main.findViewById(R.id.recyclerSong)).getChildAt(2);
        assertEquals("Third Eye", ((TextView) row.findViewById(R.id.titleSong)).getText().toString());
        assertEquals(songs.get(2).getDuration(), ((TextView) row.findViewById(R.id.durationSong)).getText().toString());
        // The cover loads asynchronously, so the test waits for it and then asserts, which fails
        // the test if the wait ran out.
        host.waitFor(() -> ((ImageView) row.findViewById(R.id.coverSong)).getDrawable() != null);
        assertNotNull(((ImageView) row.findViewById(R.id.coverSong)).getDrawable());

        tapRow(2);
        // The tap replaces the list with the player in the same container.
        assertTrue(tab.findFragmentById(R.id.fragment) instanceof PlayerAudioFragment);
        await(() -> "Third Eye".equals(text(R.id.nameSong).getText().toString()));
    }

    @Test
    public void playerPlaysTheListFromTheTappedTrackAndKeepsItsMode() throws Exception {
        FragmentManager tab = openMeditation();
        tapRow(1);
        Player player = ((PlayerView) main.findViewById(R.id.playerAudio)).getPlayer();
        // Tapping row 1 loads the whole list into the player, not just that track, and starts at
        // index 1.
        assertEquals(songs.size(), player.getMediaItemCount());
        for (int i = 0; i < songs.size(); i++) {
            assertEquals(songs.get(i).getUrl(), player.getMediaItemAt(i).localConfiguration.uri.toString());
        }
        assertEquals(1, player.getCurrentMediaItemIndex());
        await(() -> songs.get(1).getTitle().equals(text(R.id.nameSong).getText().toString()));
        // Once the track has played, its URL appears among the keys of the app's media cache.
        await(() -> UILApplication.getCache(context).getKeys().contains(songs.get(1).getUrl()));

        main.findViewById(R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        host.waitFor(() -> ((ImageView) main.findViewById(R.id.coverSong)).getDrawable() != null);
        assertNotNull(((ImageView) main.findViewById(R.id.coverSong)).getDrawable());
        // Next and previous move one item through the loaded list, here from index 1 to 2 and
        // back.
        main.findViewById(R.id.exo_next).performClick();
        await(() -> songs.get(2).getTitle().equals(text(R.id.nameSong).getText().toString()));
        main.findViewById(R.id.exo_prev).performClick();
        await(() -> songs.get(1).getTitle().equals(text(R.id.nameSong).getText().toString()));
        main.findViewById(R.id.exo_play).performClick();
        assertTrue(player.getPlayWhenReady());

        View background = main.findViewById(R.id.backgrPlayer);
        assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
        // The mode button switches the background from white to the other colour, makes the title
        // white and stores false under KEY_MODE_LIGHT; the last check of the test depends on this
        // stored value.
        main.findViewById(R.id.buttonAction).performClick();
        assertEquals(Color.parseColor("#372a4c"), ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(Color.WHITE, text(R.id.nameSong).getCurrentTextColor());
        assertFalse(context.getSharedPreferences(PrefsUtilsWtContext.PREFS_NAME, 0).getBoolean("KEY_MODE_LIGHT", true));

        // Leaving the app lets go of the player; coming back goes on with the list on a new one,
        // still paused if it was.
        main.findViewById(R.id.exo_pause).performClick();
        host.leaveAndReturn();
        // The old player is left idle, and a different player instance now holds the same list.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        Player again = ((PlayerView) main.findViewById(R.id.playerAudio)).getPlayer();
        assertNotSame(player, again);
        assertEquals(songs.size(), again.getMediaItemCount());
        assertFalse(again.getPlayWhenReady());

        // Back returns to the track list in the same container.
        host.back();
        assertTrue(tab.findFragmentById(R.id.fragment) instanceof ListSongFragment);
        tapRow(0);
        // Opening any track again shows the mode stored earlier rather than the white default.
        assertEquals(Color.parseColor("#372a4c"),
                ((ColorDrawable) main.findViewById(R.id.backgrPlayer).getBackground()).getColor());
    }
}
