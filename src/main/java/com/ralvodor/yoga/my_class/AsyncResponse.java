package com.ralvodor.yoga.my_class;

/**
 * Single-result callback. DownloaderVideo always passes true when its sequence ends.
 */
public interface AsyncResponse {
    void processFinish(Boolean scan);
}
