/*
 * Serves both as one row of the customWorkout table (id, name, orderList, coverFoto) and, when
 * built with a Context, as the data-access object over that table. Each query method opens its own
 * DataBase helper, runs its SQL, and closes the cursor if any, the database and the helper before
 * returning, so no connection is held between calls. Rows are listed highest orderList first. A
 * save puts the new row one past the current maximum so it sorts to the top, which is the row
 * getLastWorkout returns.
 */
package com.ralvodor.yoga.customWorkout;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;

import java.util.ArrayList;

public class CustomWorkout {

    public int id_workout;
    public String name;
    public int orderList;
    public String coverFoto;
    /**
     * Set only by the one-argument constructor; row objects built from column values leave it
     * null, so the query methods must be called on an instance made with a Context.
     */
    public Context context;

    public CustomWorkout(Context context) {
        this.context = context;
    }

    /**
     * Builds a plain row value; it has no Context and cannot run queries itself.
     */
    public CustomWorkout(int id_workout, String name, int orderList, String coverFoto) {
        this.id_workout = id_workout;
        this.name = name;
        this.orderList = orderList;
        this.coverFoto = coverFoto;
    }

    /**
     * Returns every row as a new object, highest orderList first; an empty table gives an empty
     * list, not null.
     */
    public ArrayList<CustomWorkout> getAllCustom() {
        ArrayList<CustomWorkout> list = new ArrayList<>();
        DataBase database=new DataBase(context);
        SQLiteDatabase db=database.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from customWorkout order by orderList desc", null);
        while (cursor.moveToNext()) {

            // Columns are read by index, which relies on the CREATE TABLE order id, name,
            // orderList, coverFoto.
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            int orderList = cursor.getInt(2);
            String coverFoto = cursor.getString(3);
            list.add(new CustomWorkout(id, name, orderList, coverFoto));

        }
        cursor.close();
        db.close();
        database.close();
        return list;
    }

    /**
     * Removes the row with this id; an id that matches no row changes nothing. Other rows keep
     * their orderList values.
     */
    public void deleteCustomWorkout(int id_workout) {
        DataBase database=new DataBase(context);
        SQLiteDatabase db=database.getReadableDatabase();
        Log.e("tabel", "delete id==>" + id_workout);
        db.execSQL("delete from customWorkout where id='" + id_workout + "'");
        db.close();
        database.close();
    }


    /**
     * Returns the largest orderList, 0 for an empty table. Example: rows with orders 1, 2, 3 and
     * row 2 deleted give 3, so the next save gets 4.
     */
    private int howOrderSave() {
        DataBase dataBase=new DataBase(context);
        SQLiteDatabase db=dataBase.getReadableDatabase();
        String procedimento = "SELECT  MAX(orderList) FROM  customWorkout";
        Cursor c = db.rawQuery(procedimento, null);

        // An aggregate query returns exactly one row even on an empty table, so the result of
        // moveToFirst is not checked.
        c.moveToFirst();
        int resultado = c.getInt(0);
        c.close();
        db.close();
        dataBase.close();
        return resultado;
    }

    /**
     * Writes one row's orderList only; no other row is renumbered, so keeping orders distinct is
     * left to the caller.
     */
    public void updateOrderWorkout(int id_workout, int orderList) {
        DataBase database=new DataBase(context);
        SQLiteDatabase db=database.getReadableDatabase();
        db.execSQL("update customWorkout set orderList='" + orderList + "' where id='" + id_workout + "'");
        db.close();
        database.close();
    }


    public void saveCustomWorkout(CustomWorkout customWorkout) {

        // The name goes through sqlEscapeString, so quotes inside it are kept as text. The id
        // column is left out of the insert, so SQLite assigns the INTEGER PRIMARY KEY.
        String name = customWorkout.name;
        // One past the top order, so an empty table gives 1. The orderList and id_workout of the
        // argument are never used.
        int orderList = howOrderSave() + 1;
        String coverFoto = customWorkout.coverFoto;

        DataBase dataBase=new DataBase(context);
        SQLiteDatabase db=dataBase.getReadableDatabase();
        db.execSQL("insert into customWorkout (name, orderList, coverFoto ) values(" + DatabaseUtils.sqlEscapeString(name) + "," +
                "'" + orderList + "'," +
                "'" + coverFoto + "')");
        db.close();
        dataBase.close();
    }

    /**
     * Changes only the name of the row with this id, escaping it the same way as
     * saveCustomWorkout.
     */
    public void updateNameWorkout(int id_workout, String name) {
        DataBase dataBase=new DataBase(context);
        SQLiteDatabase db=dataBase.getReadableDatabase();
        db.execSQL("update customWorkout set name" + "=" + DatabaseUtils.sqlEscapeString(name) + " " + "where id" + "=" + "'" + id_workout + "'");
        db.close();
        dataBase.close();
    }


    /**
     * Returns the row with the highest orderList, or null when the table is empty. Example: orders
     * 1, 4 and 2 give the row with 4.
     */
    public CustomWorkout getLastWorkout() {
        CustomWorkout customWorkout = null;
        DataBase dataBase=new DataBase(context);
        SQLiteDatabase db=dataBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from customWorkout order by orderList desc", null);
        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            int orderList = cursor.getInt(2);
            String coverFoto = cursor.getString(3);
            customWorkout = new CustomWorkout(id, name, orderList, coverFoto);
            // Only the first row of the descending order is needed.
            break;
        }
        cursor.close();
        db.close();
        dataBase.close();
        return customWorkout;
    }


}
