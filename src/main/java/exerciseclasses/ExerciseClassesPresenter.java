/*
 * Fetches a class's poses from the data source by class id and type id and hands them to the view,
 * then reports the check as passed; the extra load takes exactly the same path.
 */
package exerciseclasses;

import datasource.ExerciseDataSource;
import model.Exercise;
import model.ExerciseItemsView;

/** Loads a class's poses into the pose list, then lets it check their videos. */
public class ExerciseClassesPresenter {
    private final ExerciseItemsView view;
    private final ExerciseDataSource dataSource;

    public ExerciseClassesPresenter(ExerciseItemsView view, Exercise model, ExerciseDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public void loadExercises(int idClasses, int idType) {
        view.showExercises(dataSource.getExercises(idClasses, idType));
        // Reported as true every time, and only after the list has been shown.
        view.onClassesChecked(true);
    }

    public void loadExtraExercises(int idClasses, int idType) {
        loadExercises(idClasses, idType);
    }
}
