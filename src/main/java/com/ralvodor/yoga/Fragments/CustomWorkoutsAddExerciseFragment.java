/*
 * Inflates the fragment_custom_workouts_add_exercise layout as this fragment's whole view, passing
 * false so the fragment manager, not the inflater, attaches it to the container; it keeps no state
 * and handles no input.
 */
package com.ralvodor.yoga.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralvodor.yoga.R;

public class CustomWorkoutsAddExerciseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_workouts_add_exercise,container,false);
    }
}
