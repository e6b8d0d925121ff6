package exerciseclasses;

/** The pose list of a class, as its adapter calls it. */
public interface ExerciseClassesView {
    void onPoseSelected(int position);
}
