/*
 * One-method callback that passes an integer progress value to its implementer.
 */
package com.ralvodor.yoga.my_class;

public interface Interface_custom_progress {
    void process_progress( int progres_ch);
}
