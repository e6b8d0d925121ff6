package model;

import java.util.ArrayList;

/** The pose list of a class, as its presenter calls it. */
public interface ExerciseItemsView {
    void showExercises(ArrayList<Exercise> items);

    void onClassesChecked(Boolean result);
}
