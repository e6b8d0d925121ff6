/*
 * Callback reporting whether a refresh finished, as one success flag.
 */
package com.ralvodor.yoga.my_class;

public interface RefreshCompleted {

    void isCompleted(boolean success);

}
