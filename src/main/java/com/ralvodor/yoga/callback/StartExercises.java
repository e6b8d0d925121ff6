/*
 * Declares a callback with one no-argument run method for implementers to act on.
 */
package com.ralvodor.yoga.callback;

public interface StartExercises {
    void run();
}
