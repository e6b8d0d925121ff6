/*
 * Sends a come-back reminder once more than the chosen number of days have passed since the
 * reminder was scheduled. setEveryDay stores the scheduling moment under "my_time" and repeats the
 * broadcast every chosen number of days. onReceive compares the time since my_time with the "day"
 * preference and notifies only past that limit. The scheduling helpers and notification setup
 * mirror AlarmDaily, but their intents target this receiver, so its PendingIntents stay separate
 * from AlarmDaily's even where request codes match.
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
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.SharedPreferance;

import java.util.Calendar;

public class AlarmFrequency extends BroadcastReceiver {
    Calendar cal1;
    public static final String ONE_TIME = "onetime";

    @Override
    public void onReceive(Context context, Intent intent) {

       SharedPreferance preferance = new SharedPreferance();

        String noty_sound_name = preferance.GetSharedPreferences(context, "soundNoty");
        // Both values are parsed with no fallback. An empty or non-numeric "day" or "my_time"
        // throws NumberFormatException, and no notification is posted.
        int my_days = Integer.parseInt(preferance.GetSharedPreferences(context, "day"));

           Long currentTime = System.currentTimeMillis();
                    Long savedTime = Long.parseLong(preferance.GetSharedPreferences(context,"my_time"));

        Long interval = currentTime - savedTime;
        // allow one minute of tolerance before the scheduled time
        long numDays = my_days * 24L * 60 * 60 * 1000 - 60000;

        // Example: day 3 gives 3 × 86400000 − 60000 = 259140000 ms, so any broadcast more than 2
        // days 23 h 59 min after my_time notifies.
        Log.e("Alarm","Alarm frequency control==>"+interval+">"+numDays);
        // onReceive never updates my_time, so once the limit is crossed every later broadcast
        // notifies as well.
        if(interval > numDays) {

            PowerManager pow = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pow.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            // The count in the text is the raw "day" string, not the parsed my_days.
            mBuilder.setContentText("Hey! You didn't workout for " + preferance.GetSharedPreferences(context, "day") + " days, come back and do it!");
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
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, 0));
            // Id 0 is shared with AlarmDaily, so each receiver's notification replaces the
            // other's.
            mNotificationManager.notify(0, mBuilder.getNotification());
            wl.acquire();
            wl.release();
        }
    }

    public void SetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmFrequency.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // Request code 0 is shared with the next two methods, so each of the three replaces the
        // others' schedule.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                10 * 60 * 1000, pi);
    }

    public void SetAlarmAlertConectionInternet(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmFrequency.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                10000, pi);
    }
    public void SetAlarmdays(Context context, int day) {
        cal1 = Calendar.getInstance();
        cal1.set(Calendar.DAY_OF_WEEK, day);
        Toast.makeText(context, "sun " + cal1.get(Calendar.DAY_OF_WEEK), Toast.LENGTH_LONG).show();
        Toast.makeText(context, "Finsh", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(context, AlarmFrequency.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Long time = cal1.getTimeInMillis();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 7 × 86400000 = 604800000 ms, one week.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                time, (1000 * 60 * 60 * 24) * 7, pendingIntent);
    }

    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmFrequency.class);
        // Code 2 with this class matches the PendingIntent from this class's setEveryDay only, not
        // AlarmDaily's.
        PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public void setOnetimeTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmFrequency.class);
        i.putExtra(ONE_TIME, Boolean.TRUE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60), pi);
    }

    /**
     * Unlike AlarmDaily.setEveryDay, the start is not moved to tomorrow. If hour:minute has
     * already passed today, AlarmManager delivers the first broadcast at once, and onReceive
     * measures it against the my_time written below.
     */
    public void setEveryDay(Context context, int hour, int minute, int days) {

        SharedPreferance preferance = new SharedPreferance();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmFrequency.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 2, i, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 00);

        // 24L keeps the product in long: days 30 gives 2592000000 ms, more than int's 2147483647.
        long numDays = days * 24L * 60 * 60 * 1000;
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), numDays, pi);

        // Written after scheduling, so onReceive counts from this call, not from the trigger time.
        // A broadcast delivered right away finds almost no elapsed time and posts nothing.
        preferance.SalveazaSharedPreferences("my_time", String.valueOf(System.currentTimeMillis()), context);

    }


}
