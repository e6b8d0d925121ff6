/*
 * Lets the user toggle five body areas, each marked by a line drawn from its label to a point on a
 * body image, and stores each choice as a boolean preference. onCreate reads the arguments,
 * preferences, vibrator and stored gender before any view exists; onViewCreated binds the views,
 * picks the image and waits for the first layout to measure label and point positions on screen.
 * Every toggle goes through updateLine, which reads the stored flag, redraws one line and writes
 * the flipped flag back. The next button opens the loading screen or pops back to an earlier
 * entry, depending on firstLunch.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nemo.apprate.SizeUtils;
import com.ralvodor.yoga.Fragments.profile.designe.LineAnimate;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

public class ProblemAreaWomanFragment extends Fragment {

    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.toBack)
    ImageView toBack;
    @BindView(R.id.areaGoal)
    ImageView areaGoal;
    @BindView(R.id.hipsTraining)
    LinearLayout hipsTraining;
    @BindView(R.id.backTraining)
    LinearLayout backTraining;
    @BindView(R.id.shouldersTraining)
    LinearLayout shouldersTraining;
    @BindView(R.id.bellyTraining)
    LinearLayout bellyTraining;
    @BindView(R.id.breastsTraining)
    LinearLayout breastsTraining;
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
     * The point views only supply screen positions for the line ends, so they are typed as plain
     * View.
     */
    @BindView(R.id.pointHips)
    View pointHips;
    @BindView(R.id.pointBack)
    View pointBack;
    @BindView(R.id.pointShoulders)
    View pointShoulders;
    @BindView(R.id.pointBreasts)
    View pointBreasts;
    @BindView(R.id.pointBelly)
    View pointBelly;
    /**
     * Created in onCreate; updateLine and openLoadingProfile use it, so both rely on onCreate
     * having run first.
     */
    private PrefsUtilsWtContext prefs;

    String genderKey = "KEY_CHOOSE_GENDER";
    /**
     * The per-area keys add a suffix to it, from "KEY_PROFILE_RUN_0" to "KEY_PROFILE_RUN_4".
     */
    private String runKeyPrefix = "KEY_PROFILE_RUN_";
    private final String goalKey = "KEY_GOAL_TRAINING";
    /**
     * Area indices serve both as case labels in updateLine and as the suffix of each area's
     * preference key; bellyIndex also marks the only area that defaults to selected.
     */
    private final int hipsIndex = 0;
    private final int backIndex = 1;
    private final int shouldersIndex = 2;
    private final int bellyIndex = 3;
    private final int breastsIndex = 4;
    /**
     * Line start for each area, set in the layout listener: the left edge of its label and the
     * label's vertical middle, in screen pixels. All stay 0 until the first layout pass.
     */
    private int hipsLineX = 0;
    private int hipsLineY = 0;
    private int backLineX = 0;
    private int backLineY = 0;
    private int shouldersLineX = 0;
    private int shouldersLineY = 0;
    private int bellyLineX = 0;
    private int bellyLineY = 0;
    private int breastsLineX = 0;
    private int breastsLineY = 0;
    private int startLength = 250;
    private int endLength = 550;
    /**
     * Line end for each area: the top-left corner of its point view on screen, captured in the
     * same listener.
     */
    private int hipsPointX = 0;
    private int hipsPointY = 0;
    private int backPointX = 0;
    private int backPointY = 0;
    private int shouldersPointX = 0;
    private int shouldersPointY = 0;
    private int bellyPointX = 0;
    private int bellyPointY = 0;
    private int breastsPointX = 0;
    private int breastsPointY = 0;
    /**
     * Sizes in dp, converted to pixels with SizeUtils.dpToPx on every draw.
     */
    private int lineSizeDp = 60;
    private int lineWidthDp = 3;
    private Vibrator vibrator;
    /**
     * Color strings for Color.parseColor; the transparent one has alpha 00, so a deselected area's
     * line is drawn invisibly with the same geometry rather than removed.
     */
    private String activeColor = "#D343B1";
    private String activeEndColor = "#AA6DF4";
    private String whiteColor = "#ffffff";
    private String transparentColor = "#00ffffff";

    /**
     * 1 selects the woman image, any other value the man image.
     */
    private int genderType;
    /**
     * Copied from the arguments in onCreate; decides where the next button leads.
     */
    private boolean firstLunch;
    /**
     * Captured in onCreate and used for dp conversion; it holds whatever getContext() returned
     * then.
     */
    private Context context;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the generated ProblemAreaWomanFragment_ViewBinding, which throws if the inflated
        // layout lacks any bound id.
        ButterKnife.bind(this, view);

        // Once laid out, record where each area label and body point sits on screen, then draw the lines
        hipsTraining.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int status = getStatusBarHeight();
                        int[] hipsTrainingLocation = new int[2];
                        hipsTraining.getLocationOnScreen(hipsTrainingLocation);
                        int hipsTrainingX = hipsTrainingLocation[0];
                        int hipsTrainingY = hipsTrainingLocation[1];
                        hipsLineX = hipsTrainingX;
                        // Example: a label at screen y 800 with height 120 gives a line start y of
                        // 860, while x stays at the label's left edge.
                        hipsLineY = hipsTrainingY + hipsTraining.getHeight()/2;

                        int[] backTrainingLocation = new int[2];
                        backTraining.getLocationOnScreen(backTrainingLocation);
                        int backTrainingX = backTrainingLocation[0];
                        int backTrainingY = backTrainingLocation[1];
                        backLineX = backTrainingX;
                        backLineY = backTrainingY + backTraining.getHeight()/2;

                        int[] shouldersTrainingLocation = new int[2];
                        shouldersTraining.getLocationOnScreen(shouldersTrainingLocation);
                        int shouldersTrainingX = shouldersTrainingLocation[0];
                        int shouldersTrainingY = shouldersTrainingLocation[1];
                        shouldersLineX = shouldersTrainingX;
                        shouldersLineY = shouldersTrainingY + shouldersTraining.getHeight()/2;

                        int[] bellyTrainingLocation = new int[2];
                        bellyTraining.getLocationOnScreen(bellyTrainingLocation);
                        int bellyTrainingX = bellyTrainingLocation[0];
                        int bellyTrainingY = bellyTrainingLocation[1];
                        bellyLineX = bellyTrainingX;
                        bellyLineY = bellyTrainingY + bellyTraining.getHeight()/2;

                        int[] breastsTrainingLocation = new int[2];
                        breastsTraining.getLocationOnScreen(breastsTrainingLocation);
                        int breastsTrainingX = breastsTrainingLocation[0];
                        int breastsTrainingY = breastsTrainingLocation[1];
                        breastsLineX = breastsTrainingX;
                        breastsLineY = breastsTrainingY + breastsTraining.getHeight()/2;

                        // Point positions use the raw top-left corner with no centering, unlike
                        // the label side.
                        int[] pointHipsLocation = new int[2];
                        pointHips.getLocationOnScreen(pointHipsLocation);
                        hipsPointX = pointHipsLocation[0];
                        hipsPointY = pointHipsLocation[1];

                        int[] pointBackLocation = new int[2];
                        pointBack.getLocationOnScreen(pointBackLocation);
                        backPointX = pointBackLocation[0];
                        backPointY = pointBackLocation[1];

                        int[] pointShouldersLocation = new int[2];
                        pointShoulders.getLocationOnScreen(pointShouldersLocation);
                        shouldersPointX = pointShouldersLocation[0];
                        shouldersPointY = pointShouldersLocation[1];

                        int[] pointBellyLocation = new int[2];
                        pointBelly.getLocationOnScreen(pointBellyLocation);
                        bellyPointX = pointBellyLocation[0];
                        bellyPointY = pointBellyLocation[1];

                        int[] pointBreastsLocation = new int[2];
                        pointBreasts.getLocationOnScreen(pointBreastsLocation);
                        breastsPointX = pointBreastsLocation[0];
                        breastsPointY = pointBreastsLocation[1];

                        // Removed after the first pass so positions are measured once; later
                        // layout changes do not move the lines.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // With doAnimate false each call shows the stored state without changing
                        // it; each of these five calls also vibrates.
                        updateLine(hipsIndex, false);
                        updateLine(backIndex, false);
                        updateLine(shouldersIndex, false);
                        updateLine(bellyIndex, false);
                        updateLine(breastsIndex, false);
                    }

                });

        // genderType is read from prefs in onCreate.
        if(genderType == 1){
            // Both images come from the app's assets and are center-cropped into the same
            // ImageView.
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


        nextStep.setOnClickListener(v -> onNextClicked(v));

        // Each area tap calls updateLine with doAnimate true, flipping that area's stored state.
        hipsTraining.setOnClickListener(v -> onHipsClicked(v));
        backTraining.setOnClickListener(v -> onBackClicked(v));
        shouldersTraining.setOnClickListener(v -> onShouldersClicked(v));
        bellyTraining.setOnClickListener(v -> onBellyClicked(v));
        breastsTraining.setOnClickListener(v -> onBreastsClicked(v));

        toBack.setOnClickListener(v -> onBackArrowClicked(v));
    }

    private void onNextClicked(View view){
        // firstLunch true moves forward to the loading screen; otherwise the stack is popped back
        // to the "more_settings" entry.
        if (firstLunch) {
           openLoadingProfile();
        } else {
            openMoreSettings();
        }
    }

    /**
     * This key must match the one read in onCreate. When no bundle is present there, firstLunch
     * stays false.
     */
    public static ProblemAreaWomanFragment newInstance(boolean firstLunch){
        Bundle args = new Bundle();
        args.putBoolean("firstLunch", firstLunch);
        ProblemAreaWomanFragment fragment = new ProblemAreaWomanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void openLoadingProfile(){
        // This writes the key SplashApplication reads, not any per-area key.
        prefs.setBooleanPreferenceProfile("KEY_PROFILE_RUN", true);
        // The loading fragment replaces this one in R.id.fragment under back stack name
        // "loading_training", so Back returns here using the last two animations.
        LoadingProfileFragment loadingProfileFragment = LoadingProfileFragment.newInstance(firstLunch);
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fragment, loadingProfileFragment)
                .addToBackStack("loading_training")
                .commit(); vibrate();
    }

    public void openProblemArea(){
        // POP_BACK_STACK_INCLUSIVE removes the named entry itself along with everything above it.
        getParentFragmentManager().popBackStack("problem_area", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openMoreSettings(){
        // Same inclusive pop, aimed at the "more_settings" entry.
        getParentFragmentManager().popBackStack("more_settings", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    // Toggles an area when doAnimate is set; the belly area counts as selected by default
    private void updateLine(int areaType, boolean doAnimate){
        // Example: belly reads key "KEY_PROFILE_RUN_3" and, if nothing is stored, gets true; hips
        // reads "KEY_PROFILE_RUN_0" and gets false.
        boolean startIsActive = prefs.getBooleanPreferenceProfile(runKeyPrefix + areaType, areaType == bellyIndex);
        // The != works as XOR: without animation the stored state is shown, with it the opposite.
        // Example: tapping belly with nothing stored gives startIsActive true and selected false,
        // so the label is deselected and its line drawn transparent.
        boolean selected = startIsActive != doAnimate;
        // An index outside 0 to 4 matches no case, so nothing is drawn, yet the flag is still
        // written and the device vibrates.
        switch (areaType) {
            case hipsIndex:
                hipsTraining.setSelected(selected);
                // Drawing exceptions are swallowed, so the label's selected state and the stored
                // flag still change even when the line fails.
                try {
                    if (selected) {
                        // Active lines pass activeColor, activeEndColor and white; inactive ones
                        // pass transparent for all three, with identical coordinates, length and
                        // width.
                        lineAnimate1.drawLine(hipsLineX, hipsLineY, hipsPointX, hipsPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(activeColor), Color.parseColor(activeEndColor), Color.parseColor(whiteColor), SizeUtils.dpToPx(context, lineWidthDp));
                    } else {
                        lineAnimate1.drawLine(hipsLineX, hipsLineY, hipsPointX, hipsPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, lineWidthDp));
                    }
                } catch (Exception e) {
                }
                break;
            case backIndex:
                backTraining.setSelected(selected);
                try {
                    if (selected) {
                        lineAnimate2.drawLine(backLineX, backLineY, backPointX, backPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(activeColor), Color.parseColor(activeEndColor), Color.parseColor(whiteColor), SizeUtils.dpToPx(context, lineWidthDp));
                    } else {
                        lineAnimate2.drawLine(backLineX, backLineY, backPointX, backPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, lineWidthDp));
                    }
                } catch (Exception e) {
                }
                break;
            case shouldersIndex:
                shouldersTraining.setSelected(selected);
                try {
                    if (selected) {
                        lineAnimate3.drawLine(shouldersLineX, shouldersLineY, shouldersPointX, shouldersPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(activeColor), Color.parseColor(activeEndColor), Color.parseColor(whiteColor), SizeUtils.dpToPx(context, lineWidthDp));
                    } else {
                        lineAnimate3.drawLine(shouldersLineX, shouldersLineY, shouldersPointX, shouldersPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, lineWidthDp));
                    }
                } catch (Exception e) {
                }
                break;
            case bellyIndex:
                bellyTraining.setSelected(selected);
                try {
                    if (selected) {
                        lineAnimate4.drawLine(bellyLineX, bellyLineY, bellyPointX, bellyPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(activeColor), Color.parseColor(activeEndColor), Color.parseColor(whiteColor), SizeUtils.dpToPx(context, lineWidthDp));
                    } else {
                        lineAnimate4.drawLine(bellyLineX, bellyLineY, bellyPointX, bellyPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, lineWidthDp));
                    }
                } catch (Exception e) {
                }
                break;
            case breastsIndex:
                breastsTraining.setSelected(selected);
                try {
                    if (selected) {
                        lineAnimate5.drawLine(breastsLineX, breastsLineY, breastsPointX, breastsPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(activeColor), Color.parseColor(activeEndColor), Color.parseColor(whiteColor), SizeUtils.dpToPx(context, lineWidthDp));
                    } else {
                        lineAnimate5.drawLine(breastsLineX, breastsLineY, breastsPointX, breastsPointY, SizeUtils.dpToPx(context, lineSizeDp), Color.parseColor(transparentColor), Color.parseColor(transparentColor), Color.parseColor(transparentColor), SizeUtils.dpToPx(context, lineWidthDp));
                    }
                } catch (Exception e) {
                }
                break;
        }
        // The written value equals selected, so the next call starts from what is now on screen;
        // continuing the belly example, false is stored and the following tap stores true.
        if (doAnimate) {
            prefs.setBooleanPreferenceProfile(runKeyPrefix + areaType, !startIsActive);
        }
        // Runs on every call, including the five initial draws from the layout listener.
        vibrate();
    }



    /**
     * The five area handlers differ only in the index they pass.
     */
    private void onHipsClicked(View view){
        updateLine(hipsIndex, true);
    }

    private void onBackClicked(View view){
        updateLine(backIndex, true);
    }

    private void onShouldersClicked(View view){
        updateLine(shouldersIndex, true);
    }

    private void onBellyClicked(View view){
        updateLine(bellyIndex, true);
    }

    private void onBreastsClicked(View view){
        updateLine(breastsIndex, true);
    }

    private void onBackArrowClicked(View view){
        // The back arrow reuses the inclusive pop to the "problem_area" entry.
        openProblemArea();
    }


    /**
     * Looks up the platform dimen "status_bar_height" by name and returns its size in pixels, or 0
     * when no such resource id exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void vibrate() {
        // Any exception is swallowed here, including a null vibrator when getActivity() returned null in onCreate,
        // so haptics can never break a click.
        try {
            // A 10 ms pulse.
            vibrator.vibrate(10);
        } catch (Exception ex) {
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first so the later steps in this method can read stored values.
        prefs = new PrefsUtilsWtContext(getContext());


        Bundle args = getArguments();
        if (args != null) {
            // getBoolean yields false when the key is absent, even if a bundle exists.
            firstLunch = args.getBoolean("firstLunch");
        }

        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        context = getContext();

        // Sends the "Problem area" event through Constants on each onCreate, so a recreated
        // fragment sends it again.
        Constants.sendEventAmplitude("Problem area");

        // Defaults to 1 when no gender was stored, which shows the woman image.
        genderType = prefs.getIntegerPreferenceProfile(genderKey, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to the container;
        // this layout must hold every id bound above.
        return inflater.inflate(R.layout.problem_area_woman, container, false);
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
