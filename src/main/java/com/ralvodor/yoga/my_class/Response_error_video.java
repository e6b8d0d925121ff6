/*
 * Callback that doExit uses: true for exit confirmed, false otherwise.
 */
package com.ralvodor.yoga.my_class;

public interface Response_error_video {

    public void Response_fail(Boolean status);
}
