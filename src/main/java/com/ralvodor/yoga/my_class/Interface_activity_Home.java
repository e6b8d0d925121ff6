/*
 * One-method callback that passes a boolean refresh flag to its implementer.
 */
package com.ralvodor.yoga.my_class;

public interface Interface_activity_Home {


    void process_progress( boolean refresh_data);
}
