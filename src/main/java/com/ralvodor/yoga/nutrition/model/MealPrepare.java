/*
 * Holds one meal row. The five-argument constructor leaves id 0, and the three-argument one leaves
 * day 0 with ingredients and steps null.
 */
package com.ralvodor.yoga.nutrition.model;

public class MealPrepare {
    public int id, day;
    public String nameMeal,fotoMeal, ingredients, steps;

    public MealPrepare(int day, String nameMeal, String fotoMeal, String ingredients, String steps) {
        this.day = day;
        this.nameMeal = nameMeal;
        this.fotoMeal = fotoMeal;
        this.ingredients = ingredients;
        this.steps = steps;
    }

    public MealPrepare(int id, String nameMeal, String fotoMeal) {
        this.id = id;
        this.nameMeal = nameMeal;
        this.fotoMeal = fotoMeal;
    }
}
