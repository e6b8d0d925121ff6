package model;

import android.content.Context;

import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;

/**
 * Texts of the class screens, looked up by resource name through Localizable, and the history
 * record of a played pose.
 */
public class ExerciseTextFormatter {
    private final Context context;
    private boolean voiceEnabled;

    public ExerciseTextFormatter(Context context) {
        this.context = context;
    }

    /** The string resource with this name, or "" when there is none. */
    public String getString(String key) {
        return Localizable.get_locale(context, key);
    }

    public String getName(int id) {
        return getString("exerciseName" + id);
    }

    public String getDetailText(int id) {
        return getString("exerciseDescription" + id);
    }

    /** The string resource with this name, its placeholder filled with the value. */
    public String formatString(String key, String value) {
        return String.format(getString(key), value);
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    /**
     * Adds the played part of a pose to the history, as the classes player does: remainingMs is
     * what was left of its durationMs when it ended, idClasses the class category and idType its
     * level.
     */
    public void logProgress(long remainingMs, long durationMs, Exercise exercise, int idClasses, int idType) {
        ArrayList<Classes_Workout> played = new ArrayList<>();
        played.add(new Classes_Workout(exercise.id, getName(exercise.id), "", exercise.count, exercise.units, exercise.minutes, 0));
        new Player_new_extends(context).save(remainingMs, 0, (int) durationMs, "EXERCISE", played, idClasses, idType);
    }
}
