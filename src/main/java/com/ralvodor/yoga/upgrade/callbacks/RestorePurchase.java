/*
 * Callback receiving the outcome of a restore as a boxed Boolean.
 */
package com.ralvodor.yoga.upgrade.callbacks;

public interface RestorePurchase {
    public void processFinishRestore(Boolean result);
}
