/*
 * Lets the user choose how often to train from three options, saves the choice as a profile
 * integer preference, and moves on to the problem-area step or back. onCreate prepares the
 * preference helper, the image options and the vibrator. onCreateView reads the saved frequency
 * before inflating. onViewCreated binds the views, wires the three option rows and the next and
 * back buttons, and applies the saved value. Each selection is saved at once, so the answer is
 * kept whether the user goes forward or back.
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

public class OftenTimeFragment extends Fragment {
    /**
     * Read from the arguments in onCreate and passed unchanged to ProblemAreaFragment.
     */
    private boolean firstLunch;
    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.toBack)
    ImageView toBack;
    @BindView(R.id.imageTime)
    ImageView imageTime;
    private Vibrator vibe;
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Created in onCreate; onCreateView depends on it already being there to read the saved
     * frequency.
     */
    private PrefsUtilsWtContext prefsUtilsWtContext;
    @BindView(R.id.oneTime)
    LinearLayout oneTime;
    @BindView(R.id.threeTime)
    LinearLayout threeTime;
    @BindView(R.id.everyTime)
    LinearLayout everyTime;

    /**
     * Frequency codes stored under KEY_TIME_TRAINING; switchTimeTraining maps 0, 1 and 2 to the
     * oneTime, threeTime and everyTime rows.
     */
    private final int TYPE_ONE_TIME = 0;
    private final int TYPE_THREE_TIME = 1;
    private final int TYPE_EVERY_TIME = 2;

    private final String KEY_TIME_TRAINING = "KEY_TIME_TRAINING";

    /**
     * Set in onCreateView, falling back to TYPE_ONE_TIME when nothing is saved.
     */
    private int defaultTimeTraining = 0;

    public static OftenTimeFragment newInstance(boolean firstLunch) {

        Bundle args = new Bundle();
        args.putBoolean("firstLunch",firstLunch);
        OftenTimeFragment fragment = new OftenTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        if(getActivity()!=null) {
            // Left null without an activity; setVibre swallows the resulting exception.
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        Constants.sendEventAmplitude("Exercises frequency");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        defaultTimeTraining = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_TIME_TRAINING, TYPE_ONE_TIME);
        return inflater.inflate(R.layout.often_time_your_training, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        ImageLoader.getInstance().displayImage("assets://images_profile/female_time2.png", imageTime, options, animateFirstListener);

        nextStep.setOnClickListener(v -> {
            nextFragment();
        });

        oneTime.setOnClickListener(v -> {
            switchTimeTraining(TYPE_ONE_TIME);
        });
        threeTime.setOnClickListener(v -> {
            switchTimeTraining(TYPE_THREE_TIME);
        });
        everyTime.setOnClickListener(v -> {
            switchTimeTraining(TYPE_EVERY_TIME);
        });

        toBack.setOnClickListener(v -> {
            backPressed();
        });

        // Goes through the same path as a tap, so the saved option (0 on a first visit) is
        // highlighted, saved again, and a vibration fires as the screen opens.
        switchTimeTraining(defaultTimeTraining);
    }

    /**
     * Replaces R.id.fragment with the problem-area step under the back-stack name "problem_area",
     * with slide animations for both push and pop.
     */
    private void nextFragment() {
        ProblemAreaFragment problemAreaFragment = ProblemAreaFragment.newInstance(firstLunch);
        if(getFragmentManager()!=null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.fragment, problemAreaFragment).addToBackStack("problem_area").commit();
        }
        setVibre();
    }

    public void backPressed() {
        // An inclusive pop removes the entry named "time_training" and everything pushed after it.
        getFragmentManager().popBackStack("time_training", FragmentManager.POP_BACK_STACK_INCLUSIVE);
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
     * Deselects all rows before selecting one, so at most one is highlighted; a code outside 0 to
     * 2 highlights none but is still stored. Example: passing 1 selects threeTime and stores 1.
     */
    private void switchTimeTraining(int timeTraining){
        oneTime.setSelected(false);
        threeTime.setSelected(false);
        everyTime.setSelected(false);

        switch (timeTraining) {
            case TYPE_ONE_TIME:
                oneTime.setSelected(true);
                break;
            case TYPE_THREE_TIME:
                threeTime.setSelected(true);
                break;
            case TYPE_EVERY_TIME:
                everyTime.setSelected(true);
                break;
        }
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_TIME_TRAINING, timeTraining);
        setVibre();
    }

    /**
     * Pulses for 10 ms; failures are ignored so a missing vibrator never blocks the flow.
     */
    private void setVibre() {
        try {
            vibe.vibrate(10);
        } catch (Exception e) {

        }
    }

    /**
     * Fades in each image URI only on its first successful load; the static list is shared by
     * every instance of this class for the life of the process and never shrinks.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
