package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PosesTest extends AppTest {

    private ListView poses() {
        return Host.tabScreen(host.top()).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void searchFiltersThePoseList() throws Exception {
        main();
        EditText search = host.top().findViewById(R.id.search);
        search.setText("pose");
        assertEquals(4, poses().getAdapter().getCount());
        search.setText("xyz");
        assertEquals(0, poses().getAdapter().getCount());
        tap(R.id.clear);
        assertEquals(10, poses().getAdapter().getCount());
    }

    @Test
    public void aPoseVideoIsFetchedAndLoopsAndItsPhotoOpens() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main();
        host.tap(poses().getChildAt(0));
        host.waitFor(() -> Host.tabScreen(host.top()) instanceof Videos_yoga_new);
        assertTrue(video("9_0").exists());
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        tap(R.id.image_foto);
        assertTrue(Host.tabScreen(host.top()) instanceof Foto_full_screen);
        host.back();
        assertTrue(Host.tabScreen(host.top()) instanceof Videos_yoga_new);
        host.back();
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment1_Poses);
    }

    @Test
    public void downloadAllFetchesEveryVideoAndOfflineSaysSo() throws Exception {
        main();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.download);
        assertEquals("Please check your wi-fi or cellular internet connection!", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ArrayList<Classes_Workout> all = new Classes_Workout(context).get_all_exercise_download();
        tap(R.id.download);
        host.waitFor(() -> video(all.get(all.size() - 1).repeaty).exists());
        for (Classes_Workout w : all) assertTrue(w.repeaty, video(w.repeaty).exists());
    }
}
