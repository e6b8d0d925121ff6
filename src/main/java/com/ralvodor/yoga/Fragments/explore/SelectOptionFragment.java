/*
 * The explore screen: a list of options built by OptionPresenter, a drawer button and a
 * notification button. onCreate creates the presenter; onViewCreated binds the views, creates the
 * adapter and then asks the presenter to load the options, which it returns through showOptions.
 * Choosing an option in onOptionSelected replaces R.id.fragment with the matching screen and adds
 * it to the back stack. The notification button checks whether notifications are enabled. If not,
 * it asks for permission; if so, it opens the exact-alarm setting or the reminder screen.
 */
package com.ralvodor.yoga.Fragments.explore;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.yoga.Fragments.classes.main.ClassesYogaFragment;
import com.ralvodor.yoga.Fragments.explore.adapter.AdapterOptionYoga;
import com.ralvodor.yoga.Fragments.player_audio.list.ListSongFragment;
import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.Fragments.plans.WorkoutPlansFragment;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.reminder.ReminderView;

import java.util.ArrayList;
import java.util.List;

import presenter.OptionListener;
import presenter.OptionPresenter;

import model.OptionItem;

public class SelectOptionFragment extends Fragment implements OptionListener {

    @BindView(R.id.recyclerOption)
    RecyclerView recyclerOption;
    @BindView(R.id.textView4)
    TextView titleFragment;
    @BindView(R.id.actionBackMenu)
    RelativeLayout menuButton;
    @BindView(R.id.actionBackMenuBt)
    ImageView actionBackMenuBt;
    @BindView(R.id.buttonAction)
    ImageButton buttonAction;

    /**
     * Set in onCreate and set again on every click of the notification button.
     */
    private boolean notificationsEnabled;
    private OptionPresenter optionPresenter;
    private AdapterOptionYoga optionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selector_option_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The menu icon is set here but made invisible on the next line. The whole menuButton area
        // still opens the drawer.
        actionBackMenuBt.setBackgroundResource(R.drawable.ic_baseline_menu);

        actionBackMenuBt.setVisibility(View.INVISIBLE);

        // openDrawer is static and uses MainYoga_new's static mDrawerLayout, so the clicked view plays
        // no part.
        menuButton.setOnClickListener(SelectOptionFragment::openDrawer);
        buttonAction.setBackgroundResource(R.drawable.ic_notification);
        buttonAction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The state is read again on every click instead of using the value stored in onCreate,
                // because settings can change while this screen is open.
                if (getContext() != null) {
                    notificationsEnabled = areNotificationsEnabled(getContext());
                    if (!notificationsEnabled) {
                        requestNotificationPermission();
                    } else {
                        openReminderOrAlarmSettings();
                    }
                }
            }
        });

        // The adapter starts empty and must exist before loadOptions runs, because showOptions
        // writes into it.
        optionAdapter = new AdapterOptionYoga(getContext(), new ArrayList<>(), this);
        recyclerOption.setAdapter(optionAdapter);

        // optionPresenter is assigned only in onCreate.
        optionPresenter.loadOptions();

        if (getContext() != null) {
            String title = getContext().getResources().getString(R.string.explore);
            titleFragment.setText(title);
        }

        if (getActivity() != null) {
            // This fragment locks its activity to portrait mode.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * From Android O on, this returns false if app notifications are off or if any channel has
     * importance NONE. With no channels at all, it returns true. Earlier versions use the app-wide
     * NotificationManagerCompat flag only.
     */
    public boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) return false;

            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Looks up a string resource by its name. It returns "" if getContext() is null, if the resources are
     * null, or if the lookup throws, for example when no resource has that name.
     */
    public String getStringByName(String str) {
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            if (resources != null) {
                try {
                    return resources.getString(resources.getIdentifier(str, "string", getContext().getPackageName()));
                } catch (Exception err) {
                    return "";
                }
            }
        }
        return "";
    }

    private void openReminderOrAlarmSettings() {
        if (getContext() == null) {
            return;
        }
        // The exact-alarm permission only exists from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = ContextCompat.getSystemService(getContext(), AlarmManager.class);
            // A null AlarmManager skips the settings step and opens ReminderView directly.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // Only the system settings open here; the reminder screen needs another tap
                // after the permission is granted.
                getContext().startActivity(intent);
                return;
            }
        }
        ReminderView fragment = new ReminderView();
        // The reminder screen replaces the current content under the back-stack name
        // "frag_dificulty", so Back returns to this screen.
        getParentFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack("frag_dificulty").commit();
    }

    public void requestNotificationPermission() {
        // POST_NOTIFICATIONS exists as a runtime permission only from Android 13 on. Earlier
        // versions pass an empty array.
        String[] perm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.POST_NOTIFICATIONS}
                : new String[0];

        PermissionHandler listener = new PermissionHandler() {

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // A denial only runs the default handling, and the reminder screen stays closed.
                super.onDenied(context, deniedPermissions);
            }

            @Override
            public void onGranted() {
                // Once the permission is granted, the flow continues straight to the alarm or
                // reminder step without another tap.
                openReminderOrAlarmSettings();
            }
        };

        // The rationale text passed here is empty and no options object is given.
        Permissions.check(getActivity(), perm, "", null, listener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionPresenter = new OptionPresenter(this);
        // The stored value is a snapshot. The click handler reads the current state again before
        // it acts.
        notificationsEnabled = areNotificationsEnabled(getContext());
    }

    @Override
    public void showOptions(ArrayList<OptionItem> items) {
        // Called by OptionPresenter after loadOptions from onViewCreated. It relies on
        // optionAdapter having been created first.
        optionAdapter.setOptions(items);
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        // Types 0 to 5 map to screens. Any other type leaves this null, and nothing happens.
        Fragment selectedFragment = null;
        switch (item.getType()) {
            case 0:
                selectedFragment = new WorkoutPlansFragment();
                break;
            case 1:
                selectedFragment = ClassesYogaFragment.newInstance();
                break;
            case 2:
                selectedFragment = new Fragment1_Poses();
                break;
            case 3:
                // Types 3 to 5 open the same song list with different songs. The title comes from
                // a string resource name and is "" if that name is missing.
                selectedFragment = ListSongFragment.newInstance(
                        optionPresenter.getMeditationSongs(), getStringByName("meditation")
                );
                break;
            case 4:
                selectedFragment = ListSongFragment.newInstance(
                        optionPresenter.getRelaxationSongs(), getStringByName("relaxation")
                );
                break;
            case 5:
                selectedFragment = ListSongFragment.newInstance(
                        optionPresenter.getSleepSongs(), getStringByName("sleep")
                );
                break;
        }

        if (selectedFragment != null) {
            // Every option screen goes on the back stack under "frag_explorer", so Back returns to
            // the explore list.
            getParentFragmentManager().beginTransaction().replace(R.id.fragment, selectedFragment).addToBackStack("frag_explorer").commit();
        }
    }

    private static void openDrawer(View view) {
        MainYoga_new.mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
