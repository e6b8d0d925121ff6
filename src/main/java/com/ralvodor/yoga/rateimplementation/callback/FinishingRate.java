/*
 * Declares a single no-argument callback, finisRate, for other code to implement and invoke.
 */
package com.ralvodor.yoga.rateimplementation.callback;

public interface FinishingRate {
    void finisRate();
}
