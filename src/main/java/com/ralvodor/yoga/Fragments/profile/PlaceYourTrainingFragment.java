/*
 * Runs a profile step where the user picks one of three training places (home, street or gym) and
 * then moves on. The stored choice is read when the view is created and shown by marking one row
 * as selected. Every tap rewrites the choice under KEY_TRAINING through the preferences helper.
 * ButterKnife binding in onViewCreated has to run before any listener or switchTraining call,
 * because those use the bound rows. The firstLunch flag from the arguments is only passed forward
 * to the next step.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

public class PlaceYourTrainingFragment extends Fragment {

    /**
     * Argument key used by both newInstance and onCreate, so the two must keep the same string.
     */
    private static String key_boolean = "firstLunch";
    private boolean firstLunch;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private Vibrator vibe;
    String KEY_TRAINING = "KEY_TRAINING_YOGA";

    @BindView(R.id.homeTraining)
    LinearLayout homeTraining;
    @BindView(R.id.streetTraining)
    LinearLayout streetTraining;
    @BindView(R.id.gymTraining)
    LinearLayout gymTraining;
    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.toBack)
    ImageView toBack;

    /**
     * These codes are the values persisted, so renumbering them would change the meaning of
     * choices already saved.
     */
    private final int TYPE_HOME = 0 , TYPE_STREET = 1 , TYPE_GYM = 2;
    private int defaultTraining = TYPE_HOME;

    public static PlaceYourTrainingFragment newInstance(boolean firstLunch) {
        Bundle args = new Bundle();
        args.putBoolean(key_boolean, firstLunch);
        PlaceYourTrainingFragment fragment = new PlaceYourTrainingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, firstLunch keeps its default of false.
        Bundle bundle = getArguments();
        if(bundle != null){
            firstLunch = bundle.getBoolean(key_boolean);
        }

        // With no attached activity, vibe stays null, and setVibre absorbs the exception that
        // follows.
        if(getActivity() != null)
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        Constants.sendEventAmplitude("Practicing place");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The choice is read here rather than in onCreate, so a view recreated from the back stack
        // shows the latest saved place. A missing value falls back to home.
        defaultTraining = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_TRAINING , TYPE_HOME);
        View rootView = inflater.inflate(R.layout.place_your_training, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
        ButterKnife.bind(this , view);
        homeTraining.setOnClickListener(v -> switchTraining(TYPE_HOME));
        streetTraining.setOnClickListener(v -> switchTraining(TYPE_STREET));
        gymTraining.setOnClickListener(v -> switchTraining(TYPE_GYM));

        nextStep.setOnClickListener(v -> nextFragment());
        toBack.setOnClickListener(v -> backPressed());
        // Restores the saved highlight. This also writes the same value back and gives one short
        // vibration when the screen appears.
        switchTraining(defaultTraining);
    }

    public void backPressed(){
        FragmentManager supportFragmentManager = getFragmentManager();
        if (supportFragmentManager != null) {
            // Pops the entry named "place_your_training" together with every entry above it.
            supportFragmentManager.popBackStack("place_your_training", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void nextFragment(){
        Fragment fragment = LevelTrainingFragment.newInstance(firstLunch);
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,  // enter
                    R.anim.slide_out_left,  // exit
                    R.anim.slide_in_left,   // popEnter
                    R.anim.slide_out_right  // popExit
            );
            // Replaces the container content and records the step under "place_your_level", so
            // going back returns here with the reversed slide animations.
            transaction.replace(R.id.fragment, fragment).addToBackStack("place_your_level").commit();
        }
        setVibre();
    }

    private void setVibre(){
        try {
            // Gives ten milliseconds of tap feedback. Any failure, including a null vibe, is
            // ignored so that selection and navigation still happen.
            vibe.vibrate(10);
        } catch (Exception e) { }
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

    private void switchTraining(int type){
        // All three rows are cleared first so that at most one stays selected. An unknown code
        // such as 5 leaves none selected but is still stored.
        homeTraining.setSelected(false);
        streetTraining.setSelected(false);
        gymTraining.setSelected(false);

        switch (type){
            case TYPE_HOME:
                homeTraining.setSelected(true);
                break;
            case TYPE_STREET:
                streetTraining.setSelected(true);
                break;
            case TYPE_GYM:
                gymTraining.setSelected(true);
                break;
            default:
        }
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_TRAINING , type);
        setVibre();
    }
}
