/*
 * Callback the plan adapter calls with a tapped row's day number.
 */
package com.ralvodor.yoga.nutrition.callbacks;

public interface SelectedDayMealsResponse {
    void selectedDay(int day);
}
