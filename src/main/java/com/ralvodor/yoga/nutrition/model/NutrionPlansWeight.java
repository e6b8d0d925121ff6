/*
 * Holds one row of the days table (day number, title, description and cover image file name),
 * filled by GetterNutritionPlansWeight.
 */
package com.ralvodor.yoga.nutrition.model;

public class NutrionPlansWeight{
            public int day;
            public String title,description,fotoPlan;

            public NutrionPlansWeight(int day, String title, String description, String fotoPlan) {
                this.day = day;
                this.title = title;
                this.description = description;
                this.fotoPlan = fotoPlan;
            }
        }
