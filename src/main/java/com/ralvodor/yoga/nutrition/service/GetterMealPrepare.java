/*
 * Reads meals from the encrypted daysMeal table. Each method opens the database through
 * DatabaseNutrition, runs one query, maps cursor columns by index into MealPrepare, and then
 * closes the cursor, the database and the helper. The positions used are 0 id, 1 day, 3 name, 4
 * image, 5 ingredients and 6 steps, so reordering the table's columns changes what both methods
 * read.
 */
package com.ralvodor.yoga.nutrition.service;

import android.content.Context;
import android.database.Cursor;

import com.ralvodor.yoga.nutrition.db.DatabaseNutrition;
import com.ralvodor.yoga.nutrition.model.MealPrepare;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class GetterMealPrepare {
    Context context;

    public GetterMealPrepare(Context context) {
        this.context = context;
    }

    public ArrayList<MealPrepare> getMealsForOneDay(int day){
        // The list stays empty when no row matches the day.
        ArrayList<MealPrepare> mealsDay = new ArrayList<>();

        DatabaseNutrition dbMealPrepare = new DatabaseNutrition(context);
        SQLiteDatabase myDB = dbMealPrepare.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor res = myDB.rawQuery("SELECT * FROM daysMeal where day='"+day+"'", null);
        while (res.moveToNext()) {
                int id = res.getInt(0);
                String meal = res.getString(3);
                String image = res.getString(4);
                // Uses the short constructor, so each result has id, name and image set, with day
                // left 0 and ingredients and steps null.
                MealPrepare mealPrepareDay = new MealPrepare(id, meal, image);
                mealsDay.add(mealPrepareDay);
            }
        res.close();
        myDB.close();
        dbMealPrepare.close();
        return mealsDay;
    }

    public MealPrepare getMealSpecificDay(int id) {
        // Stays null when no row has this id; if several rows match, the last one read wins.
        MealPrepare mealPrepareDay = null;
        DatabaseNutrition dbMealPrepare = new DatabaseNutrition(context);
        SQLiteDatabase myDB = dbMealPrepare.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor res = myDB.rawQuery("SELECT * FROM daysMeal where id='" + id + "'", null);
        while (res.moveToNext()) {
            int day = res.getInt(1);
            String mealName = res.getString(3);
            String image = res.getString(4);
            String ingredients = res.getString(5);
            String steps = res.getString(6);
            // The returned object's id field is left 0.
            mealPrepareDay = new MealPrepare(day, mealName, image, ingredients, steps);
        }
        res.close();
        myDB.close();
        dbMealPrepare.close();
        return mealPrepareDay;
    }
}
