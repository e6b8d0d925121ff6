/*
 * Lets the user pick one of two gender options and stores the choice as an int under
 * "KEY_CHOOSE_GENDER" in the profile preferences, so the pick is restored the next time the screen
 * opens. onCreate reads the firstLaunch flag from the arguments and creates the vibrator and
 * preferences. onCreateView then reads the stored value, which is why preferences must exist
 * before it. onViewCreated binds the views, wires the clicks, re-applies the stored choice and
 * takes focus so the back-key listener set in onResume can receive keys. Continue goes to the
 * terms screen on first launch and to the training-place screen otherwise.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

public class ChooseGenderFragment extends Fragment {

    /**
     * Assigned in onViewCreated, which runs before onResume, so it is already set when onResume
     * attaches the key listener to it.
     */
    View rootView;

    @BindView(R.id.nextQuery)
    Button nextStep;

    @BindView(R.id.manTraining)
    LinearLayout manTraining;
    @BindView(R.id.womanTraining)
    LinearLayout womanTraining;

    private PrefsUtilsWtContext preferences;

    boolean firstLaunch;
    private Vibrator vibrator;

    /**
     * ProblemAreaManFragment reads the same key and shows its woman image only when the value is
     * 1.
     */
    String genderKey = "KEY_CHOOSE_GENDER";

    /**
     * These are the only values saved by the click handlers: 0 for man and 1 for woman. As
     * initialized final ints they are compile-time constants, which lets selectGender use them as
     * switch case labels.
     */
    private final int manGender = 0;
    private final int womanGender = 1;

    /**
     * Read once in onCreateView and applied in onViewCreated; clicks save straight to preferences
     * and do not update this field.
     */
    private int selectedGender;

    /**
     * Обработка кнопки «Назад»: вне первого запуска возвращает на экран «more»
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed, whatever firstLaunch is, so during
        // first launch back does nothing on this screen. The up event and every other key return
        // false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!firstLaunch) {
                openMoreScreen();
            }
            return true;
        }
        return false;
    }

    /**
     * Обработчик клика на кнопку Продолжить
     */
    private void onNextClicked(View view) {
        // On first launch the flow goes to the terms screen; otherwise it goes to the
        // training-place screen.
        if (firstLaunch) {
            goToTerms();
        } else {
            goToPlaceTraining();
        }
    }

    public static ChooseGenderFragment newInstance(boolean firstLaunch) {
        Bundle arguments = new Bundle();
        // The key "firstLunch" must match the one onCreate reads. Otherwise firstLaunch stays false.
        arguments.putBoolean("firstLunch", firstLaunch);

        ChooseGenderFragment genderFragment = new ChooseGenderFragment();
        genderFragment.setArguments(arguments);
        return genderFragment;
    }

    //    EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void goToTerms() {
        // firstLaunch is passed on so the next screen continues the same flow.
        TermsAndSplashFragment fragment = TermsAndSplashFragment.newInstance(firstLaunch);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // Replaces the content of the R.id.fragment container and records the entry under
        // "terms_splash", so system back reverses it with the slide-in-left and slide-out-right
        // animations.
        transaction.replace(R.id.fragment, fragment).addToBackStack("terms_splash").commit();

        vibrate();
    }

    private void goToPlaceTraining() {
        PlaceYourTrainingFragment fragment = PlaceYourTrainingFragment.newInstance(firstLaunch);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // Same transaction as goToTerms, but with the back-stack name "place_your_training".
        transaction.replace(R.id.fragment, fragment).addToBackStack("place_your_training").commit();

        vibrate();
    }

    private void onManClicked(View view) {
        selectGender(manGender);
    }

    private void onWomanClicked(View view) {
        selectGender(womanGender);
    }

    /**
     * Both rows are cleared first, so at most one is ever highlighted. A stored value other than 0
     * or 1 leaves both cleared but is still written back.
     */
    private void selectGender(int gender) {

        manTraining.setSelected(false);
        womanTraining.setSelected(false);

        switch (gender) {
            case manGender:
                manTraining.setSelected(true);
                break;
            case womanGender:
                womanTraining.setSelected(true);
        }

        // Written on every call, including the restore from onViewCreated, which re-saves the
        // value already stored.
        preferences.setIntegerPreferenceProfile(genderKey, gender);

        vibrate();
    }

    //    SYSTEM EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing bundle or key leaves firstLaunch at its default, false.
            firstLaunch = arguments.getBoolean("firstLunch");
        }

        // When there is no activity, vibrator stays null; vibrate() swallows the resulting
        // exception, so nothing buzzes.
        if (getActivity() != null)
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        Constants.sendEventAmplitude("Choose Gender");

        preferences = new PrefsUtilsWtContext(getContext());

        // FLAG_LAYOUT_NO_LIMITS lets the window's content lay out beyond the screen insets. It is
        // set on the activity's window, and this fragment never clears it.
        getActivity().getWindow().setFlags(

                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,

                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When nothing has been saved yet, the default is womanGender (1), so the woman row starts
        // highlighted.
        selectedGender = preferences.getIntegerPreferenceProfile(genderKey, womanGender);

        return inflater.inflate(R.layout.choose_gender_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-set on each resume; a view holds only one key listener, so this replaces any earlier
        // one rather than stacking them.
        rootView.setOnKeyListener((view, i, keyEvent) -> handleBackKey(view, i, keyEvent));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills nextStep, manTraining and womanTraining through ChooseGenderFragment_ViewBinding;
        // it must run before the listeners below are set.
        ButterKnife.bind(this, view);

        rootView = view;

        // фокус для обработки кнопки «Назад»
        view.setFocusableInTouchMode(true);
        // A view receives key events only while it has focus, so without this the back-key
        // listener would never fire.
        view.requestFocus();

        manTraining.setOnClickListener(v -> onManClicked(v));

        womanTraining.setOnClickListener(v -> onWomanClicked(v));

        nextStep.setOnClickListener(v -> onNextClicked(v));

        // Highlights the stored row. Because it goes through selectGender, it also vibrates once
        // and rewrites the preference on every open.
        selectGender(selectedGender);

    }

    public void openMoreScreen() {
        // Pops every back-stack entry down to and including the one named "more"; if no entry has
        // that name, nothing is popped.
        getParentFragmentManager().popBackStack("more", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //VIBRATE///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void vibrate() {
        try {
            // A 10 ms pulse. The catch also absorbs the null-vibrator case, so a missing vibrator
            // never breaks a click.
            vibrator.vibrate(10);
        } catch (Exception e) {
        }
    }

}
