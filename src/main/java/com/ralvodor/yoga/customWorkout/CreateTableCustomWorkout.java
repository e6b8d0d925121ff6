/*
 * Makes sure the customWorkout table exists and then reports back through a callback.
 * isExistCustomTable opens the app's DataBase helper, runs CREATE TABLE IF NOT EXISTS so repeat
 * calls keep existing rows, closes both handles, and only then calls verifySuccessfull on the same
 * thread.
 */
package com.ralvodor.yoga.customWorkout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.customWorkout.callback.VerifyTableCustom;

public class CreateTableCustomWorkout {

    Context context;

    public CreateTableCustomWorkout(Context context) {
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
