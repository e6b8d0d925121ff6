/*
 * Tests the Classes tab end to end on top of AppTest: each test starts from main(), goes to the
 * Classes tab with frag2, and picks levels, classes and poses by row position through tapRow.
 * Videos live on external storage at AppTest.video paths, and startWhenVideosAreThere waits until
 * the download dialog has given way to the start dialog before starting. Downloads and pose loads
 * run as AsyncTasks; some tests send them to a list with ShadowPausedAsyncTask.overrideExecutor so
 * that they run exactly when the test chooses. Playback is driven only by advancing the main
 * looper's clock with idleFor.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.CustomWorkoutsFragment;
import com.ralvodor.yoga.Fragments.Fragment2_Clases_Type;
import com.ralvodor.yoga.Fragments.Fragment2_Classes_Workout;
import com.ralvodor.yoga.Fragments.PlayerClasses_n;
import com.ralvodor.yoga.customWorkout.CustomWorkout;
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
        // The start dialog is told apart from the download dialog by having no progress view; its
        // cancel_download button is the Start button.
        host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.progress) == null);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_download));
    }

    @Test
    public void aFreeUserIsOfferedTheExtraClasses() throws Exception {
        main();
        tap(R.id.frag2);
        // Row 3 of the level list is a class type that a free user cannot open.
        tapRow(R.id.swipe_target, 3);
        assertTrue(Host.tabScreen(host.top()) instanceof UltimateSubscribe);
    }

    @Test
    public void nutritionShowsSevenDaysAndOffersTheirMeals() throws Exception {
        main();
        tap(R.id.frag2);
        // Row 6 of the level list is nutrition; its first day also leads to the upgrade screen.
        tapRow(R.id.swipe_target, 6);
        RecyclerView days = host.top().findViewById(R.id.list_nutritions);
        assertEquals(7, days.getAdapter().getItemCount());
        host.tap(days.getChildAt(0));
        assertTrue(Host.tabScreen(host.top()) instanceof UltimateSubscribe);
    }

    /** The poses of the first level's first class, from the Classes tab. */
    private void openFirstClass() throws Exception {
        main();
        tap(R.id.frag2);
        // Level row 0 lists its classes, and class row 0 then lists that class's poses in the same
        // listView id.
        tapRow(R.id.swipe_target, 0);
        tapRow(R.id.listView, 0);
    }

    @Test
    public void aClassPlaysThroughWithVoiceHistoryLockAndRating() throws Exception {
        openFirstClass();
        // Tapping the first pose starts the whole class from its start.
        tapRow(R.id.listView, 0);
        startWhenVideosAreThere();
        assertTrue(Host.tabScreen(host.top()) instanceof PlayerClasses_n);
        // Only time passes: the segments follow each other to the class's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        SharedPreferance prefs = new SharedPreferance();
        String today = new LockDays().getEndOfDay(new Date());
        // A finished class stores the end of today under lock_workout, the day that
        // ClassesCarouselTest backdates to lock the cards.
        assertEquals(today, prefs.GetSharedPreferences(context, "lock_workout"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(context.getString(R.string.completedKey), voice.getLastSpokenText());
        History_Get history = new History_Get();
        // Eight exercise records are stored under the first recorded day.
        assertEquals(8, history.get_all_exercise_to_history(context, history.get_historyDistinct(context).get(0)).size());
    }

    @Test
    public void aCancelledDownloadStartsNoClass() throws Exception {
        openFirstClass();
        tapRow(R.id.listView, 0);
        host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.progress) == null);
        // Cancelling the start dialog leaves the pose list on screen without starting the class.
        ShadowDialog.getLatestDialog().cancel();
        // One video of the class is gone again; it is fetched when the network answers.
        Fragment2_Classes_Workout workout = (Fragment2_Classes_Workout) Host.tabScreen(host.top());
        // Deleting the first pose's video makes the next tap need a download; assertTrue also
        // checks that the file existed.
        assertTrue(video(((Classes_Workout) workout.listView.getAdapter().getItem(0)).repeaty).delete());
        List<Runnable> downloads = new ArrayList<>();
        // Downloads are queued instead of run, so the dialog can be cancelled before any of them
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        tapRow(R.id.listView, 0);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_download));
        // The queued downloads finish only after the cancel, and once settled no dialog is
        // showing, so a late download does not start the class.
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
        // Reads the first three child rows, which are all on screen without scrolling.
        for (int i = 0; i < 3; i++) names.add(((TextView) classes.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Balance", "Strength", "Flexibility"), names);
        tapRow(R.id.listView, 1);
        Fragment2_Classes_Workout workout = (Fragment2_Classes_Workout) Host.tabScreen(host.top());
        workout.viewPager.setCurrentItem(2); // a swipe on to the third class
        // Waits until the list shows the third class's poses, whose first video code is 7_0,
        // before tapping, so the tap acts on that class.
        host.waitFor(() -> !workout.listView.getAdapter().isEmpty() && "7_0".equals(((Classes_Workout) workout.listView.getAdapter().getItem(0)).repeaty));
        tapRow(R.id.listView, 0);
        startWhenVideosAreThere();
        // The player is started for class 3 of the level, and every video of class 3 at level 1 is
        // on disk afterwards.
        assertEquals(3, Host.tabScreen(host.top()).getArguments().getInt("id_classes"));
        for (Classes_Workout w : new Classes_Workout(context).get_all_exercise(3, 1)) assertTrue(video(w.repeaty).exists());
    }

    @Test
    public void theShownPosesStayUntilASwipedToClassHasLoadedItsOwn() throws Exception {
        openFirstClass();
        Fragment2_Classes_Workout workout = (Fragment2_Classes_Workout) Host.tabScreen(host.top());
        // The next class's poses load on another thread; its turn comes while the list is shown.
        List<Runnable> loads = new ArrayList<>();
        // The load of the class swiped to is caught, so the test decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        workout.viewPager.setCurrentItem(1);
        host.waitFor(() -> !loads.isEmpty());
        // Passing null puts the default executor back so later tasks run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        loads.get(0).run();
        // Just after the load, while its result is not yet applied on the main thread, the list's
        // count still agrees with its adapter.
        assertEquals(workout.listView.getCount(), workout.listView.getAdapter().getCount());
        host.settle();
        // After settling, the list shows the second class, whose first video is 2_0.
        assertEquals("2_0", ((Classes_Workout) workout.listView.getAdapter().getItem(0)).repeaty);
    }

    @Test
    public void skippingAPoseNameGivesThePoseItsOwnLengthVideoAndButtons() throws Exception {
        openFirstClass();
        // Row 11 is the pose before the last one; next_bt moves to the last pose and skip passes
        // over its spoken name.
        tapRow(R.id.listView, 11);
        startWhenVideosAreThere();
        // On to the last pose, of two minutes after the others' thirty seconds, and past its name.
        tap(R.id.next_bt);
        tap(R.id.skip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds into a two-minute pose, the timer shows 1:5x remaining.
        assertTrue(((TextView) host.top().findViewById(R.id.timer_progress)).getText().toString().startsWith("1:5"));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.video).getVisibility());
        assertTrue(host.top().findViewById(R.id.prev_bt).isEnabled());
    }

    @Test
    public void skippingTheLastPoseWhoseVideoCannotLoadLeavesTheClass() throws Exception {
        openFirstClass();
        tapRow(R.id.listView, 11);
        startWhenVideosAreThere();
        // The last pose's video is gone and there is no connection to fetch it again.
        assertTrue(video("10_0").delete());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Two minutes of looper time move the class on toward the pose whose video is missing; the
        // dialog shown then has ok_exit, which returns to the class's pose list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_exit));
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment2_Classes_Workout);
    }

    /** Names a new workout in the add dialog and saves it. */
    private void addCustomWorkout(String name) {
        // The add button opens a dialog whose message field takes the name, and ok_exit saves it.
        tap(R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText(name);
        host.tap(dialog.findViewById(R.id.ok_exit));
    }

    private List<String> customWorkoutRows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Host.item reaches each adapter position, not only the rows that are laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(((TextView) Host.item(list, i).findViewById(R.id.title)).getText().toString());
        return names;
    }

    /** A finger holds a row's drag handle, moves it one and a half rows down and lets go. */
    private void dragDown(RecyclerView list, int position) {
        View handle = Host.item(list, position).findViewById(R.id.drag_handle);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Touch events go to the list, so the handle's centre is taken relative to the list's own
        // position in the window.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        float row = Host.item(list, position).getHeight();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a quarter row each, 1.5 rows in all: with rows 100 px high, y rises by 25,
        // 50 … 150, and the finger lifts at 150.
        for (int step = 1; step <= 6; step++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y + row * step / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + row * 1.5f, 0));
        host.settle();
    }

    @Test
    public void aCustomWorkoutRowActsOnItsOwnWorkoutAfterAnAddOrADrag() throws Exception {
        main();
        host.open(CustomWorkoutsFragment.class.getName());
        CustomWorkout saved = new CustomWorkout(context);
        addCustomWorkout("Morning");
        tap(R.id.edit);
        addCustomWorkout("Evening");
        RecyclerView list = host.top().findViewById(R.id.listCustomWorkout);
        // The newest workout is listed first.
        assertEquals(List.of("Evening", "Morning"), customWorkoutRows(list));
        // Deleting row 1 removes Morning, so only Evening is left in storage.
        host.tap(Host.item(list, 1).findViewById(R.id.delete_btn));
        assertEquals("Evening", saved.getAllCustom().get(0).name);
        // Saved after an older one was deleted, the new workout still comes first.
        addCustomWorkout("Noon");
        assertEquals(List.of("Noon", "Evening"), customWorkoutRows(list));
        // The drag swaps the two rows; deleting row 1 afterwards removes Noon, which shows that
        // each row acts on the workout it now displays.
        dragDown(list, 0);
        assertEquals(List.of("Evening", "Noon"), customWorkoutRows(list));
        host.tap(Host.item(list, 1).findViewById(R.id.delete_btn));
        assertEquals(1, saved.getAllCustom().size());
        assertEquals("Evening", saved.getAllCustom().get(0).name);
    }
}
