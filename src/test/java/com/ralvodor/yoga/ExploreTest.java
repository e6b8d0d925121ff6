/*
 * Drives the explore list shown over the main screen's pose list. The first test walks its six
 * rows in order: each row must carry its title, open the matching screen in the shown tab, and
 * give the list back on back. The second test covers the top bar. The menu button must open the
 * left drawer. The bell must ask for the notification permission while notifications are off, and
 * open the reminders once they are on.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.Fragments.classes.main.ClassesYogaFragment;
import com.ralvodor.yoga.Fragments.explore.SelectOptionFragment;
import com.ralvodor.yoga.Fragments.plans.WorkoutPlansFragment;
import com.ralvodor.yoga.Fragments.player_audio.list.ListSongFragment;
import com.ralvodor.yoga.reminder.ReminderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host. Its
     * constructor mounts storage, grants storage access and gives media files a length before any
     * activity starts.
     */
    private final Host host = new Host();

    @Test
    public void eachOptionOpensItsScreenAndBackReturnsToExplore() throws Exception {
        // openOnMain sets the profile flag, launches through the splash and presses back twice. It
        // then replaces the tab's R.id.fragment with the explore list, adding the change to the
        // tab's back stack.
        Activity main = host.openOnMain(SelectOptionFragment.class.getName());
        // Indexed alike with titles, so row i must open screens[i]. The last three rows share one
        // screen class, so only the heading check below tells them apart.
        Class<?>[] screens = {WorkoutPlansFragment.class, ClassesYogaFragment.class, Fragment1_Poses.class,
                ListSongFragment.class, ListSongFragment.class, ListSongFragment.class};
        String[] titles = {"Workout plans", "Classes", "Poses", "Meditation", "Relaxation", "Sleep"};
        for (int option = 0; option < screens.length; option++) {
            // Looked up again on each pass, because the list screen is replaced and then brought
            // back between passes, and its view can be a new one.
            RecyclerView options = Host.tabScreen(main).getView().findViewById(R.id.recyclerOption);
            // Host.item scrolls the row into view and lays the list out first, so a view holder
            // exists even for rows past the first screenful.
            assertEquals(titles[option], ((TextView) Host.item(options, option).findViewById(R.id.nameOption)).getText().toString());
            Host.item(options, option).performClick();
            // settle runs a second of posted work, so the fragment transaction has committed
            // before tabScreen reads the tab.
            host.settle();
            Fragment screen = Host.tabScreen(main);
            assertTrue(screens[option].isInstance(screen));
            // Only options 3 to 5 land on the shared song-list screen, whose heading must repeat
            // the row's title; for example, option 4 expects "Relaxation".
            if (option > 2) assertEquals(titles[option], ((TextView) screen.getView().findViewById(R.id.textView4)).getText().toString());
            // Back must undo just this screen. The next assertion checks that the explore list is
            // the tab's screen again before the next row is tried.
            host.back();
            assertTrue(Host.tabScreen(main) instanceof SelectOptionFragment);
        }
    }

    @Test
    public void menuOpensTheDrawerAndTheBellTheRemindersOnceNotificationsAreAllowed() throws Exception {
        Activity main = host.openOnMain(SelectOptionFragment.class.getName());
        // The drawer is read through the activity's static mDrawerLayout field, so it is checked
        // without holding a reference to the drawer view.
        main.findViewById(R.id.actionBackMenu).performClick();
        // waitFor checks, then sleeps 20 ms, settles and draws a frame, for up to 500 rounds
        // (about ten seconds). The assertion after it fails if the drawer never opened.
        host.waitFor(() -> MainYoga_new.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertTrue(MainYoga_new.mDrawerLayout.isDrawerOpen(Gravity.LEFT));

        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // With notifications off, the bell must request POST_NOTIFICATIONS and leave the explore
        // list in the tab instead of opening the reminders.
        shadowOf(notifications).setNotificationsEnabled(false);
        main.findViewById(R.id.buttonAction).performClick();
        host.settle();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(Host.tabScreen(main) instanceof SelectOptionFragment);

        shadowOf(notifications).setNotificationsEnabled(true);
        // The app targets API 25, which the phone lets set exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A second press, now with notifications on and exact alarms allowed, must replace the
        // tab's screen with the reminders view.
        main.findViewById(R.id.buttonAction).performClick();
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof ReminderView);
    }
}
