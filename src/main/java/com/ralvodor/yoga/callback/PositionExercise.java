/*
 * Declares a callback that hands an int position to whoever implements it.
 */
package com.ralvodor.yoga.callback;

public interface PositionExercise {
    void setPosition(int pos);
}
