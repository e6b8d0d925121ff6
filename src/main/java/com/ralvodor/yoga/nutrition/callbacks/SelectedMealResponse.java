/*
 * Callback interface taking one meal's integer id and its title.
 */
package com.ralvodor.yoga.nutrition.callbacks;

public interface SelectedMealResponse {
    void selectedMeal(int id, String mealTitle);
}
