package presenter;

import java.util.ArrayList;

import model.ClassesItem;

/** The difficulty picker, as its presenter and its adapter call it. */
public interface DifficultyListener {
    void showDifficulties(ArrayList<ClassesItem> difficultyList);

    void onStartWorkout(int position, ClassesItem item);

    void onExerciseClassSelected(int position, ClassesItem item);
}
