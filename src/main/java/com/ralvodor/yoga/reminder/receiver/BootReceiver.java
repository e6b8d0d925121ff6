/*
 * Rebuilds both reminder schedules from saved preferences whenever a broadcast arrives. The daily
 * reminder is restored only when "a_every_day" is 2, and the inactivity reminder only when
 * "a_frequency_day" is 2.
 */
package com.ralvodor.yoga.reminder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvodor.yoga.my_class.SharedPreferance;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmDaily alarmDaily = new AlarmDaily();
        AlarmFrequency alarm = new AlarmFrequency();
        SharedPreferance preferance = new SharedPreferance();
        String a_str = preferance.GetSharedPreferences(context, "reminder_day");
        String b_str = preferance.GetSharedPreferences(context, "reminder_inactivity");
        String numberOfDays = preferance.GetSharedPreferences(context, "day");

        if (preferance.GetSharedPreferences_int(context, "a_every_day") == 2) {
            // Times are stored as "hour:minute" and split at the first colon, e.g. "07:30" gives 7
            // and 30. A string with no colon makes substring(0, -1) throw.
            int position = a_str.indexOf(":");
            String a_hour = a_str.substring(0, position);
            String a_min = a_str.substring(position + 1, a_str.length());
            alarmDaily.setEveryDay(context, Integer.parseInt(a_hour), Integer.parseInt(a_min));
        }

        if (preferance.GetSharedPreferences_int(context, "a_frequency_day") == 2) {
            int position = b_str.indexOf(":");
            String b_hour = b_str.substring(0, position);
            String b_min = b_str.substring(position + 1, b_str.length());
            // This setEveryDay call also rewrites "my_time" to now, so the inactivity count
            // restarts each time this runs.
            alarm.setEveryDay(context, Integer.parseInt(b_hour), Integer.parseInt(b_min), Integer.parseInt(numberOfDays));
        }

    }
}
