/*
 * Tests the Classes carousel, opened on the main screen through Host.openOnMain, and the screens
 * it leads to: the class-type cards, the difficulty picker, the pose list and the workout player.
 * Whether a card is locked depends on whether the user is free and on the day stored under
 * lock_workout with SharedPreferance; a tap on a locked card puts a fragment tagged frag_upgrade
 * into the tab's child fragment manager. The picker is found by its tag in that same child
 * manager, and player launches are checked through the intent extras of the activity returned by
 * host.settle. The last test creates the video files on external storage itself so that the pose
 * list skips downloading.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.PlayerClasses_n;
import com.ralvodor.yoga.Fragments.classes.difficulty.ClassesDifficultyFragment;
import com.ralvodor.yoga.Fragments.classes.exercise_classes.ExerciseClassesFragment;
import com.ralvodor.yoga.Fragments.classes.main.ClassesYogaFragment;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ClassesCarouselTest {

    private final Host host = new Host();
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity openCarousel() throws Exception {
        return host.openOnMain(ClassesYogaFragment.class.getName());
    }

    /**
     * Host.item gives the row view at an adapter position; this helper and tap read or click one
     * child of that row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) Host.item(list, position).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position, int id) {
        Host.item(list, position).findViewById(id).performClick();
    }

    /**
     * Looks up the picker by the tag transition_difficulty in the child manager of the fragment in
     * realtabcontent; the cast gets null if no picker is shown, so call it only after a card tap
     * has settled.
     */
    private ClassesDifficultyFragment picker(Activity main) {
        return (ClassesDifficultyFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.realtabcontent).getChildFragmentManager().findFragmentByTag("transition_difficulty");
    }

    @Test
    public void carouselShowsTheClassTypesAndLocksThemForAFreeUserPastTheirDay() throws Exception {
        Activity main = openCarousel();
        RecyclerView cards = Host.tabScreen(main).getView().findViewById(R.id.recyclerClasses);
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals("Beginner", text(cards, 0, R.id.titleClasses));
        assertEquals("Quick yoga fix", text(cards, 3, R.id.titleClasses));
        host.waitFor(() -> ((ImageView) Host.item(cards, 0).findViewById(R.id.imageClass)).getDrawable() != null);
        assertNotNull(((ImageView) Host.item(cards, 0).findViewById(R.id.imageClass)).getDrawable());
        // A premium class type is locked for a free user.
        assertEquals(View.VISIBLE, Host.item(cards, 3).findViewById(R.id.locked).getVisibility());
        // An unlocked card hides its lock with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Host.item(cards, 0).findViewById(R.id.locked).getVisibility());
        // Tapping the next button of a locked card opens the upgrade screen instead of the picker.
        tap(cards, 3, R.id.nextQuery);
        host.settle();
        assertNotNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                .getChildFragmentManager().findFragmentByTag("frag_upgrade"));

        // Stores a past day under lock_workout, which ClassesTest shows is set to the end of the
        // current day when a class finishes; with that day stored, even the free Beginner card
        // shows locked.
        new SharedPreferance().SalveazaSharedPreferences("lock_workout", "2000-01-01", context);
        // Two backs leave the upgrade screen and the carousel, and reopening it makes the cards
        // read the new value.
        host.back();
        host.back();
        main = host.open(ClassesYogaFragment.class.getName());
        RecyclerView locked = Host.tabScreen(main).getView().findViewById(R.id.recyclerClasses);
        assertEquals(View.VISIBLE, Host.item(locked, 0).findViewById(R.id.locked).getVisibility());
        tap(locked, 0, R.id.nextQuery);
        host.settle();
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                .getChildFragmentManager().findFragmentByTag("frag_upgrade") instanceof UltimateSubscribe);
    }

    @Test
    public void aClassTypeOpensItsClassesTheirPosesAndThePlayer() throws Exception {
        Activity main = openCarousel();
        tap((RecyclerView) Host.tabScreen(main).getView().findViewById(R.id.recyclerClasses), 1, R.id.nextQuery);
        host.settle();
        RecyclerView classes = picker(main).getView().findViewById(R.id.recyclerDifficulty);
        assertEquals(3, classes.getAdapter().getItemCount());
        assertEquals("Strength", text(classes, 1, R.id.typeClass));

        // In the picker, class id is the row position plus one: row 1 gives KEY_ID_CLASSES 2 here,
        // and card 1 gives KEY_ID_TYPE 2.
        tap(classes, 1, R.id.nextQuery);
        Activity player = host.settle();
        assertTrue(player instanceof PlayerWorkoutActivity);
        assertEquals(2, player.getIntent().getIntExtra("KEY_ID_CLASSES", 0));
        assertEquals(2, player.getIntent().getIntExtra("KEY_ID_TYPE", 0));
        // Finishing the player and settling brings the main screen back on top before the next
        // tap.
        player.finish();
        host.settle();

        tap(classes, 2, R.id.showPoses);
        host.settle();
        Fragment poses = Host.tabScreen(main);
        assertTrue(poses instanceof ExerciseClassesFragment);
        RecyclerView rows = poses.getView().findViewById(R.id.recyclerPoses);
        // Thirteen rows, one per video of the class; a two-sided pose has a row for each side,
        // which is why row 5 is the second side of Tree Pose.
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals("Child's Pose", text(rows, 0, R.id.title));
        assertTrue(text(rows, 0, R.id.textView3).length() > 0);
        assertEquals("Tree Pose Second side", text(rows, 5, R.id.title));

        // Tapping pose row 4 of class row 2 starts the player at KEY_CURRENT_POSITION 4 with
        // KEY_ID_CLASSES 3, again the row position plus one.
        Host.item(rows, 4).performClick();
        player = host.settle();
        assertEquals(4, player.getIntent().getIntExtra("KEY_CURRENT_POSITION", 0));
        assertEquals(3, player.getIntent().getIntExtra("KEY_ID_CLASSES", 0));
        player.finish();
        host.settle();

        // Back re-opens the picker on the class the poses were shown for.
        host.back();
        host.settle();
        RecyclerView again = picker(main).getView().findViewById(R.id.recyclerDifficulty);
        // The reopened picker is scrolled so that class row 2, the one whose poses were shown, is
        // the first fully visible row.
        assertEquals(2, ((androidx.recyclerview.widget.LinearLayoutManager) again.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void theMainScreenIsMadeAnewOverThePoseList() throws Exception {
        Activity main = openCarousel();
        tap((RecyclerView) Host.tabScreen(main).getView().findViewById(R.id.recyclerClasses), 0, R.id.nextQuery);
        host.settle();
        tap((RecyclerView) picker(main).getView().findViewById(R.id.recyclerDifficulty), 1, R.id.showPoses);
        host.settle();
        // A configuration change, such as another system language, makes the main screen anew; it
        // opens on the home page again, as at a start.
        main.recreate();
        host.settle();
        // Back from the recreated screen reaches a MainYoga_new instance other than the one the
        // test started with.
        Activity again = host.back();
        assertTrue(again instanceof MainYoga_new && again != main);
    }

    @Test
    public void withEveryVideoOnTheDeviceThePoseListStartsTheGuide() throws Exception {
        Activity main = openCarousel();
        // The same folder that AppTest.video builds paths in.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/video_yoga");
        folder.mkdirs();
        // Creates an empty file for each of the thirteen videos of the first Beginner class, so
        // the pose list finds every one present and shows the start dialog rather than the
        // download one.
        for (String code : new String[]{"1_0", "3_0", "3_1", "4_0", "4_1", "8_0", "8_1", "5_0", "2_0", "2_1", "6_0", "6_1", "10_0"}) {
            new File(folder, "video" + code + ".mp4").createNewFile();
        }
        tap((RecyclerView) Host.tabScreen(main).getView().findViewById(R.id.recyclerClasses), 0, R.id.nextQuery);
        host.settle();
        tap((RecyclerView) picker(main).getView().findViewById(R.id.recyclerDifficulty), 0, R.id.showPoses);
        host.settle();
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        // On the start dialog, the cancel_download button is the one that starts the guide, which
        // then fills the tab as PlayerClasses_n.
        start.findViewById(R.id.cancel_download).performClick();
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof PlayerClasses_n);
    }
}
