package planlisteners;

/** A tap on a pose of the shown day: its position in the day's class. */
public interface ExerciseListener {
    void onExerciseSelected(int position);
}
