/*
 * Drives the main screen's pose list through the Robolectric host that AppTest provides. The tests
 * cover search filtering, opening a pose's video and its photo, a single pose download that the
 * test holds back and then lets finish, and the download-all button offline, against a dead video
 * host and online. Each test calls main() first and then reaches into whatever screen the top
 * activity's tab shows. One test swaps the AsyncTask executor, so app work waits in a list until
 * answer() runs it.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvodor.yoga.Fragments.Foto_full_screen;
import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.Fragments.Videos_yoga_new;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.Poses_exercise;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosesTest extends AppTest {

    /**
     * The list is looked up again on each call from the screen the tab shows at that moment, so a
     * screen replaced by navigation or filtering is never read through an old reference.
     */
    private ListView poses() {
        return Host.tabScreen(host.top()).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void searchFiltersThePoseList() throws Exception {
        main();
        EditText search = host.top().findViewById(R.id.search);
        search.setText("pose");
        // The count is read straight after setText, so the filter must apply at once: "pose"
        // leaves 4 of the adapter's items and an unknown word leaves none.
        assertEquals(4, poses().getAdapter().getCount());
        search.setText("xyz");
        assertEquals(0, poses().getAdapter().getCount());
        tap(R.id.clear);
        assertEquals(10, poses().getAdapter().getCount());
    }

    @Test
    public void aPoseVideoIsFetchedAndLoopsAndItsPhotoOpens() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is set before main(), so every MediaPlayer the app creates is collected;
        // the last one created is taken to be the pose video's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main();
        host.tap(poses().getChildAt(0));
        host.waitFor(() -> Host.tabScreen(host.top()) instanceof Videos_yoga_new);
        // The file name is the pose id followed by "_0"; the first row's pose has id 9.
        assertTrue(video("9_0").exists());
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        tap(R.id.image_foto);
        assertTrue(Host.tabScreen(host.top()) instanceof Foto_full_screen);
        // Back walks the tab's own stack: photo, then video, then the pose list.
        host.back();
        assertTrue(Host.tabScreen(host.top()) instanceof Videos_yoga_new);
        host.back();
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment1_Poses);
    }

    /** Lets the downloads that the app has started go on to their end. */
    private void answer(List<Runnable> downloads) {
        // Copying and clearing first means any work queued while these run waits for the next call
        // instead of joining this pass.
        List<Runnable> started = new ArrayList<>(downloads);
        downloads.clear();
        started.forEach(Runnable::run);
        host.settle();
    }

    @Test
    public void aPoseFoundBySearchGetsItsOwnVideoAndACancelledOneLeavesNone() throws Exception {
        main();
        // The network answers when the test lets it.
        List<Runnable> downloads = new ArrayList<>();
        // From here, AsyncTask work the app starts is only queued, so the download dialog can be
        // used while nothing has run.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        EditText search = host.top().findViewById(R.id.search);
        search.setText("pose");
        // The row is read before the tap, so its id names the file that the tap on the filtered
        // row 1 should fetch.
        Poses_exercise chosen = (Poses_exercise) poses().getAdapter().getItem(1);
        File file = video(chosen.id_exercise + "_0");

        tapRow(R.id.swipe_target, 1);
        // Cancel is tapped while the download is still queued; running it afterwards must neither
        // open the pose nor leave a file behind.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_download));
        answer(downloads);
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment1_Poses);
        assertFalse(file.exists());

        // Tapped again, the app pauses a moment while its video comes.
        tapRow(R.id.swipe_target, 1);
        host.interrupt();
        answer(downloads);
        assertTrue(file.exists());
        // The opened screen carries the chosen pose's id, which shows that the filtered row was
        // used and not row 1 of the full list.
        assertEquals(chosen.id_exercise, Host.tabScreen(host.top()).getArguments().getInt("id_exercise"));
    }

    @Test
    public void downloadAllFetchesEveryVideoAndOfflineSaysSo() throws Exception {
        main();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the button only shows the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.download);
        assertEquals("Please check your wi-fi or cellular internet connection!", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The video host does not answer: the first failed video ends the download.
        String videoHost = Constants.url_videos;
        // Port 1 on the loopback address makes the first request fail; the finally block restores
        // the static URL so the later download and other tests see the real host.
        Constants.url_videos = "http://127.0.0.1:1/yoga_video/";
        try {
            int toasts = ShadowToast.shownToastCount();
            tap(R.id.download);
            host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Exactly one more toast: the failure is reported once and the download stops there.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        } finally {
            Constants.url_videos = videoHost;
        }
        ArrayList<Classes_Workout> all = new Classes_Workout(context).get_all_exercise_download();
        tap(R.id.download);
        // The waits uses the last entry's file as the sign that the download has ended, then every
        // entry's repeaty name is checked.
        host.waitFor(() -> video(all.get(all.size() - 1).repeaty).exists());
        for (Classes_Workout w : all) assertTrue(w.repeaty, video(w.repeaty).exists());
    }
}
