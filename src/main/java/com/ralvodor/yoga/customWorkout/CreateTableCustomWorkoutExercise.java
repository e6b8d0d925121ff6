/*
 * Makes sure the customWorkout table exists, then signals the caller. The statement, columns and
 * steps are the same as in CreateTableCustomWorkout, so a schema change has to be made in both.
 * The callback runs synchronously, after both database handles are closed.
 */
package com.ralvodor.yoga.customWorkout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.customWorkout.callback.VerifyTableCustom;

public class CreateTableCustomWorkoutExercise {

    Context context;

    public CreateTableCustomWorkoutExercise(Context context) {
        this.context = context;
    }


    public void isExistCustomTable(VerifyTableCustom verifyTableCustom) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        db.execSQL(" CREATE TABLE IF NOT EXISTS customWorkout( id INTEGER  PRIMARY KEY  NOT NULL , name TEXT, orderList INTEGER, coverFoto TEXT)");
        db.close();
        dataBase.close();
        Log.e("Workouts", "Verify Table");
        verifyTableCustom.verifySuccessfull();

    }


}
