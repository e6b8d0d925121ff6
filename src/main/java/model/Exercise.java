package model;

import android.content.Context;

import com.ralvodor.yoga.my_class.Classes_Workout;

/**
 * One playable pose of a class: the pose id, its video code "<id>_0" or "<id>_1" (the second side
 * ends in 1), its place in the class, its length in breath units or else in minutes, and the video
 * length. Built with a Context, it is the model that the presenters are handed.
 */
public class Exercise {
    public int id, count, units, minutes, time;
    public String code;
    public Context context;

    public Exercise(Context context) {
        this.context = context;
    }

    public Exercise(Classes_Workout item) {
        id = item.id_exercise;
        code = item.repeaty;
        count = item.count_exercise;
        units = item.breath;
        minutes = item.time_min;
        time = item.time;
    }
}
