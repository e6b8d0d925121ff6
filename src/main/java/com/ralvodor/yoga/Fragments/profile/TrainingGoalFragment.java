/*
 * Shows a screen where the user picks one of four training goals, keeps that choice as an integer
 * profile preference, and moves on to OftenTimeFragment. onCreate reads the firstLunch argument
 * and creates the preference helper, image options and vibrator. onCreateView then reads the saved
 * goal before the layout is inflated. onViewCreated binds the views, loads the goal image and
 * wires the clicks. Every goal tap, and the restore at startup, goes through switchGoalTraining,
 * which updates the four rows, saves the value and vibrates.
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

import androidx.annotation.NonNull;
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

public class TrainingGoalFragment extends Fragment {
    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.toBack)
    ImageView toBack;
    @BindView(R.id.imageGoal)
    ImageView imageGoal;

    @BindView(R.id.tonedTraining)
    LinearLayout tonedTraining;
    @BindView(R.id.lossTraining)
    LinearLayout lossTraining;
    @BindView(R.id.staminaTraining)
    LinearLayout staminaTraining;
    @BindView(R.id.harmonyTraining)
    LinearLayout harmonyTraining;

    DisplayImageOptions options;
    private Vibrator vibe;
    private boolean firstLunch;


    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private PrefsUtilsWtContext prefsUtilsWtContext;


    /**
     * These values are what gets stored under KEY_GOAL_TRAINING. Any other stored number leaves
     * all four rows unselected but is still written back unchanged.
     */
    private final int TYPE_TONED = 0;
    private final int TYPE_LOSS = 1;
    private final int TYPE_STAMINA = 2;
    private final int TYPE_HARMONY = 3;

    private final String KEY_GOAL_TRAINING = "KEY_GOAL_TRAINING";

    /**
     * Zero means the toned row is selected when nothing has been saved yet.
     */
    private int defaultGoalTraining = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This relies on onCreate having built prefsUtilsWtContext already. The fragment lifecycle
        // always runs onCreate before onCreateView.
        defaultGoalTraining = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_GOAL_TRAINING, 0);
        return inflater.inflate(R.layout.goal_your_training, container, false);
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated. onCreate reads it back from there.
     */
    public static TrainingGoalFragment newInstance(boolean firstLunch) {
        Bundle args = new Bundle();
        args.putBoolean("firstLunch", firstLunch);
        TrainingGoalFragment fragment = new TrainingGoalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        Bundle arguments = getArguments();
        if (arguments != null)
            firstLunch = arguments.getBoolean("firstLunch");

        // Bitmaps are decoded as ARGB_8888, cached in memory and on disk, and rotated according to
        // their EXIF data.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if (getActivity() != null) {
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        Constants.sendEventAmplitude("Goal");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before any view field below is used, because the fields are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);


        ImageLoader.getInstance().displayImage("assets://images_profile/female_goal.png", imageGoal, options, animateFirstListener);

        nextStep.setOnClickListener(v -> {
            nextFragment();
        });
        tonedTraining.setOnClickListener(v -> {
            switchGoalTraining(TYPE_TONED);
        });
        lossTraining.setOnClickListener(v -> {
            switchGoalTraining(TYPE_LOSS);
        });
        staminaTraining.setOnClickListener(v -> {
            switchGoalTraining(TYPE_STAMINA);
        });
        harmonyTraining.setOnClickListener(v -> {
            switchGoalTraining(TYPE_HARMONY);
        });

        toBack.setOnClickListener(v -> backPressed());
        // Restores the saved choice. This goes through switchGoalTraining, so it also writes the
        // same value back and vibrates once when the screen opens.
        switchGoalTraining(defaultGoalTraining);
    }

    private void nextFragment() {

        // The same firstLunch flag is passed on, so the next screen behaves the same way for a
        // first run.
        OftenTimeFragment oftenTimeFragment = OftenTimeFragment.newInstance(firstLunch);
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit, so pressing back
            // reverses the slide direction.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            // Because of addToBackStack, back navigation from OftenTimeFragment returns to this
            // screen.
            ft.replace(R.id.fragment, oftenTimeFragment)
                    .addToBackStack("time_training")
                    .commit();
        }
        // The vibration happens even when there is no fragment manager and no navigation took
        // place.
        setVibre();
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

    public void backPressed() {
        // Pops the entry named "training_goal" together with everything added above it.
        getFragmentManager().popBackStack("training_goal", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Because the list is static, it is shared by every instance and lasts for the whole process.
     * Each image URI therefore fades in at most once per process, no matter how often the screen
     * is reopened.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was loaded, so the URI is not recorded. A later
            // successful load can still fade in.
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

    /**
     * Gives a 10 ms tap vibration. If vibe was never obtained or vibrate throws, the exception is
     * swallowed and the caller carries on.
     */
    private void setVibre() {
        try {
            vibe.vibrate(10);
        } catch (Exception e) {

        }
    }


    /**
     * All four rows are cleared first, so at most one row stays selected. For example, a tap on
     * loss after toned leaves only lossTraining selected. The position is then saved as the new
     * default.
     */
    private void switchGoalTraining(int position) {
        tonedTraining.setSelected(false);
        lossTraining.setSelected(false);
        staminaTraining.setSelected(false);
        harmonyTraining.setSelected(false);
        switch (position) {
            case TYPE_TONED:
                tonedTraining.setSelected(true);
                break;
            case TYPE_LOSS:
                lossTraining.setSelected(true);
                break;
            case TYPE_STAMINA:
                staminaTraining.setSelected(true);
                break;
            case TYPE_HARMONY:
                harmonyTraining.setSelected(true);
                break;
        }
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_GOAL_TRAINING, position);
        setVibre();
    }
}
