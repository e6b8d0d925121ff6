/*
 * Builds the reminder settings screen: two switches turn a daily alarm and a repeating
 * every-N-days alarm on or off, and text fields open wheel dialogs to pick each alarm's time and
 * the day interval. Choices live in shared preferences as strings, times as "HH:MM" under
 * "reminder_day" and "reminder_inactivity" and the interval under "day". get_my_value and
 * get_my_day_value copy them into fields and labels, and the set_alarm methods parse those fields
 * to schedule alarms. Editing a time or the interval while its switch is on cancels and
 * reschedules that alarm. A sound dialog previews bundled raw sounds and saves the chosen name;
 * its row is visible only when Constants.isPremium is set.
 */
package com.ralvodor.yoga.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.reminder.adapter.FileAdapterSound;
import com.ralvodor.yoga.reminder.receiver.AlarmDaily;
import com.ralvodor.yoga.reminder.receiver.AlarmFrequency;

import java.util.ArrayList;

public class ReminderView extends Fragment {

    AlarmDaily alarm_daily;
    AlarmFrequency alarm_frequency;

    /**
     * Mirror the two switches so the dialog save handlers know whether to reschedule; kept in step
     * by each switch's listener and by the state restored in onCreateView.
     */
    boolean isCheked_day;
    boolean isChecked_frequency;


    View view;

    TextView title;
    Switch switchCompat_every, switchCompat_frequency;
    TextView d_reminder, r_inactivity, days;

    TextView text_daily, text_inactivity;
    TextView text_frequency;
    ImageButton back_btn;

    boolean anim = true;

    SharedPreferance sh;

    /**
     * Last values read from preferences; the alarm setters parse these fields rather than the
     * labels, so they must be refreshed before scheduling.
     */
    String reminder_day, reminder_inactivity, reminder_frequency;

    /**
     * Names of the selectable sounds, rebuilt each time the sound dialog opens.
     */
    ArrayList<String> alert;
    /**
     * Preview player for the sound dialog, replaced on each list click and released when the
     * dialog closes.
     */
    private MediaPlayer mp;

    View soundButton;
    private LinearLayout containerSound;

    /**
     * The preference helper and alarm objects are made once per fragment instance, so they persist
     * across repeated onCreateView calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SharedPreferance();
        alarm_daily = new AlarmDaily();
        alarm_frequency = new AlarmFrequency();
        alert = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reminder_layout, container, false);
        title = view.findViewById(R.id.exercise);
        text_daily = view.findViewById(R.id.text_daily);
        text_frequency = view.findViewById(R.id.textView2);
        // The label reads as the frequency string, then the day string in parentheses, then a
        // colon.
        text_frequency.setText(getContext().getResources().getString(R.string.frequency) + " (" + getContext().getResources().getString(R.string.day) + "):");
        back_btn = view.findViewById(R.id.back_button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_btn.setAlpha(0.5f);
                // Pops every back stack entry above and including the one named "frag_dificulty".
                getFragmentManager().popBackStack("frag_dificulty", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                anim = true;
            }
        });

        text_inactivity = view.findViewById(R.id.text_inactivity);

        switchCompat_every = view.findViewById(R.id.switch_day);


        // A stored 1 means off; any other value, including the 2 written on check, restores the
        // switch as on. The listener is attached only after this, so restoring the state neither
        // writes preferences nor touches alarms.
        if (sh.GetSharedPreferences_int(getActivity(), "a_every_day") == 1) {
            switchCompat_every.setChecked(false);
            isCheked_day = false;
        } else {
            switchCompat_every.setChecked(true);
            isCheked_day = true;
        }
        switchCompat_every.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking writes 2 and schedules from the current reminder_day field;
                    // unchecking writes 1 and cancels the daily alarm.
                    sh.SalveazaSharedPreferences_int("a_every_day", 2, getActivity());
                    Log.e("Switch", "Switch is checked");
                    isCheked_day = true;
                    set_alarm_day();
                } else {
                    sh.SalveazaSharedPreferences_int("a_every_day", 1, getActivity());
                    Log.e("Switch", "Switch is <NOT> checked");
                    alarm_daily.CancelAlarm(getActivity());
                    isCheked_day = false;
                }
            }
        });

        switchCompat_frequency = view.findViewById(R.id.switch_inactivity);

        // Same 1-means-off rule as the daily switch, under its own key.
        if (sh.GetSharedPreferences_int(getActivity(), "a_frequency_day") == 1) {
            switchCompat_frequency.setChecked(false);
            isChecked_frequency = false;
        } else {
            switchCompat_frequency.setChecked(true);
            isChecked_frequency = true;
        }
        switchCompat_frequency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sh.SalveazaSharedPreferences_int("a_frequency_day", 2, getActivity());
                    Log.e("Switch", "Switch is checked");
                    isChecked_frequency = true;
                    // Schedules with the inactivity time and the day interval together.
                    set_alarm_frequency();
                } else {
                    sh.SalveazaSharedPreferences_int("a_frequency_day", 1, getActivity());
                    Log.e("Switch", "Switch is <NOT> checked");
                    alarm_frequency.CancelAlarm(getActivity());
                    isChecked_frequency = false;
                }
            }
        });

        d_reminder = view.findViewById(R.id.d_reminder);
        r_inactivity = view.findViewById(R.id.r_inactivity);
        days = view.findViewById(R.id.days);

        // Must run after d_reminder, r_inactivity, days and text_inactivity are found, since both
        // methods write into those views.
        get_my_value();
        get_my_day_value();

        d_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each time listener passes the field value at click time plus the key to save
                // under, so one dialog method serves both times.
                setD_reminder(reminder_day, "reminder_day");
            }
        });

        r_inactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setD_reminder(reminder_inactivity, "reminder_inactivity");
            }
        });

        days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setD_frequnecy(reminder_frequency, "day");
            }
        });

        soundButton = view.findViewById(R.id.item_sound);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Alert_Sound_dialog();
            }
        });

        containerSound = view.findViewById(R.id.container_sound);

        // INVISIBLE hides the sound row but keeps its space in the layout.
        if (Constants.isPremium) {
            containerSound.setVisibility(View.VISIBLE);
        } else {
            containerSound.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * each_times must contain a colon; without one, indexOf gives -1 and substring throws. The
     * text on each side must equal a two-digit entry to be selected: "07:30" selects hour index 7
     * and minute index 30, while an unmatched part leaves index 0, that is 00.
     */
    public void setD_reminder(String each_times, String vaule_to_save) {
        int hour_int = 0;
        int minute_int = 0;
        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> minutes = new ArrayList<>();

        final Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reminder);
        // The dialog can close only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");

        final WheelView w_hours = dialog.findViewById(R.id.hours);
        final WheelView w_minute = dialog.findViewById(R.id.minute);

        w_hours.setOffset(1);
        w_minute.setOffset(1);

        int pozOf_hour = each_times.indexOf(":");
        String hour = each_times.substring(0, pozOf_hour);
        String minute = each_times.substring(pozOf_hour + 1, each_times.length());

        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add("" + i);

            if (hours.get(i).equals(hour))
                hour_int = i;
        }
        w_hours.setItems(hours);

        for (int j = 0; j < 60; j++) {
            if (j < 10)
                minutes.add("0" + j);
            else
                minutes.add("" + j);

            if (minutes.get(j).equals(minute))
                minute_int = j;
        }

        w_minute.setItems(minutes);

        w_hours.setSeletion(hour_int);
        w_minute.setSeletion(minute_int);


        Button saveButton = dialog.findViewById(R.id.ok_exit);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time is saved first because save_my_data re-reads preferences into
                // reminder_day and reminder_inactivity, which set_alarm_day and
                // set_alarm_frequency then parse; scheduling before saving would use the previous
                // time.
                dialog.dismiss();
                save_my_data(w_hours.getSeletedItem() + ":" + w_minute.getSeletedItem(), vaule_to_save);
                // Any key other than "reminder_day" counts as the inactivity time and only affects
                // the frequency alarm; the old alarm is cancelled before the new one is set.
                if (vaule_to_save.equals("reminder_day")) {
                    if (isCheked_day) {
                        alarm_daily.CancelAlarm(getActivity());
                        set_alarm_day();
                    }
                } else {
                    if (isChecked_frequency) {
                        alarm_frequency.CancelAlarm(getActivity());
                        set_alarm_frequency();
                    }
                }
            }
        });
        Button cancelButton = dialog.findViewById(R.id.cancel_exit);
        cancelButton.setTypeface(typeface);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setD_frequnecy(String frequency, String vaule_to_save) {
        int day_int = 0;
        ArrayList<String> days = new ArrayList<>();

        final Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_frequency);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");

        final WheelView w_day = dialog.findViewById(R.id.day);

        w_day.setOffset(1);

        // Entries are "1" to "15", so index i shows i+1: a stored "3" selects index 2, and an
        // unmatched value falls back to index 0, showing "1".
        for (int i = 0; i < 15; i++) {
            days.add("" + (i + 1));

            if (days.get(i).equals(frequency))
                day_int = i;
        }
        w_day.setItems(days);

        w_day.setSeletion(day_int);

        Button saveButton = dialog.findViewById(R.id.ok_exit);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Saving refreshes reminder_frequency before set_alarm_frequency reads it for the
                // new interval.
                save_my_days(w_day.getSeletedItem(), vaule_to_save);
                if (isChecked_frequency) {
                    alarm_frequency.CancelAlarm(getActivity());
                    set_alarm_frequency();
                }
            }
        });
        Button cancelButton = dialog.findViewById(R.id.cancel_exit);
        cancelButton.setTypeface(typeface);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void get_my_value() {

        reminder_day = sh.GetSharedPreferences(getActivity(), "reminder_day");
        reminder_inactivity = sh.GetSharedPreferences(getActivity(), "reminder_inactivity");

        d_reminder.setText("" + reminder_day);
        r_inactivity.setText("" + reminder_inactivity);

    }

    public void get_my_day_value() {

        reminder_frequency = sh.GetSharedPreferences(getActivity(), "day");

        days.setText("" + reminder_frequency);

        // Puts the day count into the after_days format string for the inactivity label.
        String inactivity = String.format(getResources().getString(R.string.after_days), reminder_frequency);
        text_inactivity.setText(inactivity);
    }

    private void save_my_data(String setValue, String name) {
        sh.SalveazaSharedPreferences(name, setValue, getActivity());
        get_my_value();
    }

    private void save_my_days(String setValue, String name) {
        sh.SalveazaSharedPreferences(name, setValue, getActivity());
        get_my_day_value();
    }

    /**
     * Splits "HH:MM" at the first colon, e.g. "08:15" gives hour 8 and minute 15; a value without
     * a colon or with non-digits throws.
     */
    private void set_alarm_day() {
        int pozOf_hour = reminder_day.indexOf(":");
        int hour = Integer.parseInt(reminder_day.substring(0, pozOf_hour));
        int minute = Integer.parseInt(reminder_day.substring(pozOf_hour + 1, reminder_day.length()));

        alarm_daily.setEveryDay(getActivity(), hour, minute);
    }

    private void set_alarm_frequency() {
        int pozOf_hour = reminder_inactivity.indexOf(":");
        int hour = Integer.parseInt(reminder_inactivity.substring(0, pozOf_hour));
        int minute = Integer.parseInt(reminder_inactivity.substring(pozOf_hour + 1, reminder_inactivity.length()));

        // The interval string, e.g. "3", is parsed and passed as the day count along with the
        // time.
        int frequnecy = Integer.parseInt(reminder_frequency);
        alarm_frequency.setEveryDay(getActivity(), hour, minute, frequnecy);
    }

    public void Alert_Sound_dialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_noty_sound);
        // A fresh list on each opening keeps the six names from being appended again.
        alert = new ArrayList<>();

        listAssetFiles();

        // A one-element array lets the anonymous listeners below replace the selection while the
        // reference stays effectively final.
        final String[] has_sound_noty = {sh.GetSharedPreferences(getContext(), "soundNoty")};

        // Finds the saved sound's index; the last match wins, and with no match the adapter
        // receives "-1" as the selection.
        int my_pos = -1;
        int k = 0;
        for (String a : alert) {
            if (a.equals(has_sound_noty[0])) {
                my_pos = k;
            }
            k++;
        }

        // A player exists from the start, so the first list click and the dismiss listener both
        // have one to release.
        mp = new MediaPlayer();
        ListView listView = dialog.findViewById(R.id.listsong);
        final FileAdapterSound adapter = new FileAdapterSound(getContext(), R.layout.item_alert_sound, alert, (my_pos >= 0) ? alert.get(my_pos) : "-1");

        ImageButton cancel = dialog.findViewById(R.id.cancel);
        ImageButton save = dialog.findViewById(R.id.save);

        listView.setAdapter(adapter);
        adapter.setList(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedSound(alert.get(i));
                adapter.changeItem(i);
                has_sound_noty[0] = alert.get(i);
                // MediaPlayer accepts setDataSource only in its idle state, so the last player is
                // released, which stops its sound, and a fresh one is created before loading
                // another sound.
                mp.release();
                mp = new MediaPlayer();

                try {
                    String sound_name = alert.get(i);
                    // Looks the name up as a raw resource id and plays it through an
                    // android.resource URI built from package and id. prepare runs synchronously;
                    // any failure is printed and the list is still refreshed.
                    int id = getResources().getIdentifier(sound_name, "raw", getContext().getPackageName());
                    mp.setDataSource(getContext(), Uri.parse("android.resource://" + getContext().getPackageName() + "/" + id));
                    mp.prepare();
                    mp.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Closing the list, by either button or otherwise, stops the sound and lets go of its player.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mp.release();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current selection, so saving without clicking an item writes back the
                // value that was loaded.
                dialog.dismiss();
                if (has_sound_noty.length > 0) {
                    sh.SalveazaSharedPreferences("soundNoty", has_sound_noty[0], getActivity());
                }
            }
        });

        dialog.show();

    }

    /**
     * Six fixed names, each looked up as a raw resource when clicked in the sound dialog.
     */
    private void listAssetFiles() {
        alert.add("sound_1");
        alert.add("sound_2");
        alert.add("sound_3");
        alert.add("sound_4");
        alert.add("sound_5");
        alert.add("sound_6");
    }


}
