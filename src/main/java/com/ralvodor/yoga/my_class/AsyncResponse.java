package com.ralvodor.yoga.my_class;

/**
 * Single-result callback. DownloaderVideo and Downloader_pakage pass the last download's result
 * when their sequence ends, unless it was cancelled.
 */
public interface AsyncResponse {
    void processFinish(Boolean output);
}
