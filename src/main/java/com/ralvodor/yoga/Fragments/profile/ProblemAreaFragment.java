/*
 * Shows a profile step where the user picks a problem area (hips, back, shoulders or head) on a
 * body image. A LineAnimate view then draws a curve from the chosen row to a matching marker.
 * After the first layout pass, the fragment records each row's left-edge midpoint and each
 * marker's top-left corner in screen coordinates, and switchAreaTraining pairs row N with point N
 * for LineAnimate.init. The saved choice is read in onCreateView but applied only from the layout
 * listener, since the curve needs measured positions. Moving on sets a profile-run flag before the
 * loading screen opens.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nemo.apprate.SizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.Fragments.profile.designe.LineAnimate;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProblemAreaFragment extends Fragment {

    private static String key_boolean = "firstLunch";
    private boolean firstLunch;
    /**
     * Boolean flag set to true just before leaving for the loading screen.
     */
    private String KEY_PROFILE_RUN = "KEY_PROFILE_RUN";
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private Vibrator vibe;
    /**
     * Preference key that holds the selected area code, from 0 to 3.
     */
    private final String KEY_AREA_TRAINING = "KEY_GOAL_TRAINING";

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
    @BindView(R.id.headTraining)
    LinearLayout headTraining;

    @BindView(R.id.lineAnimate)
    LineAnimate lineAnimate;

    @BindView(R.id.point1)
    View point1;
    @BindView(R.id.point2)
    View point2;
    @BindView(R.id.point3)
    View point3;
    @BindView(R.id.point4)
    View point4;

    /**
     * Persisted codes. Each one also decides which start point and which marker view the curve
     * joins.
     */
    private final int TYPE_HIPS = 0, TYPE_BACK = 1, TYPE_SHOULDERS = 2, TYPE_HEAD = 3;
    /**
     * Screen coordinates filled in by the layout listener. They stay 0 until that pass runs.
     */
    private int startPointHipsX = 0, startPointHipsY = 0
            , startPointBackX = 0, startPointBackY = 0
            , startPointShouldersX = 0, startPointShouldersY = 0
            , startPointHeadX = 0, startPointHeadY = 0
            , endPointX = 250, endPointY = 550
            , endPoint1X = 0, endPoint1Y = 0
            , endPoint2X = 0, endPoint2Y = 0
            , endPoint3X = 0, endPoint3Y = 0
            , endPoint4X = 0, endPoint4Y = 0;

    private int defaultAreaTraining = TYPE_HIPS;
    /**
     * Given in dp and converted through SizeUtils.dpToPx on every init call, as strokeSize is.
     */
    private int constCurveRadius = 60;
    private int strokeSize = 3;
    /**
     * Start and end colors of the curve, parsed with Color.parseColor on each selection.
     */
    private String
            colorStart = "#D343B1",
            colorEnd = "#AA6DF4";

    DisplayImageOptions options;
    private Context context;

    public static ProblemAreaFragment newInstance(boolean firstLunch) {
        Bundle args = new Bundle();
        args.putBoolean(key_boolean, firstLunch);
        ProblemAreaFragment fragment = new ProblemAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            firstLunch = bundle.getBoolean(key_boolean);
        }
        // Image options: full 32-bit bitmaps, cached in memory and on disk, with EXIF orientation
        // honoured.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // vibe stays null without an activity, and setVibre swallows the resulting failure.
        if(getActivity() != null)
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Kept for the dp conversions in switchAreaTraining.
        context = getContext();
        Constants.sendEventAmplitude("Problem area");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value is only stored here and is not applied until the layout listener has
        // coordinates.
        defaultAreaTraining = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_AREA_TRAINING, TYPE_HIPS);
        return inflater.inflate(R.layout.problem_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
        ButterKnife.bind(this, view);

        // Positions are unknown until layout, so they are captured in a global layout callback.
        hipsTraining.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location1 = new int[2];
                hipsTraining.getLocationOnScreen(location1);
                int x = location1[0];
                int y = location1[1];

                startPointHipsX = x;
                // The start point is the row's left edge at half its height. For example, a row at
                // (40, 300) with height 80 gives the point (40, 340).
                startPointHipsY = y + (hipsTraining.getHeight() / 2);

                int[] location2 = new int[2];
                backTraining.getLocationOnScreen(location2);
                int x2 = location2[0];
                int y2 = location2[1];

                startPointBackX = x2;
                startPointBackY = y2 + (backTraining.getHeight() / 2);

                int[] location3 = new int[2];
                shouldersTraining.getLocationOnScreen(location3);
                int x3 = location3[0];
                int y3 = location3[1];

                startPointShouldersX = x3;
                startPointShouldersY = y3 + (shouldersTraining.getHeight() / 2);

                int[] location4 = new int[2];
                headTraining.getLocationOnScreen(location4);
                int x4 = location4[0];
                int y4 = location4[1];

                startPointHeadX = x4;
                startPointHeadY = y4 + (headTraining.getHeight() / 2);

                int[] location5 = new int[2];
                // Markers use their top-left corner, with no centring.
                point1.getLocationOnScreen(location5);

                endPoint1X = location5[0];
                endPoint1Y = location5[1];

                int[] location6 = new int[2];
                point2.getLocationOnScreen(location6);

                endPoint2X = location6[0];
                endPoint2Y = location6[1];

                int[] location7 = new int[2];
                point3.getLocationOnScreen(location7);

                endPoint3X = location7[0];
                endPoint3Y = location7[1];

                int[] location8 = new int[2];
                point4.getLocationOnScreen(location8);

                endPoint4X = location8[0];
                endPoint4Y = location8[1];
                // Detaches this callback through the root view's observer so the coordinates are
                // captured once, then draws the saved selection.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                switchAreaTraining(defaultAreaTraining);
            }
        });

        // Loads the body image from the app assets with the shared options. The listener fades it
        // in only on its first display.
        ImageLoader.getInstance().displayImage("assets://images_profile/female_area.png", areaGoal, options, animateFirstListener);

        nextStep.setOnClickListener(v -> nextFragment());
        hipsTraining.setOnClickListener(v -> switchAreaTraining(TYPE_HIPS));
        backTraining.setOnClickListener(v -> switchAreaTraining(TYPE_BACK));
        shouldersTraining.setOnClickListener(v -> switchAreaTraining(TYPE_SHOULDERS));
        headTraining.setOnClickListener(v -> switchAreaTraining(TYPE_HEAD));

        toBack.setOnClickListener(v -> backPressed());
    }

    private void nextFragment() {
        // The flag is written before the transaction, so it is set even when no fragment manager
        // is available.
        prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_PROFILE_RUN, true);
        Fragment fragment = LoadingProfileFragment.newInstance(firstLunch);

        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,  // enter
                    R.anim.slide_out_left,  // exit
                    R.anim.slide_in_left,   // popEnter
                    R.anim.slide_out_right  // popExit
            );
            // The back stack entry is named "loading_training" so it can be popped by name.
            transaction.replace(R.id.fragment, fragment).addToBackStack("loading_training").commit();
        }
        setVibre();
    }

    public void backPressed(){
        // Pops the "problem_area" entry together with everything above it.
        getFragmentManager().popBackStack("problem_area", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void setVibre() {
        try {
            vibe.vibrate(10);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fades in a loaded bitmap only the first time its URI is shown in this process. Shown URIs
     * are tracked in a static synchronized list that all instances share.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load, which gives a null bitmap, leaves the view untouched.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A repeated URI skips the fade, and the list gains each URI only once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Initialised at construction, so it exists before onViewCreated hands it to the loader.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private void switchAreaTraining(int type){

        // Every row is cleared so that at most one stays selected.
        hipsTraining.setSelected(false);
        backTraining.setSelected(false);
        shouldersTraining.setSelected(false);
        headTraining.setSelected(false);

        switch (type){
            case TYPE_HIPS:
                hipsTraining.setSelected(true);
                // Failures inside init, such as a parse or conversion error, are ignored, so the
                // row stays selected and the choice is still saved.
                try {
                    lineAnimate.init(startPointHipsX, startPointHipsY,
                            endPoint1X, endPoint1Y,
                            SizeUtils.dpToPx(context, constCurveRadius),
                            Color.parseColor(colorStart),
                            Color.parseColor(colorEnd),
                            SizeUtils.dpToPx(context, strokeSize));
                } catch (Exception e){}
                break;
            case TYPE_BACK:
                backTraining.setSelected(true);
                try {
                    lineAnimate.init(startPointBackX, startPointBackY,
                            endPoint2X, endPoint2Y,
                            SizeUtils.dpToPx(context, constCurveRadius),
                            Color.parseColor(colorStart),
                            Color.parseColor(colorEnd),
                            SizeUtils.dpToPx(context, strokeSize));
                } catch (Exception e){}
                break;
            case TYPE_SHOULDERS:
                shouldersTraining.setSelected(true);
                try {
                    lineAnimate.init(startPointShouldersX, startPointShouldersY,
                            endPoint3X, endPoint3Y,
                            SizeUtils.dpToPx(context, constCurveRadius),
                            Color.parseColor(colorStart),
                            Color.parseColor(colorEnd),
                            SizeUtils.dpToPx(context, strokeSize));
                } catch (Exception e){}
                break;
            case TYPE_HEAD:
                headTraining.setSelected(true);
                try {
                    lineAnimate.init(startPointHeadX, startPointHeadY,
                            endPoint4X, endPoint4Y,
                            SizeUtils.dpToPx(context, constCurveRadius),
                            Color.parseColor(colorStart),
                            Color.parseColor(colorEnd),
                            SizeUtils.dpToPx(context, strokeSize));
                } catch (Exception e){}
                break;
            default:
        }

        // An unknown code deselects every row and draws no new curve, but it is still stored.
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_AREA_TRAINING , type);
        // Also vibrates for the restore done in the layout listener, not only on taps.
        setVibre();
    }
}
