/*
 * Callback the plan adapter calls when a row is tapped before purchase.
 */
package com.ralvodor.yoga.nutrition.callbacks;

public interface ToPurchaseNutrition {
    void goPurchase();
}
