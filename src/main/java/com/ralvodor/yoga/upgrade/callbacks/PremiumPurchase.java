/*
 * Callback receiving a purchase flag as a boxed Boolean, which can carry null.
 */
package com.ralvodor.yoga.upgrade.callbacks;

public interface PremiumPurchase {
    public void isPurchased(Boolean isPurchase);
}
