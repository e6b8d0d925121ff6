package datasource;

import android.content.Context;

import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;
import com.ralvodor.yoga.my_class.Classes_Workout;

import java.util.ArrayList;

import model.Exercise;

/**
 * The poses of a class, with the queries and repeat kinds of the classes player: categories below
 * 4 come from the main database, the premium ones from the extra database.
 */
public class ExerciseDataSource {
    private final Context context;

    public ExerciseDataSource(Context context) {
        this.context = context;
    }

    public ArrayList<Exercise> getExercises(int idClasses, int idType) {
        return toExercises(idClasses < 4
                ? new Classes_Workout(context).get_all_exercise(idClasses, idType)
                : new ClassesExerciseExtra(context).getAllExercise(idClasses, idType));
    }

    private static ArrayList<Exercise> toExercises(ArrayList<Classes_Workout> items) {
        ArrayList<Exercise> exercises = new ArrayList<>();
        for (Classes_Workout item : items) exercises.add(new Exercise(item));
        return exercises;
    }
}
