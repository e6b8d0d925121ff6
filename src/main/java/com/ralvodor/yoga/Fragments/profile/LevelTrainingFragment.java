/*
 * Lets the user pick one of three training levels, saves the choice as a profile integer
 * preference, and moves the questionnaire forward or back. onCreate builds the preference helper,
 * the image options and the vibrator. onCreateView reads the saved level before inflating the
 * layout. onViewCreated binds the views, wires the three level rows and the next and back buttons,
 * and applies the saved level. Every selection is written to preferences at once, so the value is
 * kept whichever way the user leaves.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LevelTrainingFragment extends Fragment {
    /**
     * Read from the arguments in onCreate and handed unchanged to TrainingGoalFragment, so the
     * flag travels on to the next step.
     */
    private boolean firstLunch;
    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.toBack)
    ImageView toBack;
    @BindView(R.id.imageLevel)
    ImageView imageLevel;
    @BindView(R.id.beginnerTraining)
    LinearLayout beginnerTraining;
    @BindView(R.id.mediumTraining)
    LinearLayout mediumTraining;
    @BindView(R.id.advancedTraining)
    LinearLayout advancedTraining;
    DisplayImageOptions options;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private Vibrator vibe;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Level codes stored under KEY_LEVEL_TRAINING; switchLevelTraining maps 0, 1 and 2 to the
     * beginner, medium and advanced rows.
     */
    private final int TYPE_BEGINNER = 0;
    private final int TYPE_MEDIUM = 1;
    private final int TYPE_ADVANCED = 2;

    private final String KEY_LEVEL_TRAINING = "KEY_LEVEL_TRAINING_YOGA";

    /**
     * Set in onCreateView from preferences, falling back to TYPE_BEGINNER when nothing is saved,
     * and applied once at the end of onViewCreated.
     */
    private int defaultLevelTraining = 0;

    public static LevelTrainingFragment newInstance(boolean firstLunch) {

        Bundle args = new Bundle();
        args.putBoolean("firstLunch",firstLunch);
        LevelTrainingFragment fragment = new LevelTrainingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onCreateView, which reads the saved level through it.
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());

        Bundle args = getArguments();
        if(args != null){
            firstLunch = args.getBoolean("firstLunch");
        }

        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Stays null when no activity is attached; setVibre absorbs the failure this causes.
        if(getActivity()!=null) {
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        Constants.sendEventAmplitude("Level");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        defaultLevelTraining = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_LEVEL_TRAINING, TYPE_BEGINNER);
        return inflater.inflate(R.layout.level_your_training, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        ImageLoader.getInstance().displayImage("assets://images_profile/female_level.png", imageLevel, options, animateFirstListener);

        beginnerTraining.setOnClickListener(v -> {
            switchLevelTraining(TYPE_BEGINNER);
        });

        mediumTraining.setOnClickListener(v -> {
            switchLevelTraining(TYPE_MEDIUM);
        });

        advancedTraining.setOnClickListener(v -> {
            switchLevelTraining(TYPE_ADVANCED);
        });

        nextStep.setOnClickListener(v -> {
            nextFragment();
        });

        toBack.setOnClickListener(v -> {
            backPressed();
        });

        // Takes the same path as a tap, so opening the screen highlights the saved level (0 on a
        // first visit), writes it back and vibrates.
        switchLevelTraining(defaultLevelTraining);
    }

    /**
     * Replaces the R.id.fragment container with the goal step under the back-stack name
     * "training_goal"; the last two animations play when that entry is popped.
     */
    private void nextFragment() {
        TrainingGoalFragment selectYourGoalFragment = TrainingGoalFragment.newInstance(firstLunch);
        if(getFragmentManager()!=null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.fragment, selectYourGoalFragment).addToBackStack("training_goal").commit();
        }
        setVibre();
    }

    public void backPressed() {
        // An inclusive pop removes the entry named "place_your_level" and every entry added after
        // it.
        getFragmentManager().popBackStack("place_your_level", FragmentManager.POP_BACK_STACK_INCLUSIVE);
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
     * Pulses for 10 ms; any exception is swallowed, so missing haptics never stop selection or
     * navigation.
     */
    private void setVibre() {
        try {
            vibe.vibrate(10);
        } catch (Exception e) {

        }
    }

    /**
     * Clears all three rows before selecting one, so at most one stays highlighted; a code outside
     * 0 to 2 selects none but is still saved. Example: passing 2 deselects beginner and medium,
     * selects advanced and stores 2.
     */
    private void switchLevelTraining(int levelTraining){
        beginnerTraining.setSelected(false);
        mediumTraining.setSelected(false);
        advancedTraining.setSelected(false);

        switch (levelTraining) {
            case TYPE_BEGINNER:
                beginnerTraining.setSelected(true);
                break;
            case TYPE_MEDIUM:
                mediumTraining.setSelected(true);
                break;
            case TYPE_ADVANCED:
                advancedTraining.setSelected(true);
                break;
        }

        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_LEVEL_TRAINING, levelTraining);
        setVibre();
    }

    /**
     * Fades an image in only the first time its URI finishes loading; displayedImages is static,
     * so once any instance has shown a URI, later loads of it skip the animation for the rest of
     * the process.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Entries are only ever added, never removed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
