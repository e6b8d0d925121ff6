package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.Fragment2_Clases_Type;
import com.ralvodor.yoga.Fragments.Fragment2_Classes_Workout;
import com.ralvodor.yoga.Fragments.PlayerClasses_n;
import com.ralvodor.yoga.lock.LockDays;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassesTest extends AppTest {

    /** The download dialog gives way to the start dialog once every video is there: Start. */
    private void startWhenVideosAreThere() throws InterruptedException {
        host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.progress) == null);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_download));
    }

    @Test
    public void aFreeUserIsOfferedTheExtraClasses() throws Exception {
        main();
        tap(R.id.frag2);
        tapRow(R.id.swipe_target, 3);
        assertTrue(Host.tabScreen(host.top()) instanceof UltimateSubscribe);
    }

    @Test
    public void nutritionShowsSevenDaysAndOffersTheirMeals() throws Exception {
        main();
        tap(R.id.frag2);
        tapRow(R.id.swipe_target, 6);
        RecyclerView days = host.top().findViewById(R.id.list_nutritions);
        assertEquals(7, days.getAdapter().getItemCount());
        host.tap(days.getChildAt(0));
        assertTrue(Host.tabScreen(host.top()) instanceof UltimateSubscribe);
    }

    @Test
    public void aClassPlaysThroughWithVoiceHistoryLockAndRating() throws Exception {
        main();
        tap(R.id.frag2);
        tapRow(R.id.swipe_target, 0);
        tapRow(R.id.listView, 0);
        tapRow(R.id.listView, 0);
        startWhenVideosAreThere();
        assertTrue(Host.tabScreen(host.top()) instanceof PlayerClasses_n);
        // Only time passes: the segments follow each other to the class's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        SharedPreferance prefs = new SharedPreferance();
        String today = new LockDays().getEndOfDay(new Date());
        assertEquals(today, prefs.GetSharedPreferences(context, "lock_workout"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(context.getString(R.string.completedKey), voice.getLastSpokenText());
        History_Get history = new History_Get();
        assertEquals(8, history.get_all_exercise_to_history(context, history.get_historyDistinct(context).get(0)).size());
    }

    @Test
    public void aCancelledDownloadStartsNoClass() throws Exception {
        main();
        tap(R.id.frag2);
        tapRow(R.id.swipe_target, 0);
        tapRow(R.id.listView, 0);
        tapRow(R.id.listView, 0);
        host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.progress) == null);
        ShadowDialog.getLatestDialog().cancel();
        // One video of the class is gone again; it is fetched when the network answers.
        Fragment2_Classes_Workout workout = (Fragment2_Classes_Workout) Host.tabScreen(host.top());
        assertTrue(video(((Classes_Workout) workout.listView.getAdapter().getItem(0)).repeaty).delete());
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        tapRow(R.id.listView, 0);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_download));
        downloads.forEach(Runnable::run);
        host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSwipedToClassIsTheOneThatPlaysOnceItsVideosArrive() throws Exception {
        main();
        tap(R.id.frag2);
        tapRow(R.id.swipe_target, 0);
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment2_Clases_Type);
        // The level's classes carry the names that their history gives them.
        ListView classes = host.top().findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) classes.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Balance", "Strength", "Flexibility"), names);
        tapRow(R.id.listView, 1);
        Fragment2_Classes_Workout workout = (Fragment2_Classes_Workout) Host.tabScreen(host.top());
        workout.viewPager.setCurrentItem(2); // a swipe on to the third class
        host.waitFor(() -> !workout.listView.getAdapter().isEmpty() && "7_0".equals(((Classes_Workout) workout.listView.getAdapter().getItem(0)).repeaty));
        tapRow(R.id.listView, 0);
        startWhenVideosAreThere();
        assertEquals(3, Host.tabScreen(host.top()).getArguments().getInt("id_classes"));
        for (Classes_Workout w : new Classes_Workout(context).get_all_exercise(3, 1)) assertTrue(video(w.repeaty).exists());
    }
}
