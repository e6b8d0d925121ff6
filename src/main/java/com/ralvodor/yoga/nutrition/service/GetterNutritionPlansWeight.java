/*
 * Loads day plans from the encrypted days table, either all of them or one day at a time. Each
 * method loads the SQLCipher native libraries and opens the database through DatabaseNutrition. It
 * then reads columns 2 (title), 3 (description) and 4 (image name) by index, and closes the
 * cursor, the database and the helper before returning.
 */
package com.ralvodor.yoga.nutrition.service;

import android.content.Context;
import android.database.Cursor;

import com.ralvodor.yoga.nutrition.db.DatabaseNutrition;
import com.ralvodor.yoga.nutrition.model.NutrionPlansWeight;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class GetterNutritionPlansWeight {
    Context context;

    public GetterNutritionPlansWeight(Context context) {
        this.context = context;
    }

    public ArrayList<NutrionPlansWeight> getAllNutritionPlans(){
        // The native SQLCipher libraries must be loaded before a database is opened; calling this
        // in each method lets either method run first.
        SQLiteDatabase.loadLibs(context);
        // The list stays empty when the days table has no rows.
        ArrayList<NutrionPlansWeight> nutritionPlansWeights = new ArrayList<>();
        DatabaseNutrition dbOpenDBNutrition = new DatabaseNutrition(context);
        SQLiteDatabase myDB = dbOpenDBNutrition.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        // Re-encrypt the database with the same key
        myDB.rawExecSQL("PRAGMA rekey = 'DB_PASSWORD_PLACEHOLDER';");
        Cursor res = myDB.rawQuery("SELECT * FROM days",null);
        while (res.moveToNext()) {
            // Column 1 holds the day number. The query has no ORDER BY, so rows come back in the
            // table's own order.
            int day = res.getInt(1);
            String title = res.getString(2);
            String description = res.getString(3);
            String fotoPlan = res.getString(4);
            NutrionPlansWeight plan = new NutrionPlansWeight(day, title, description, fotoPlan);
            nutritionPlansWeights.add(plan);
        }
        res.close();
        myDB.close();
        dbOpenDBNutrition.close();
        return nutritionPlansWeights;
    }
    public NutrionPlansWeight getOneNutritionPlans(int day){
        SQLiteDatabase.loadLibs(context);
        // Stays null when no row has this day; with duplicate days, the last row read wins.
        NutrionPlansWeight nutritionPlansWeight = null;
        DatabaseNutrition dbOpenDBNutrition = new DatabaseNutrition(context);
        SQLiteDatabase myDB = dbOpenDBNutrition.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor res = myDB.rawQuery("SELECT * FROM days where day='"+day+"'", null);
        while (res.moveToNext()) {
            String title = res.getString(2);
            String description = res.getString(3);
            String fotoPlan = res.getString(4);
            // The day comes from the argument rather than column 1, since the query already
            // matched on it.
            nutritionPlansWeight = new NutrionPlansWeight(day, title, description, fotoPlan);
        }
        res.close();
        myDB.close();
        dbOpenDBNutrition.close();
        return nutritionPlansWeight;
    }
}
