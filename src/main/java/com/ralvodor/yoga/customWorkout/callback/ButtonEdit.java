/*
 * Callback that receives a single on/off flag through visible.
 */
package com.ralvodor.yoga.customWorkout.callback;

public interface ButtonEdit {
    void visible(boolean onoff);
}
