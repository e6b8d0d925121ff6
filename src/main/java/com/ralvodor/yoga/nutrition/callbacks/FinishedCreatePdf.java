/*
 * Callback interface with one no-argument method and no return value.
 */
package com.ralvodor.yoga.nutrition.callbacks;

public interface FinishedCreatePdf {
    void finishedProcessPdf();
}
