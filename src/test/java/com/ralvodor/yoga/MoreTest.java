/*
 * Covers three screens reached from the main screen's tabs. The reminders test schedules alarms,
 * fires them into notifications, cancels one and checks what the boot receiver restores. The
 * history test checks that a day's records are grouped under class headers and that swipes with
 * undo delete a date. The settings test checks that the preview type and breath seconds reach
 * preferences and Constants, and that the other-apps list hands a store page to the phone. An
 * @After puts the static breath value back after each test.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.reminder.WheelView;
import com.ralvodor.yoga.reminder.receiver.AlarmDaily;
import com.ralvodor.yoga.reminder.receiver.AlarmFrequency;
import com.ralvodor.yoga.reminder.receiver.BootReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MoreTest extends AppTest {

    /** The app keeps the breath seconds in a static, which outlives a test in Robolectric's sandbox. */
    @After
    public void breathBackToItsDefault() {
        // The settings test below leaves this at 12, and without the reset later tests in the same
        // sandbox would start from that value.
        Constants.breath = 5;
    }

    @Test
    public void remindersScheduleCancelNotifyAndComeBackAfterBoot() throws Exception {
        main();
        tap(R.id.frag2);
        tap(R.id.reminder);
        SharedPreferance prefs = new SharedPreferance();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The daily reminder starts off, the inactivity one on but with no alarm yet. A daily time
        // already passed today (midnight) reminds first at it tomorrow.
        tap(R.id.d_reminder);
        // getLatestDialog returns the time picker that the d_reminder tap just opened; both wheels
        // go to their first entry before OK confirms.
        Dialog times = ShadowDialog.getLatestDialog();
        ((WheelView) times.findViewById(R.id.hours)).setSeletion(0);
        ((WheelView) times.findViewById(R.id.minute)).setSeletion(0);
        // host.tap is used because the OK button lives in the dialog's window, not in the
        // activity's views.
        host.tap(times.findViewById(R.id.ok_exit));
        // Switching the daily reminder on schedules its alarm. Toggling inactivity off and on
        // again makes it schedule one too, which gives the two alarms counted next.
        tap(R.id.switch_day);
        tap(R.id.switch_inactivity);
        tap(R.id.switch_inactivity);
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are told apart by the receiver class that their saved intent names; the
            // future-time check applies only to the daily one.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmDaily.class.getName())) {
                assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            }
        }
        // The inactivity count began three days ago (the setting is two): both alarms post their
        // reminder.
        prefs.SalveazaSharedPreferences("my_time", String.valueOf(System.currentTimeMillis() - Duration.ofDays(3).toMillis()), context);
        // Each alarm is fired alone, and the notifications are cleared after it. A count of one
        // then shows that each alarm posted its own reminder, rather than one alarm posting two.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
            // Lets the receiver and any work it posted run before the notifications are counted.
            host.settle();
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
            notifications.cancelAll();
        }
        tap(R.id.switch_day);
        // Turning the daily switch off must cancel its alarm, which leaves only the inactivity
        // one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Clears every scheduled alarm, as a reboot would, so the alarms counted after the boot
        // broadcast are only those BootReceiver schedules.
        ShadowAlarmManager.reset();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, BootReceiver.class));
        host.settle();
        // Only the inactivity reminder comes back after boot, because the daily one was switched
        // off before the reset.
        assertEquals(AlarmFrequency.class.getName(), shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void historyNamesTheClassesAndSwipesADateAwayWithUndo() throws Exception {
        History_Get history = new History_Get();
        main();
        // Four entries, one for each class id from 1 to 4, each holding one Tree Pose record. The
        // first date row opened below is expected to hold all four.
        for (int id_classes = 1; id_classes <= 4; id_classes++) {
            history.insertNewHistory(context, 5, id_classes, 1);
            history.insertHistoryData(context, history.getLastHistoryId(context), "Tree Pose", id_classes, 1, 5, "30000");
        }
        tap(R.id.frag3);
        tap(R.id.history);
        tapRow(R.id.another_list, 0);
        ListView details = host.top().findViewById(R.id.another_list);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < details.getAdapter().getCount(); i++) {
            History_Get row = (History_Get) details.getAdapter().getItem(i);
            // Header rows are marked by the exercise name "header" and carry their class label in
            // time_done. The expected list follows class ids 1 to 4 in order.
            if (row.exercise_name.equals("header")) headers.add(row.time_done);
        }
        assertEquals(List.of("Balance/ Beginner", "Strength/ Beginner", "Flexibility/ Beginner", "Quick yoga fix"), headers);

        // A swipe leaves an undo row; after undo, a swipe and a swipe on the undo row delete it.
        host.back();
        // Back returns to the dates list, which uses the same id another_list as the detail list.
        DynamicListView dates = host.top().findViewById(R.id.another_list);
        // Each fling followed by a settle is the swipe the comment above describes; this first one
        // leaves the undo row that the undo button then reverts.
        dates.fling(0);
        host.settle();
        tap(R.id.undo_button);
        dates.fling(0);
        host.settle();
        // A swipe alone does not delete: the date is still stored while its undo row shows, and
        // only the swipe on that undo row removes it.
        assertEquals(1, history.get_historyDistinct(context).size());
        dates.fling(0);
        host.settle();
        assertTrue(history.get_historyDistinct(context).isEmpty());
    }

    @Test
    public void settingsSaveThePreviewAndBreathAndOtherAppsOpenTheStore() throws Exception {
        main();
        tap(R.id.frag3);
        tap(R.id.settings);
        tap(R.id.not_preview);
        ((WheelPicker) host.top().findViewById(R.id.whell1)).setSelectedItemPosition(7);
        host.back();
        SharedPreferance prefs = new SharedPreferance();
        assertEquals("not_preview", prefs.GetSharedPreferences(context, "type_preview"));
        assertEquals(12, prefs.GetSharedPreferences_int(context, "breath"));
        // Both the stored preference and the static Constants.breath must hold 12; the @After puts
        // the static back.
        assertEquals(12, Constants.breath);
        tap(R.id.other_apps);
        tapRow(R.id.another_list, 0);
        // settle records an intent that names no component in host.toOtherApps instead of starting
        // it, so the store page handed over by the first row is read from there.
        assertEquals("http://play.google.com/store/apps/details?id=softin.my.fast.fitness", host.toOtherApps.get(0).getDataString());
    }
}
