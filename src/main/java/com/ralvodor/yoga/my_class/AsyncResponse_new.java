/*
 * Two-flag callback: DownloaderVideo treats a false second flag as a failure that stops its
 * sequence.
 */
package com.ralvodor.yoga.my_class;

public interface AsyncResponse_new {
    void processFinish(Boolean output,Boolean finalise);
}
