/*
 * Posts a workout reminder notification whenever its broadcast arrives, and offers several ways to
 * schedule that broadcast with AlarmManager. onReceive reads the sound name saved under
 * "soundNoty" and plays that raw resource, or the default notification sound when the name is
 * empty. Tapping the notification opens MainYoga_new. Each scheduler builds an explicit intent to
 * this receiver, and the PendingIntent request code decides which schedules replace each other.
 * Code 0 is shared by SetAlarm, SetAlarmAlertConectionInternet and SetAlarmdays; code 1 is used by
 * setOnetimeTimer; code 2 by setEveryDay and CancelAlarm.
 */
package com.ralvodor.yoga.reminder.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.SharedPreferance;

import java.util.Calendar;

public class AlarmDaily extends BroadcastReceiver {
    Calendar cal1;
    /**
     * Extra put on the scheduled intents, but onReceive never reads it. Extras do not tell
     * PendingIntents apart, so with flags 0 a later schedule using the same request code keeps the
     * first one's extras.
     */
    public static final String ONE_TIME = "onetime";

    @Override
    public void onReceive(Context context, Intent intent) {

        // get sound name which is selected from library
        String noty_sound_name = new SharedPreferance().GetSharedPreferences(context, "soundNoty");

        PowerManager pow = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pow.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
        mBuilder.setContentText("I’ts time for Workout!");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        // check if sound is set for notification
        if (noty_sound_name.length() > 0) {
            // it should be playing song which is set for notification.
            int soundId = context.getResources().getIdentifier(noty_sound_name, "raw", context.getPackageName());
            mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId));
        } else {
            // if no sound is selected then the default notification sound is played
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(context, MainYoga_new.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, 0));
        // AlarmFrequency also uses id 0, so a new reminder from either receiver replaces whichever
        // one is showing.
        mNotificationManager.notify(0, mBuilder.getNotification());

        wl.acquire();

        wl.release();
    }

    public void SetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmDaily.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // Fires at once and then every 600000 ms (10 × 60 × 1000, ten minutes). RTC_WAKEUP wakes
        // the device for it.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                10 * 60 * 1000, pi);
    }

    public void SetAlarmAlertConectionInternet(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmDaily.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // Like SetAlarm but every 10000 ms. Because both use request code 0, each replaces the
        // other's schedule.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                10000, pi);
    }
    /**
     * day is a Calendar day-of-week constant, from 1 for SUNDAY to 7. Setting it moves the
     * calendar within the current week and keeps the current time of day, so the start may already
     * be past; AlarmManager then delivers it right away. The toasts show the resulting day number.
     * The weekly interval, 604800000 ms, still fits in an int.
     */
    public void SetAlarmdays(Context context, int day) {
        cal1 = Calendar.getInstance();
        cal1.set(Calendar.DAY_OF_WEEK, day);
        Toast.makeText(context, "sun " + cal1.get(Calendar.DAY_OF_WEEK), Toast.LENGTH_LONG).show();
        Toast.makeText(context, "Finsh", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(context, AlarmDaily.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Long time = cal1.getTimeInMillis();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.setRepeating(AlarmManager.RTC_WAKEUP,
                time, (1000 * 60 * 60 * 24) * 7, pendingIntent);
    }

    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmDaily.class);
        // Request code 2 matches only setEveryDay's PendingIntent. This cancels the daily reminder
        // and leaves the code 0 and code 1 schedules running.
        PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public void setOnetimeTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmDaily.class);
        i.putExtra(ONE_TIME, Boolean.TRUE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);
        // A single broadcast 60000 ms from now. Code 1 keeps it apart from the repeating
        // schedules.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60), pi);
    }

    public void setEveryDay(Context context, int hour, int minute) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmDaily.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 2, i, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Milliseconds keep their current value. If the time already passed today, the first
        // broadcast comes at it tomorrow and then every INTERVAL_DAY.
        calendar.set(Calendar.SECOND, 00);
        // Example: called at 18:00 with 7 and 30, today's 07:30:00 has passed, so the first
        // reminder comes tomorrow at 07:30.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pi);

    }


}
