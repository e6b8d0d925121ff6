/*
 * Callback with one void, no-argument method named verifySuccessfull.
 */
package com.ralvodor.yoga.customWorkout.callback;

public interface VerifyTableCustomExercise {
    void verifySuccessfull();
}
