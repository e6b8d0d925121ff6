/*
 * Shows five body-area toggles over a man or woman figure, chosen by the stored gender. Each
 * area's on/off state is saved as a boolean under "KEY_PROFILE_RUN_" followed by the area index;
 * belly counts as on when nothing is stored. After the first layout pass the fragment reads the
 * screen positions of each toggle row and each marker view. It then draws a line for each area
 * through its LineAnimate: in gradient colors when the area is on and fully transparent when it is
 * off. A click on a row flips and saves that area's state. Continue either starts the profile and
 * opens the loading screen (first launch) or pops back to "more_settings".
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nemo.apprate.SizeUtils;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.Fragments.profile.designe.LineAnimate;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

public class ProblemAreaManFragment extends Fragment {

    //    FIELDS///////////////////////////////////////////////////////////////////////////////////////////////////////////
    String genderKey = "KEY_CHOOSE_GENDER";
    /**
     * Read in onCreate, with 1 as the default, the same default ChooseGenderFragment uses; 1
     * selects the woman image and any other value the man image.
     */
    private int gender;

    private PrefsUtilsWtContext preferences;

    @BindView(R.id.areaGoal)
    ImageView areaGoal;

    //    HIPS
    @BindView(R.id.hipsTraining)
    LinearLayout hipsTraining;

    //    BACK
    @BindView(R.id.backTraining)
    LinearLayout backTraining;

    //    SHOULDERS
    @BindView(R.id.shouldersTraining)
    LinearLayout shouldersTraining;

    //    BELLY
    @BindView(R.id.bellyTraining)
    LinearLayout bellyTraining;

    //    BREATS
    @BindView(R.id.breastsTraining)
    LinearLayout breastsTraining;


    @BindView(R.id.nextQuery)
    Button nextStep;


    @BindView(R.id.toBack)
    ImageView toBack;

    private final String goalKey = "KEY_GOAL_TRAINING";

    /**
     * These indices serve both as switch labels in animateArea and as the suffix of each area's
     * preference key, so belly is stored under "KEY_PROFILE_RUN_3". Renumbering them would orphan
     * saved choices.
     */
    private final int hipsArea = 0;
    private final int backArea = 1;
    private final int shouldersArea = 2;
    private final int bellyArea = 3;
    private final int breastsArea = 4;

    private boolean firstLaunch;
    private Vibrator vibrator;


    /**
     * One LineAnimate per area in the order hips, back, shoulders, belly, breasts; each draws only
     * its own area's line.
     */
    @BindView(R.id.lineAnimate1)
    LineAnimate lineAnimate1;
    @BindView(R.id.lineAnimate2)
    LineAnimate lineAnimate2;
    @BindView(R.id.lineAnimate3)
    LineAnimate lineAnimate3;
    @BindView(R.id.lineAnimate4)
    LineAnimate lineAnimate4;
    @BindView(R.id.lineAnimate5)
    LineAnimate lineAnimate5;

    /**
     * Start point of each area's line: the row's left edge on screen and its vertical centre. They
     * stay 0 until the global-layout listener in onViewCreated fills them in.
     */
    private int hipsX = 0;
    private int hipsY = 0;

    private int backX = 0;
    private int backY = 0;

    private int shouldersX = 0;
    private int shouldersY = 0;

    private int bellyX = 0;
    private int bellyY = 0;

    private int breastsX = 0;
    private int breastsY = 0;

    private int lineWidth = 250;
    private int lineHeight = 550;

    /**
     * Captured in onCreate and used only to convert dotSize and strokeWidth from dp to pixels.
     */
    private Context context;

    @BindView(R.id.pointHips)
    View pointHips;
    /**
     * End point of each line: the top-left corner of the matching marker view on screen, not its
     * centre.
     */
    private int pointHipsX = 0;
    private int pointHipsY = 0;

    @BindView(R.id.pointBack)
    View pointBack;
    private int pointBackX = 0;
    private int pointBackY = 0;

    @BindView(R.id.pointShoulders)
    View pointShoulders;
    private int pointShouldersX = 0;
    private int pointShouldersY = 0;

    @BindView(R.id.pointBelly)
    View pointBelly;
    private int pointBellyX = 0;
    private int pointBellyY = 0;

    @BindView(R.id.pointBreasts)
    View pointBreasts;
    private int pointBreastsX = 0;
    private int pointBreastsY = 0;

    /**
     * Both values are in dp and go through SizeUtils.dpToPx on every draw.
     */
    private int dotSize = 60;
    private int strokeWidth = 3;

    /**
     * Parsed with Color.parseColor on every draw. "#00ffffff" has a zero alpha byte, so drawing
     * with it makes the line, dot and gradient invisible; this is how an off area's line is
     * hidden.
     */
    private String gradientStartColor = "#D343B1";
    private String gradientEndColor = "#AA6DF4";
    private String pointColor = "#ffffff";
    private String transparentColor = "#00ffffff";

    /**
     * Prefix of the per-area state keys; the area index is appended.
     */
    private String runKeyPrefix = "KEY_PROFILE_RUN_";

    //    EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Обработчик клика на кнопку Продолжить
     */
    private void onNextClicked(View view) {
        if (firstLaunch) {
            // On first launch, goToLoading also writes "KEY_PROFILE_RUN", which SplashApplication reads.
            goToLoading();
        } else {
            // Pops back to the entry named "more_settings", discarding this screen.
            openMoreSettings();
        }
    }

    public static ProblemAreaManFragment newInstance(boolean firstLaunch) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("firstLunch", firstLaunch);

        ProblemAreaManFragment manFragment = new ProblemAreaManFragment();
        manFragment.setArguments(arguments);
        return manFragment;
    }

    //    EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void goToLoading() {

//        ЗАПУСКАЕМ ПРОФИЛЬ
        preferences.setBooleanPreferenceProfile("KEY_PROFILE_RUN", true);

        // "KEY_PROFILE_RUN" has just been set to true; only the first-launch path through this
        // method sets it.
        LoadingProfileFragment fragment = LoadingProfileFragment.newInstance(firstLaunch);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // Replaces the R.id.fragment container content and names the entry "loading_training", so
        // back returns here.
        transaction.replace(R.id.fragment, fragment).addToBackStack("loading_training").commit();

        vibrate();
    }

    /**
     * Clicks pass updatePreference=true, which makes animateArea flip the stored state and save
     * it.
     */
    private void onHipsClicked(View view) {
        animateArea(hipsArea, true);
    }

    private void onBackClicked(View view) {
        animateArea(backArea, true);
    }

    private void onShouldersClicked(View view) {
        animateArea(shouldersArea, true);
    }

    private void onBellyClicked(View view) {
        animateArea(bellyArea, true);
    }

    private void onBreastsClicked(View view) {
        animateArea(breastsArea, true);
    }

    private void onToBackClicked(View view) {
        openProblemArea();
    }

    /**
     * Shows each area as updatePreference != isAlreadyRun. With false (the initial draw) that
     * equals the stored state, so the screen reflects what was saved. With true (a click) it shows
     * the opposite and later saves that opposite, so display and storage stay in step. Example: on
     * an untouched install belly reads true, so the first draw shows it on; a click computes true
     * != true = false, so it shows off with a transparent line and then stores false.
     */
    private void animateArea(int area, boolean updatePreference) {

        // Belly is the only area whose unset state reads as on: for index 3 the default is area ==
        // bellyArea, which is true.
        boolean isAlreadyRun = preferences.getBooleanPreferenceProfile(runKeyPrefix + area, area == bellyArea);

        switch (area) {
            case hipsArea:

                hipsTraining.setSelected(updatePreference != isAlreadyRun);

                // Any exception from parsing or drawing is swallowed, so the row's selected state
                // still changes even if the line is not drawn.
                try {
                    if (updatePreference != isAlreadyRun) {
                        lineAnimate1.drawLine(hipsX, hipsY, pointHipsX, pointHipsY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor), Color.parseColor(pointColor), SizeUtils.dpToPx(context, strokeWidth));
                    } else {
                        // An off area is still drawn, but with all colors transparent, which
                        // erases a previously drawn line instead of leaving it on screen.
                        lineAnimate1.drawLine(hipsX, hipsY, pointHipsX, pointHipsY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, strokeWidth));
                    }
                } catch (Exception e) {
                }
                break;

            case backArea:

                backTraining.setSelected(updatePreference != isAlreadyRun);

                try {
                    if (updatePreference != isAlreadyRun) {
                        lineAnimate2.drawLine(backX, backY, pointBackX, pointBackY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor), Color.parseColor(pointColor), SizeUtils.dpToPx(context, strokeWidth));
                    } else {
                        lineAnimate2.drawLine(backX, backY, pointBackX, pointBackY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, strokeWidth));
                    }
                } catch (Exception e) {
                }

                break;

            case shouldersArea:

                shouldersTraining.setSelected(updatePreference != isAlreadyRun);

                try {
                    if (updatePreference != isAlreadyRun) {
                        lineAnimate3.drawLine(shouldersX, shouldersY, pointShouldersX, pointShouldersY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor), Color.parseColor(pointColor), SizeUtils.dpToPx(context, strokeWidth));
                    } else {
                        lineAnimate3.drawLine(shouldersX, shouldersY, pointShouldersX, pointShouldersY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, strokeWidth));
                    }
                } catch (Exception e) {
                }

                break;

            case bellyArea:

                bellyTraining.setSelected(updatePreference != isAlreadyRun);

                try {
                    if (updatePreference != isAlreadyRun) {
                        lineAnimate4.drawLine(bellyX, bellyY, pointBellyX, pointBellyY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor), Color.parseColor(pointColor), SizeUtils.dpToPx(context, strokeWidth));
                    } else {
                        lineAnimate4.drawLine(bellyX, bellyY, pointBellyX, pointBellyY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, strokeWidth));
                    }
                } catch (Exception e) {
                }

                break;

            case breastsArea:
                // Same pattern as the other four cases, with the breasts row, lineAnimate5 and the
                // breasts coordinates.
                breastsTraining.setSelected(updatePreference != isAlreadyRun);

                try {
                    if (updatePreference != isAlreadyRun) {
                        lineAnimate5.drawLine(breastsX, breastsY, pointBreastsX, pointBreastsY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor), Color.parseColor(pointColor), SizeUtils.dpToPx(context, strokeWidth));
                    } else {
                        lineAnimate5.drawLine(breastsX, breastsY, pointBreastsX, pointBreastsY, SizeUtils.dpToPx(context, dotSize),
                                Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, strokeWidth));
                    }
                } catch (Exception e) {
                }

                break;
        }

        // Only clicks persist a change; the five initial draws after layout only display the
        // stored states.
        if (updatePreference) {
            preferences.setBooleanPreferenceProfile(runKeyPrefix + area, !isAlreadyRun);
        }

        // Runs on every call, so the five initial draws after layout also give five 10 ms pulses.
        vibrate();
    }

    private void vibrate() {
        try {
            vibrator.vibrate(10);
        } catch (Exception e) {
        }
    }

    //    SYSTEM EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the gender read below, which depends on it.
        preferences = new PrefsUtilsWtContext(getContext());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Uses the same "firstLunch" key that newInstance writes.
            firstLaunch = arguments.getBoolean("firstLunch");
        }

        if (getActivity() != null)
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Kept in a field for the dp-to-pixel conversions in animateArea.
        context = getContext();

        Constants.sendEventAmplitude("Problem area");

        // Reads the value ChooseGenderFragment stores; with nothing saved, 1 (woman) is used.
        gender = preferences.getIntegerPreferenceProfile(genderKey, 1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.problem_area_man, container, false);
    }

    /**
     * Looks up the platform dimension "status_bar_height". getIdentifier returns 0 when no such
     * resource exists, and the method then returns 0, so no offset is applied.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        /// **************** КООРДИНАТЫ
        hipsTraining.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The status-bar height is subtracted from every y below only when this is
                        // not the first launch; on first launch the raw screen y is used.
                        int stutusHeight = getStatusBarHeight();

                        int[] location = new int[2];
                        hipsTraining.getLocationOnScreen(location);
                        int x = location[0];
                        // Example: with firstLaunch false, a row at screen y 800 and a status bar
                        // of 63 px gives y = 737. With a row height of 120, hipsY = 737 + 60 =
                        // 797.
                        int y = firstLaunch ? location[1] : location[1] - stutusHeight;

                        hipsX = x;
                        // The row height is halved with integer division, so the line starts at
                        // the row's vertical middle, rounded down.
                        hipsY = y + hipsTraining.getHeight()/2;

                        int[] location1 = new int[2];
                        backTraining.getLocationOnScreen(location1);
                        int x1 = location1[0];
                        int y1;
                        if (!firstLaunch) {
                            y1 = location1[1] - stutusHeight;
                        } else {
                            y1 = location1[1];
                        }

                        backX = x1;
                        backY = y1 + backTraining.getHeight()/2;

                        int[] location2 = new int[2];
                        shouldersTraining.getLocationOnScreen(location2);
                        int x2 = location2[0];
                        int y2;
                        if (!firstLaunch) {
                            y2 = location2[1] - stutusHeight;
                        } else {
                            y2 = location2[1];
                        }

                        shouldersX = x2;
                        shouldersY = y2 + shouldersTraining.getHeight()/2;

                        int[] location3 = new int[2];
                        bellyTraining.getLocationOnScreen(location3);
                        int x3 = location3[0];
                        int y3;
                        if (!firstLaunch) {
                            y3 = location3[1] - stutusHeight;
                        } else {
                            y3 = location3[1];
                        }

                        bellyX = x3;
                        bellyY = y3 + bellyTraining.getHeight()/2;

                        int[] location4 = new int[2];
                        breastsTraining.getLocationOnScreen(location4);
                        int x4 = location4[0];
                        int y4;
                        if (!firstLaunch) {
                            y4 = location4[1] - stutusHeight;
                        } else {
                            y4 = location4[1];
                        }

                        breastsX = x4;
                        breastsY = y4 + breastsTraining.getHeight()/2;


                        int[] location5 = new int[2];
                        pointHips.getLocationOnScreen(location5);
                        int x5 = location5[0];
                        int y5;
                        if (!firstLaunch) {
                            y5 = location5[1] - stutusHeight;
                        } else {
                            y5 = location5[1];
                        }

                        pointHipsX = x5;
                        // Marker points use the top edge of the marker view with no half-height
                        // added, unlike the row start points.
                        pointHipsY = y5;

                        int[] location6 = new int[2];
                        pointBack.getLocationOnScreen(location6);
                        int x6 = location6[0];
                        int y6;
                        if (!firstLaunch) {
                            y6 = location6[1] - stutusHeight;
                        } else {
                            y6 = location6[1];
                        }

                        pointBackX = x6;
                        pointBackY = y6;

                        int[] location7 = new int[2];
                        pointShoulders.getLocationOnScreen(location7);
                        int x7 = location7[0];
                        int y7;
                        if (!firstLaunch) {
                            y7 = location7[1] - stutusHeight;
                        } else {
                            y7 = location7[1];
                        }

                        pointShouldersX = x7;
                        pointShouldersY = y7;

                        int[] location8 = new int[2];
                        pointBelly.getLocationOnScreen(location8);
                        int x8 = location8[0];
                        int y8;
                        if (!firstLaunch) {
                            y8 = location8[1] - stutusHeight;
                        } else {
                            y8 = location8[1];
                        }

                        pointBellyX = x8;
                        pointBellyY = y8;

                        int[] location9 = new int[2];
                        pointBreasts.getLocationOnScreen(location9);
                        int x9 = location9[0];
                        int y9;
                        if (!firstLaunch) {
                            y9 = location9[1] - stutusHeight;
                        } else {
                            y9 = location9[1];
                        }

                        pointBreastsX = x9;
                        pointBreastsY = y9;

                        // Asks the root view's observer to remove this listener, with the intent
                        // that the measurement and initial draws run once rather than on every
                        // later layout.
                        view.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        // All five areas are drawn with updatePreference=false, so each shows its
                        // stored state and nothing is written.
                        animateArea(hipsArea, false);

                        animateArea(backArea, false);

                        animateArea(shouldersArea, false);

                        animateArea(bellyArea, false);

                        animateArea(breastsArea, false);

                    }
                });

//                GENDER GRAFIC
        if (gender == 1) {
            Glide.with(this)
                    .load(Uri.parse("file:///android_asset/images_profile/woman_area.png"))
                    .centerCrop()
                    .into(areaGoal);
        } else {
            Glide.with(this)
                    .load(Uri.parse("file:///android_asset/images_profile/man_area.png"))
                    .centerCrop()
                    .into(areaGoal);
        }

        // Each row's listener calls animateArea with that row's index and updatePreference=true.
        nextStep.setOnClickListener(v -> onNextClicked(v));

        hipsTraining.setOnClickListener(v -> onHipsClicked(v));

        backTraining.setOnClickListener(v -> onBackClicked(v));

        shouldersTraining.setOnClickListener(v -> onShouldersClicked(v));

        bellyTraining.setOnClickListener(v -> onBellyClicked(v));

        breastsTraining.setOnClickListener(v -> onBreastsClicked(v));

        toBack.setOnClickListener(v -> onToBackClicked(v));

    }

    public void openProblemArea() {
        // Pops back to and including the entry named "problem_area"; if no entry has that name,
        // nothing is popped.
        getParentFragmentManager().popBackStack("problem_area", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openMoreSettings() {
        // Pops back to and including the entry named "more_settings"; if no entry has that name,
        // nothing is popped.
        getParentFragmentManager().popBackStack("more_settings", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
