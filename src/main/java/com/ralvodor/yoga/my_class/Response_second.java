/*
 * Callback handing one Long time value to its listener.
 */
package com.ralvodor.yoga.my_class;

public interface Response_second {

    public void process_time(Long output);
}
