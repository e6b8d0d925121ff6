/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.ralvodor.yoga.upgrade.callbacks;

public interface UserWantUpgrade {
    public void openUpgrade();
}
