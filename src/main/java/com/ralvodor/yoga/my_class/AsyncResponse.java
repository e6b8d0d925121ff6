package com.ralvodor.yoga.my_class;

/**
 * Single-result callback. DownloaderVideo passes true when its sequence ends, unless it was
 * cancelled.
 */
public interface AsyncResponse {
    void processFinish(Boolean scan);
}
