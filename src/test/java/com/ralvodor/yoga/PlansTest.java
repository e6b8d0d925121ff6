/*
 * Tests the weekly plan screen opened over the main screen. The seven-day strip must mark today,
 * and a day's poses must start the player at the tapped pose with the class, type and position as
 * extras. A switched-off day must show the rest picture, and a free user whose workout lock is
 * from another day gets the offers. The second test drives the weather badge in three steps: the
 * location question and permission request, a read of a fixed device location once access is
 * granted, and a lookup against a port with nothing listening, which must hide the badge.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.plans.WorkoutPlansFragment;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Calendar;

/** The later version's weekly plan and its weather badge. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * A new Host for each test, whose constructor prepares storage, permissions and media lengths
     * before the first activity starts.
     */
    private final Host host = new Host();
    private final Context context = RuntimeEnvironment.getApplication();

    private View openPlan() throws Exception {
        // openOnMain launches the app from the splash, so each test calls this only once; reopen
        // afterwards just replaces the tab's screen.
        return Host.tabScreen(host.openOnMain(WorkoutPlansFragment.class.getName())).getView();
    }

    private View reopen() throws Exception {
        // Puts a new plan fragment into the current tab, so the plan reads the permission,
        // location and weather address again.
        return Host.tabScreen(host.open(WorkoutPlansFragment.class.getName())).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Fragment offer() {
        // The offers are found by the tag frag_upgrade in the manager that holds the tab screen,
        // not among the tab screen's own children.
        return Host.tabScreen(host.top()).getParentFragmentManager().findFragmentByTag("frag_upgrade");
    }

    @Test
    public void theWeekOfTheSavedLevelOpensTheDaysClassInThePlayer() throws Exception {
        PrefsUtilsWtContext profile = new PrefsUtilsWtContext(context);
        // Level 2 picks the classes checked below, and the KEY_TIME_TRAINING6 flag off switches
        // off the day that the later checks treat as Sunday.
        profile.setIntegerPreferenceProfile("KEY_LEVEL_TRAINING_YOGA", 2);
        profile.setBooleanPreferenceProfile("KEY_TIME_TRAINING6", false);
        View plan = openPlan();
        RecyclerView days = plan.findViewById(R.id.recyclerDays);
        RecyclerView poses = plan.findViewById(R.id.recyclerPoses);
        // Calendar counts Sunday as 1 through Saturday as 7, while the strip starts at Monday as
        // 0. Adding 5 mod 7 maps Monday (2) to 0 and Sunday (1) to 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("Mon", text(Host.item(days, 0), R.id.nameDay));
        assertEquals(View.VISIBLE, Host.item(days, today).findViewById(R.id.selectedBackground).getVisibility());

        // Tuesday is the level's second class; its fourth pose starts the player there.
        Host.item(days, 1).performClick();
        host.settle();
        assertEquals(View.VISIBLE, Host.item(days, 1).findViewById(R.id.selectedBackground).getVisibility());
        assertEquals("Downward Dog", text(Host.item(poses, 0), R.id.title));
        Host.item(poses, 3).performClick();
        Activity player = host.settle();
        assertTrue(player instanceof PlayerWorkoutActivity);
        // Class 2 follows from Tuesday being the level's second class. The position extra defaults
        // to -1, so a missing extra cannot pass as position 0.
        assertEquals(2, player.getIntent().getIntExtra("KEY_ID_CLASSES", 0));
        assertEquals(3, player.getIntent().getIntExtra("KEY_ID_TYPE", 0));
        assertEquals(3, player.getIntent().getIntExtra("KEY_CURRENT_POSITION", -1));
        // Finishing the player and settling pops it off the host's stack and resumes the main
        // screen, so the plan's views are live again.
        player.finish();
        host.settle();

        // Sunday is switched off: the rest picture instead of poses and Start.
        Host.item(days, 6).performClick();
        host.settle();
        // A switched-off day fills the pose list with no items.
        assertEquals(0, poses.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.imageRelax).getVisibility());
        assertEquals(View.INVISIBLE, plan.findViewById(R.id.startWorkout).getVisibility());

        // A free user whose lock is from another day gets the offers instead of the player.
        new SharedPreferance().SalveazaSharedPreferences("lock_workout", "2000-01-01", context);
        // Monday has a class, so pressing nextQuery would normally start the player; with a lock
        // dated another day, a free user must get the offers instead.
        Host.item(days, 0).performClick();
        plan.findViewById(R.id.nextQuery).performClick();
        host.settle();
        // The first press shows the one-time offer. After it is dismissed, the second press shows
        // the general offer, and the main activity stays on top because the player never starts.
        assertTrue(offer() instanceof OneTimeSubscribe);
        ((OneTimeSubscribe) offer()).dismiss();
        host.settle();
        plan.findViewById(R.id.nextQuery).performClick();
        host.settle();
        assertTrue(offer() instanceof UltimateSubscribe);
        assertTrue(host.top() instanceof MainYoga_new);
    }

    @Test
    public void theBadgeShowsTheWeatherOfTheDevicesPlace() throws Exception {
        // Points Constants.url_weather at a local server started for this run.
        Host.startWeatherServer();
        View plan = openPlan();
        // Without location access, the badge opens the question dialog instead of looking up the
        // weather.
        plan.findViewById(R.id.buttonAction).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("WEATHER LOCATION", text(ask.getWindow().getDecorView(), R.id.titleWeather));
        // Done on the question must lead to a system request for coarse location.
        ask.findViewById(R.id.btnDone).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(host.top()).getNextStartedActivity(); // the system's question, answered yes below

        // Grants the permission and sets a last known GPS fix, playing the user's yes and the
        // device's position that the lookup will read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        // Back leaves the plan and reopen builds a new one, which now finds the permission and the
        // location without asking.
        host.back();
        plan = reopen();
        View badge = plan.findViewById(R.id.buttonAction);
        TextView temperature = plan.findViewById(R.id.tempWeather);
        // The lookup finishes off the main thread, so waitFor polls until the temperature shows;
        // the text and icon checked next depend on the local server's reply.
        host.waitFor(() -> temperature.getVisibility() == View.VISIBLE);
        assertEquals("9°", temperature.getText().toString());
        assertEquals(R.drawable.weather_clouds, shadowOf(badge.getBackground()).getCreatedFromResId());

        // A lookup that finds no service hides the badge.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 gets a free port, and closing the socket when the try ends leaves nothing
            // listening there, so the lookup's connection is refused.
            Constants.url_weather = "http://127.0.0.1:" + closed.getLocalPort() + "/current";
        }
        host.back();
        View hidden = reopen().findViewById(R.id.buttonAction);
        // The fresh plan's badge is watched until the failed lookup hides it.
        host.waitFor(() -> hidden.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, hidden.getVisibility());
    }
}
