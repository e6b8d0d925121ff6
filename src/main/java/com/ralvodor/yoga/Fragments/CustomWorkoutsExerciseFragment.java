/*
 * Inflates the fragment_custom_workouts_exercise layout as the fragment's view.
 * CustomWorkoutsFragment creates this fragment with an id_workout integer argument when a workout
 * is selected. The fragment manager attaches the returned view, since attachToRoot is false.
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

public class CustomWorkoutsExerciseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_workouts_exercise, container,false);
    }
}
