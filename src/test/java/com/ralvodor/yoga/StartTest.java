/*
 * Covers the app's start: the first-launch path from the splash through five profile answers to
 * the home page, the databases and defaults the main screen creates, tab and drawer navigation in
 * MainYoga_new, the subscription offers a free user meets, and the row counts of the first tab
 * screens. Helpers give a readable failure for a view that is not on screen, run one questionnaire
 * step, and count list rows without headers and footers. Tests after the first reach the home page
 * through startMain and then back out of it to MainYoga_new.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.Fragments.Fragment2_Clases_Dificulty;
import com.ralvodor.yoga.Fragments.Fragment4_History;
import com.ralvodor.yoga.Fragments.Fragment4_More;
import com.ralvodor.yoga.Fragments.Home_Page_new_v2;
import com.ralvodor.yoga.Fragments.Other_apps;
import com.ralvodor.yoga.Fragments.Settings;
import com.ralvodor.yoga.Fragments.SplashApplication;
import com.ralvodor.yoga.extra.sqlLite.DataBaseYogaExtra;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.nutrition.db.DatabaseNutrition;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Host host = new Host();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Resets the static tab choice the app reads, so each test begins on the first tab.
        Constants.tab = "tab1";
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The id is turned into its resource name, so a missing view fails with that name instead
        // of a bare NullPointerException on the click.
        assertNotNull(activity.getResources().getResourceEntryName(id) + " is not on screen", view);
        view.performClick();
    }

    /**
     * Choice and continue are clicked in one pass, with no settle between them; the returned
     * activity is whatever is on top after settle, which after the last answer may be a new one.
     */
    private Activity answer(int choice) {
        tap(host.top(), choice);
        tap(host.top(), R.id.nextQuery);
        return host.settle();
    }

    private static int rows(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.swipe_target);
        // When headers or footers exist, ListView's adapter counts them, so they are subtracted to
        // leave only the data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private Activity startMain() {
        Activity home = host.startMain();
        assertTrue(home instanceof Home_Page_new_v2);
        return home;
    }

    @Test
    public void firstStartAsksTheProfileThenOpensTheMainScreen() throws Exception {
        Activity splash = host.launch(SplashApplication.class);
        assertNotNull(splash.findViewById(R.id.splash));
        // The splash's continue opens the first question, and settle lets that change land before
        // answer() looks for a choice.
        tap(splash, R.id.nextQuery);
        host.settle();
        answer(R.id.gymTraining);
        answer(R.id.advancedTraining);
        answer(R.id.staminaTraining);
        answer(R.id.everyTime);
        answer(R.id.backTraining);
        // The home page may come after a delay, so the test waits instead of relying on the last
        // settle.
        Activity top = host.waitFor(() -> host.top() instanceof Home_Page_new_v2);
        assertTrue(top instanceof Home_Page_new_v2);

        SharedPreferences profile = context.getSharedPreferences(PrefsUtilsWtContext.PREFS_NAME, 0);
        // Each answer is stored as a number; the three answers picked here are all saved as 2.
        assertEquals(2, profile.getInt("KEY_TRAINING_YOGA", -1));
        assertEquals(2, profile.getInt("KEY_LEVEL_TRAINING_YOGA", -1));
        assertEquals(2, profile.getInt("KEY_TIME_TRAINING", -1));
        // The problem area is kept under the goal key, where the goal answer stood before it.
        assertEquals(1, profile.getInt("KEY_GOAL_TRAINING", -1));
        // This flag marks the questionnaire as done, which the launch below with a fresh Host
        // relies on to go straight to the home page.
        assertTrue(profile.getBoolean("KEY_PROFILE_RUN", false));

        assertTrue(new Host().launch(SplashApplication.class) instanceof Home_Page_new_v2);
    }

    @Test
    public void mainScreenCreatesDataAndSwitchesTabs() throws Exception {
        Activity home = startMain();
        // The first start of the main screen creates all three databases.
        assertTrue(context.getDatabasePath(DataBase.DB_NAME).exists());
        assertTrue(context.getDatabasePath(DataBaseYogaExtra.DB_NAME).exists());
        assertTrue(context.getDatabasePath(DatabaseNutrition.DB_NAME).exists());
        SharedPreferance prefs = new SharedPreferance();
        assertEquals("07:30", prefs.GetSharedPreferences(context, "reminder_day"));
        assertEquals(5, prefs.GetSharedPreferences_int(context, "breath"));
        assertEquals(2, prefs.GetSharedPreferences_int(context, "ads"));

        // The home page's footer chooses More.
        ((View) home.findViewById(R.id.layout_header_image2).getParent()).performClick();
        Activity main = host.settle();
        assertTrue(main instanceof MainYoga_new);
        assertTrue(Host.tabScreen(main) instanceof Fragment4_More);

        tap(main, R.id.frag2);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof Fragment2_Clases_Dificulty);

        // The menu key is sent straight to the activity; the drawer opens through a static field
        // of MainYoga_new and may take time, hence the wait.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.waitFor(() -> MainYoga_new.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertTrue(MainYoga_new.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        tap(main, R.id.frag3);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof Fragment4_More);

        tap(main, R.id.settings);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof Settings);
        host.back();
        assertTrue(Host.tabScreen(main) instanceof Fragment4_More);
        // A second back from the tab's root screen finishes the activity instead of leaving an
        // empty tab.
        host.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void freeUserPastTheDayOfTheirWorkoutIsOfferedTheSubscription() {
        startMain();
        // The first back leaves the home page for MainYoga_new; the second closes the subscription
        // offer a free user sees over the pose list, as the next test shows.
        Activity main = host.back();
        host.back();
        ListView poses = Host.tabScreen(main).getView().findViewById(R.id.swipe_target);
        // An old lock day puts the free user past their workout day, so tapping a pose opens the
        // subscription instead of the pose.
        new SharedPreferance().SalveazaSharedPreferences("lock_workout", "2000-01-01", context);
        // performItemClick calls the list's item listener as a tap on row 0 would.
        poses.performItemClick(poses.getChildAt(0), 0, 0);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof UltimateSubscribe);
    }

    @Test
    public void eachTabOpensItsFirstScreen() {
        startMain();
        Activity main = host.back();
        assertTrue(main instanceof MainYoga_new);
        // A free user is first offered the subscription, over the pose list.
        assertTrue(Host.tabScreen(main) instanceof OneTimeSubscribe);
        host.back();
        Fragment poses = Host.tabScreen(main);
        assertTrue(poses instanceof Fragment1_Poses);
        // The pose list has 10 rows and the classes tab 7, headers and footers excluded.
        assertEquals(10, rows(poses));

        tap(main, R.id.frag2);
        host.settle();
        Fragment classes = Host.tabScreen(main);
        assertTrue(classes instanceof Fragment2_Clases_Dificulty);
        assertEquals(7, rows(classes));

        tap(main, R.id.frag3);
        host.settle();
        // History and other apps open over the More tab, and back returns to it.
        tap(main, R.id.history);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof Fragment4_History);
        host.back();
        tap(main, R.id.other_apps);
        host.settle();
        assertTrue(Host.tabScreen(main) instanceof Other_apps);
        host.back();
        assertTrue(Host.tabScreen(main) instanceof Fragment4_More);
    }
}
