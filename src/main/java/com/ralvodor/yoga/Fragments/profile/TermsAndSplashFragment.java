/*
 * Shows the terms screen. Its button replaces this fragment in R.id.fragment with
 * PlaceYourTrainingFragment, passing on the firstLunch flag it received through newInstance.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;

/**
 * First-start screen with the terms; its button starts the profile questionnaire.
 */
public class TermsAndSplashFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static String key_boolean = "firstLunch";
    private boolean firstLunch;

    @BindView(R.id.nextQuery)
    Button nextStep;
    @BindView(R.id.splash)
    ImageView img;

    /**
     * The flag travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static TermsAndSplashFragment newInstance(boolean firstLunch) {
        Bundle args = new Bundle();
        args.putBoolean(key_boolean, firstLunch);
        TermsAndSplashFragment fragment = new TermsAndSplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, firstLunch stays false.
        if (getArguments() != null) firstLunch = getArguments().getBoolean(key_boolean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_and_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since nextStep is null until ButterKnife fills it from the
        // inflated view.
        ButterKnife.bind(this, view);
        // PlaceYourTrainingFragment pops back to here by the name "place_your_training".
        nextStep.setOnClickListener(v -> getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fragment, PlaceYourTrainingFragment.newInstance(firstLunch))
                .addToBackStack("place_your_training")
                .commit());
    }
}
