/*
 * Callback that hands a chosen CustomWorkout to whatever implements it.
 */
package com.ralvodor.yoga.customWorkout.callback;

import com.ralvodor.yoga.customWorkout.CustomWorkout;

public interface CustomWorkoutSelected {
    void selectedWorkout(CustomWorkout selectedWorkout);
}
