/*
 * Callback carrying a list position and the new name string.
 */
package com.ralvodor.yoga.customWorkout.callback;

public interface RenameWorkout {
    void rename(int position, String name);
}
