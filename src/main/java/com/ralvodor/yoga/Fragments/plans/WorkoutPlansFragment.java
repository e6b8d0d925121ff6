/*
 * Shows the weekly yoga plan: a row of days, the exercises of the chosen day or a rest-day
 * picture, and a weather widget. onCreate reads profile preferences and builds the PlansViewModel
 * and its plans. onViewCreated binds the views and routes the model's LiveData into the day list,
 * exercise list, day title, weather icon, temperature and loading dots. Tapping a day swaps the
 * exercise list, while tapping start or an exercise goes through checkLockAndStart, which opens
 * PlayerWorkoutActivity or an upgrade dialog. Weather flows from the permission check to the last
 * known location to viewModel.requestWeather, and back through the observers.
 */
package com.ralvodor.yoga.Fragments.plans;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationServices;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.yoga.Fragments.plans.adapters.DayListAdapter;
import com.ralvodor.yoga.Fragments.plans.adapters.ExerciseDayAdapter;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import com.ralvodor.yoga.my_class.Constants;
import model.Exercise;
import com.ralvodor.yoga.my_class.SharedPreferance;

import com.ralvodor.yoga.lock.LockDays;
import datasource.ExerciseDataSource;
import com.ralvodor.yoga.upgrade.callbacks.OpenSubscribeR;
import dayinfo.Day;
import planlisteners.DayListener;
import planlisteners.ExerciseListener;

public class WorkoutPlansFragment extends Fragment implements DayListener, ExerciseListener {
    Locale locale;
    @BindView(R.id.nextQuery)
    Button startWorkout;
    @BindView(R.id.recyclerDays)
    RecyclerView recyclerDays;
    @BindView(R.id.buttonAction)
    ImageView imageViewWeather;
    @BindView(R.id.recyclerPoses)
    RecyclerView recyclerPoses;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.startWorkout)
    RelativeLayout toNext;
    @BindView(R.id.imageRelax)
    ImageView imageRelax;
    @BindView(R.id.relaxTxt)
    TextView relaxTxt;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.actionBackMenuBt)
    ImageView actionBackMenuBt;
    @BindView(R.id.tempWeather)
    TextView tempWeatherLabel;
    SharedPreferance lockChecker;
    private PlansViewModel viewModel;
    private ExerciseDayAdapter exerciseAdapter;
    private DayListAdapter dayAdapter;
    /**
     * One exercise list per day, copied from the model in updateExercises and indexed by
     * currentDay. It stays empty until the first exercises value arrives.
     */
    private ArrayList<ArrayList<Exercise>> day = new ArrayList<>();
    /**
     * Index of the shown day. 6 is only a starting value; the model's current-day observer
     * replaces it.
     */
    private int currentDay = 6;
    private boolean weatherAnimation = false;
    /**
     * "-100" marks that no temperature has been received, and onViewCreated hides the label while
     * it holds that value. setTemperature keeps the last value here, so a recreated view shows it
     * again.
     */
    private String temp = "-100";

    private final String keyLevelTrainingYoga = "KEY_LEVEL_TRAINING_YOGA";
    private final String keyModifyProfile = "KEY_MODIFY_PROFILE";
    private final String keyTimeTraining = "KEY_TIME_TRAINING";
    private PrefsUtilsWtContext pref;
    /**
     * Plan type passed to the model and the player: the stored training level plus one, so the
     * default level 1 gives 2.
     */
    private int idType = 1;
    /**
     * Seven flags, one per weekday, telling whether that day is a training day; see
     * loadDayEnabledFlags.
     */
    private ArrayList<Boolean> trainingDays = new ArrayList<>();
    private String keyCountWeather = "KEY_COUNT_WEATHER";
    private String keyValidWeather = "KEY_VALID_WEATHER";
    private String keyCountDeniedPermission = "KEY_COUNT_DENIED_PERMISSION";
    private int countDeniedPermission = 0;
    /**
     * A single handler drives the indicator animation, so scheduleIndicator can drop any pending
     * step before posting the next.
     */
    private final Handler slider = new Handler();

    private final String keyIdClasses = "KEY_ID_CLASSES";
    private final String keyIdType = "KEY_ID_TYPE";
    private final String keyCurrentPosition = "KEY_CURRENT_POSITION";
    String keyChooseGender = "KEY_CHOOSE_GENDER";

    private int imageWeather;

    /**
     * Whether coarse location was granted when onCreate ran. It decides whether onViewCreated
     * fetches weather at once or a weather tap shows the permission dialog.
     */
    private boolean permissionLocation;

    private void checkLocationPermission(Context c) {
        getLastlocation(c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_plans_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        // pref is created in onCreate, so that must have run before this line.
        int gender = pref.getIntegerPreferenceProfile(keyChooseGender, 1);

        // Rebuilds the plans first if the profile changed since the last build; see refreshPlans.
        refreshPlans();

        // The observers below only run after they are registered, so the two adapters created
        // first are ready for them.
        viewModel.loadData();

        dayAdapter = new DayListAdapter(getContext(), this);
        exerciseAdapter = new ExerciseDayAdapter(getContext(), this);

        // updateDayList reads the day list that updateExercises fills, so it relies on an
        // exercises value arriving before a days value; the exercises observer is registered
        // first.
        viewModel.getExercises().observe(getViewLifecycleOwner(), this::updateExercises);
        viewModel.getDays().observe(getViewLifecycleOwner(), this::updateDayList);
        viewModel.getDayName().observe(getViewLifecycleOwner(), this::showCurrentDay);
        viewModel.getWeatherIcon().observe(getViewLifecycleOwner(), this::setWeatherIcon);
        viewModel.getTemperature().observe(getViewLifecycleOwner(), this::setTemperature);
        viewModel.weatherLoading.observe(getViewLifecycleOwner(), this::setWeatherAnimating);

        viewModel.getWeatherError().observe(getViewLifecycleOwner(), this::onWeatherError);

        RelativeLayout actionBack = v.findViewById(R.id.actionBackMenu);
        actionBackMenuBt.setBackgroundResource(R.drawable.ic_baseline_menu);
        actionBackMenuBt.setVisibility(View.INVISIBLE);
        // The menu icon starts hidden, but the whole actionBackMenu layout still takes the tap and
        // opens the drawer.
        actionBack.setOnClickListener(WorkoutPlansFragment::openMenu);

        startWorkout.setOnClickListener(this::onStartClicked);

        imageViewWeather.setOnClickListener(this::onWeatherClicked);
        // Shows the last received temperature when the view is recreated, and hides the label
        // while temp still holds "-100".
        tempWeatherLabel.setText(temp.equals("-100") ? "0" : temp);
        tempWeatherLabel.setVisibility(temp.equals("-100") ? View.GONE : View.VISIBLE);

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        refreshPlans();

        // Gender 1, which is also the default, picks the woman rest-day picture; any other value
        // picks the man's.
        if (gender == 1) {
            Glide.with(this).load(Uri.parse("file:///android_asset/images_profile/woman_day_off.png"))
                    .centerCrop().into(imageRelax);
        } else {
            Glide.with(this).load(Uri.parse("file:///android_asset/images_profile/man_day_off.png"))
                    .centerCrop().into(imageRelax);
        }

        // Sets up three loading dots, hidden until setWeatherAnimating shows them. The step
        // scheduled here makes one move and then stops, because weatherAnimation is still false.
        indicator.setVisibility(View.GONE);
        indicator.createIndicators(3, 0);
        scheduleIndicator(0);

        // With permission already held, weather is fetched right away through the GPS check;
        // without it, the user has to tap the weather icon.
        if (permissionLocation) {
            requestLocationPermission(true);
        }
    }

    @Override
    public void onDaySelected(int dayIndex) {

        // Precondition: dayIndex is a valid index into day. The start button shows when the day
        // has exercises; otherwise the rest-day picture and text show instead.
        currentDay = dayIndex;

        // Resets the scroll position so the new day's list starts at its first exercise.
        recyclerPoses.scrollToPosition(0);

        exerciseAdapter.setExercises(day.get(currentDay));


        toNext.setVisibility(!day.get(currentDay).isEmpty() ? View.VISIBLE : View.INVISIBLE);

        imageRelax.setVisibility(!day.get(currentDay).isEmpty() ? View.INVISIBLE : View.VISIBLE);
        relaxTxt.setVisibility(!day.get(currentDay).isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Starts the player at the tapped exercise's position, subject to the same lock check as the
     * start button.
     */
    @Override
    public void onExerciseSelected(int position) {
        checkLockAndStart(position);
    }

    /**
     * Method to show upgrade dialog.
     */
    public void showUpgradeDialog() {
        try {
            // Subscribers never see a dialog. Other users get OneTimeSubscribe the first time
            // and UltimateSubscribe afterwards. The first-run flag is cleared even for
            // subscribers, and any exception, such as the fragment not being attached, is ignored.
            if (!Constants.isSubscription) {
                if (pref.getBooleanPreferenceProfile("KEY_RUN_FIRST_TIME", true)) {
                    OneTimeSubscribe.newInstance().show(getParentFragmentManager().beginTransaction(), "frag_upgrade");
                } else {
                    UltimateSubscribe.newInstance().show(getParentFragmentManager().beginTransaction(), "frag_upgrade");
                }
            }
            pref.setBooleanPreferenceProfile("KEY_RUN_FIRST_TIME", false);
        } catch (Exception e) {
            //empty
        }
    }

    /**
     * Sends the selected day's id, the plan type and the start position to PlayerWorkoutActivity
     * under the KEY_ID_CLASSES, KEY_ID_TYPE and KEY_CURRENT_POSITION extras.
     */
    private void startWorkoutPlayer(int position) {

        // The class id comes from the day adapter's selection, not from currentDay.
        int idClasses = dayAdapter.getSelectedDayId();
        Intent workOut = new Intent(getActivity(), PlayerWorkoutActivity.class);
        workOut.putExtra(keyIdClasses, idClasses);
        workOut.putExtra(keyIdType, idType);
        workOut.putExtra(keyCurrentPosition, position);

        startActivity(workOut);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        Log.d("TestStartWorkout", "idClass-->" + idClasses + " idTypeClass==>" + idType + " currentDay->" + currentDay);
    }

    /**
     * Subscribers always start. For everyone else, a stored "lock_workout" value that differs from
     * today's start-of-day string shows the upgrade dialog, while an empty value or one equal to
     * today lets the workout start. For example, a lock saved yesterday blocks today, but one
     * saved today still allows starting.
     */
    public void checkLockAndStart(int t) {
        String currentTime;
        String lockTime;
        LockDays dateFormatter = new LockDays();
        // For the equality test below to mean "same day", the stored lock value has to use the
        // same format as LockDays.getStartOfDay.
        currentTime = dateFormatter.getStartOfDay(Calendar.getInstance().getTime());
        lockTime = lockChecker.GetSharedPreferences(getContext(), "lock_workout");
        if (Constants.isSubscription) {
            startWorkoutPlayer(t);
        } else if (lockTime.length() != 0) {
            if (!(currentTime.equals(lockTime)) && !Constants.isSubscription) {
                showUpgradeDialog();
            } else {
                startWorkoutPlayer(t);
            }
        } else {
            startWorkoutPlayer(t);
        }
    }

    private void showGPSDisabledAlertToUser() {
        // The dialog is not cancelable, so the user must choose: Yes opens the system location
        // settings, and No just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false).setPositiveButton("Yes", this::openLocationSettings)
                .setNegativeButton("No", WorkoutPlansFragment::cancelDialog);

        alertDialogBuilder.create().show();
    }


    /**
     * Needs the GPS provider to be on. If it is off, the user is asked to enable it, and weather
     * is not fetched until a later call.
     */
    public void checkLocation() {
        if (getActivity() != null) {
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGPSDisabledAlertToUser();
            } else {
                if (getContext() != null) {
                    checkLocationPermission(getContext());
                }
            }
        }
    }

    /**
     * Asks for coarse location and shows a rationale. After a grant, gps true goes through
     * checkLocation's GPS check, while false goes straight to reading the last location.
     */
    public void requestLocationPermission(boolean gps) {
        String rationale = "Please allow get access to your location,you will receive weather information when you using the app";
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION};

        Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                // Adds one to the stored denial count, which onGranted resets to zero.
                countDeniedPermission = pref.getIntegerPreferenceProfile(keyCountDeniedPermission, 0) + 1;
                Log.e("CountDeniedPermission", "countDeniedPermission==>" + countDeniedPermission);
                pref.setIntegerPreferenceProfile(keyCountDeniedPermission, countDeniedPermission);
            }

            @Override
            public void onGranted() {
                // Marks weather as allowed in the profile preferences.
                pref.setBooleanPreferenceProfile(keyValidWeather, true);
                pref.setIntegerPreferenceProfile(keyCountDeniedPermission, 0);
                if (gps) {
                    checkLocation();
                } else {
                    checkLocationPermission(getContext());
                }
            }
        });
    }

    public boolean hasLocationPermission(Context c) {
        int res = ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Goes on if either coarse or fine location is granted. The result reaches onLocationReceived
     * only on success, and a null location (no recent fix on the device) is ignored there.
     */
    @SuppressWarnings("all")
    @SuppressLint("MissingPermission")
    private void getLastlocation(Context c) {

        if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(c).getLastLocation().addOnSuccessListener(this::onLocationReceived);
    }

    private void onLocationReceived(Location location) {
        if (location != null) {
            Log.d("TestWeather", "Weather-- activate");
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            // A longitude of exactly 0 is taken as no usable fix, so the weather widget is hidden
            // instead.
            if (currentLongitude != 0) {
                // Disabling the icon stops further taps while the weather request runs.
                imageViewWeather.setEnabled(false);
                viewModel.requestWeather(currentLatitude, currentLongitude);
            } else {
                hideWeather();
            }
        }
    }

    /**
     * The null checks let this run when the views are not bound. Clearing weatherAnimation stops
     * the dot cycle at its next step.
     */
    public void hideWeather() {
        if (imageViewWeather != null) {
            imageViewWeather.setVisibility(View.INVISIBLE);
        }
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
            weatherAnimation = false;
        }
    }

    /**
     * Builds a dialog from the dialog_weather layout asking for location access; it is only built
     * and shown when the dialog has a window.
     */
    public void showLocationPermissionDialog(Context c) {
        Dialog alert = new Dialog(c, R.style.Theme_AppCompat_Light_Dialog_Alert);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.setContentView(R.layout.dialog_weather);
            alert.setCanceledOnTouchOutside(true);
            alert.setCancelable(true);

            TextView titlePerm = alert.findViewById(R.id.titleWeather);
            TextView descryptPerm = alert.findViewById(R.id.shortDescription);
            Button btnPerm = alert.findViewById(R.id.btnDone);

            String title = "WEATHER LOCATION";
            String shortDes = "Please allow get access to your location,you will receive weather information when you using the app";
            String textDone = "Allow";

            titlePerm.setText(title);
            descryptPerm.setText(shortDes);
            btnPerm.setText(textDone);
            btnPerm.setOnClickListener(v -> onAllowLocationClicked(c, alert, v));

            alert.show();
        }
    }

    /**
     * Shows the no_weather icon and hides the temperature, then asks for permission with the GPS
     * check and closes the dialog.
     */
    private void onAllowLocationClicked(Context c, Dialog alert, View view) {
        int imgID = c.getResources().getIdentifier("no_weather", "drawable", c.getPackageName());
        tempWeatherLabel.setVisibility(View.GONE);
        if (imageViewWeather != null) {
            imageViewWeather.setBackgroundResource(imgID);
        }
        requestLocationPermission(true);
        alert.dismiss();
    }

    /**
     * Runs before onViewCreated and sets up everything that method reads: pref, the day flags, the
     * view model with its plans, lockChecker and permissionLocation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        locale = conf.locale;
        pref = new PrefsUtilsWtContext(getContext());
        trainingDays = loadDayEnabledFlags();

        if (getContext() != null) {
            // Default weather icon id; getIdentifier gives 0 if no drawable has that name.
            imageWeather = getContext().getResources().getIdentifier("no_weather", "drawable", getContext().getPackageName());
        }

        // Scoped to this fragment, so the same model is returned for as long as the fragment
        // exists, including across a rebuilt view.
        viewModel = new ViewModelProvider(this).get(PlansViewModel.class);

        // For example, a stored level 0 gives idType 1, and an unset level reads as 1 and gives 2.
        idType = pref.getIntegerPreferenceProfile(keyLevelTrainingYoga, 1) + 1;

        viewModel.init(new ExerciseDataSource(getContext()), idType, trainingDays, pref, locale);
        viewModel.buildPlans();
        // Observed with the fragment as owner, so currentDay follows the model for the fragment's
        // whole life, not only while a view exists.
        viewModel.getCurrentDay().observe(this, this::onDayIndexChanged);
        lockChecker = new SharedPreferance();
        permissionLocation = hasLocationPermission(getContext());

        String debugIdType = "idTypeClasses-->" + idType;
        Log.d("TestIdTypeClasses", debugIdType);
    }

    private void onDayIndexChanged(Integer dayIndex) {
        currentDay = dayIndex;
    }

    private ArrayList<Boolean> loadDayEnabledFlags() {
        ArrayList<Boolean> flags = new ArrayList<>();
        // Reads KEY_TIME_TRAINING0 through KEY_TIME_TRAINING6; a day with no saved value counts as
        // a training day.
        for (int index = 0; index < 7; index++) {
            flags.add(pref.getBooleanPreferenceProfile(keyTimeTraining + index, true));
        }
        return flags;
    }

    /**
     * Rebuilds the model only when KEY_MODIFY_PROFILE is set. The flag is cleared first, so one
     * saved change leads to one rebuild, and the second call in onViewCreated then does nothing.
     * The day flags and plan type are read again so the rebuild uses the changed profile.
     */
    private void refreshPlans() {
        boolean update = pref.getBooleanPreferenceProfile(keyModifyProfile, false);

        if (update) {

            pref.setBooleanPreferenceProfile(keyModifyProfile, false);
            Log.d("TestRefresh", "isRefreshPlans Active");
            trainingDays = loadDayEnabledFlags(); //Load into ArrayList
            idType = pref.getIntegerPreferenceProfile(keyLevelTrainingYoga, 1) + 1;

            viewModel.init(new ExerciseDataSource(getContext()), idType, trainingDays, pref, locale);
            viewModel.buildPlans();
            // This observer is tied to the view lifecycle and is added on each rebuild, alongside
            // the one from onCreate; both only copy the index into currentDay.
            viewModel.getCurrentDay().observe(getViewLifecycleOwner(), this::onTrainingLevelChanged);
        }
    }

    private void onTrainingLevelChanged(Integer index) {
        currentDay = index;
    }

    /**
     * Shows the given indicator slide after 300 ms, in place of any slide still waiting.
     */
    private void scheduleIndicator(int slideToShow) {
        slider.removeCallbacksAndMessages(null);
        slider.postDelayed(() -> advanceIndicator(slideToShow), 300);
    }

    private void updateDayList(ArrayList<Day> weeks) {
        // Hands the days and the selected index to the adapter, scrolls that day into view, and
        // attaches the adapter again on each update.
        dayAdapter.setDays(weeks, currentDay);

        recyclerDays.smoothScrollToPosition(currentDay);

        recyclerDays.setAdapter(dayAdapter);

        // Same start-or-rest toggle as onDaySelected, using the exercises stored in day.
        toNext.setVisibility(day.get(currentDay).size() > 0 ? View.VISIBLE : View.INVISIBLE);

        imageRelax.setVisibility(day.get(currentDay).size() > 0 ? View.INVISIBLE : View.VISIBLE);
        relaxTxt.setVisibility(day.get(currentDay).size() > 0 ? View.INVISIBLE : View.VISIBLE);

    }

    private void updateExercises(ArrayList<ArrayList<Exercise>> list) {
        // day is cleared before the adapter gets list's entry for currentDay, then refilled with
        // all of list, so afterwards it mirrors the latest value.
        day.clear();
        exerciseAdapter.setExercises(list.get(currentDay));
        recyclerPoses.setAdapter(exerciseAdapter);

        day.addAll(list);
    }

    private void showCurrentDay(String s) {
        // Capitalises only the first letter, so "MONDAY" becomes "Monday"; a null or one-character
        // string leaves the title unchanged.
        if (s != null && s.length() > 1) {
            String formattedString = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
            today.setText(formattedString);
            Log.d("testdayTxt", "currentDayTxt-->" + s);
        }
    }

    private void setWeatherIcon(String s) {
        if (getContext() != null) {
            // s is a drawable name; an unknown name gives id 0.
            imageWeather = getContext().getResources().getIdentifier(s, "drawable", getContext().getPackageName());
            if (imageViewWeather != null) {
                imageViewWeather.setBackgroundResource(imageWeather);
            }
        }
    }

    private void setTemperature(String s) {
        if (tempWeatherLabel != null) {
            // Keeps the value for a recreated view and ends the loading animation by hiding the
            // dots.
            temp = s;
            weatherAnimation = false;
            tempWeatherLabel.setText(s);
            tempWeatherLabel.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            Log.d("TestTemp", "temp-->" + temp);
        }
    }

    private void setWeatherAnimating(Boolean animating) {
        Log.e("TestRequestWeather", "animationWeather-->" + animating);
        // Shows the dots while loading and restarts the cycle at the first dot. When loading ends,
        // the posted step moves to dot 0 and does not repeat.
        weatherAnimation = animating;
        indicator.setVisibility(animating ? View.VISIBLE : View.GONE);
        scheduleIndicator(0);
    }

    private void advanceIndicator(int slideToShow) {
        try {
            indicator.animatePageSelected(slideToShow);
            // Slides cycle 0, 1, 2, 0. Once weatherAnimation is false or the view is gone, no
            // further step is scheduled; a new view starts the cycle again. Exceptions are ignored.
            int nextSlide = (slideToShow + 1) >= 3 ? 0 : slideToShow + 1;
            if (weatherAnimation && getView() != null) {
                scheduleIndicator(nextSlide);
            }
        } catch (Exception e) {
            //empty
        }
    }

    private void onWeatherError(Boolean error) {
        // Any error value, true or false, hides the weather widget.
        hideWeather();
    }

    private static void openMenu(View v) {
        // Opens, from the start edge, the drawer held in MainYoga_new's static mDrawerLayout; the
        // host activity has to have set that field.
        MainYoga_new.mDrawerLayout.openDrawer(GravityCompat.START);
    }

    private void onStartClicked(View view) {
        // The start button always begins at the first exercise.
        checkLockAndStart(0);
    }

    private void onWeatherClicked(View v) {
        // Shows the permission dialog only when permission was missing at onCreate; otherwise the
        // tap does nothing.
        if (!permissionLocation) {
            showLocationPermissionDialog(getContext());
        }
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        // Opens the system location settings screen.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    @Override
    public void onStart() {
        // Registration lasts from onStart to onStop, so OpenSubscribeR events are only handled
        // while the fragment is started. Each register needs its unregister in onStop, since
        // EventBus throws when the same subscriber registers twice.
        super.onStart();
        // Register the subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted OpenSubscribeR, showing the upgrade
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSubscribe(OpenSubscribeR event) {
        showUpgradeDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        pref.getBooleanPreferenceProfile(keyValidWeather, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
