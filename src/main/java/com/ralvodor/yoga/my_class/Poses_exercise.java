/*
 * An exercise model with SQLite helpers. They read exercises from the exercises table and adjust
 * the repeat column of guides_classes. Each helper opens its own DataBase and closes its cursor,
 * database and helper before returning. Reads keep only lang='en' rows and read columns by
 * position: 2 id, 3 name, 4 text, 7 status and 8 the photo number.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;

import java.util.ArrayList;

public class Poses_exercise {


    /**
     * In getAll_exercise this is a 1-based running number among active rows; get_my_exercise
     * always sets it to 1.
     */
    public int count_exercise;
    public int id_exercise;
    public String text_exercise;
    public String nume_exercise;
    public int number_foto;
    public String nume_foto;


    public Poses_exercise() {  }

    public Poses_exercise(Integer id_exercise, String nume_exercise, String text_exercise, int count_exercise) {
        this.id_exercise = id_exercise;
        this.nume_exercise = nume_exercise;
        this.text_exercise = text_exercise;
        this.count_exercise = count_exercise;
    }

    public Poses_exercise(Integer id_exercise, String nume_exercise, String text_exercise, int count_exercise, int number_foto) {
        this.id_exercise = id_exercise;
        this.nume_exercise = nume_exercise;
        this.text_exercise = text_exercise;
        this.count_exercise = count_exercise;
        this.number_foto =number_foto;
    }

    /**
     * Keeps only rows with status 1, in ascending name order, numbered 1, 2, 3 and so on. Skipped
     * rows use up no number, so the numbering has no gaps.
     */
    public ArrayList<Poses_exercise> getAll_exercise(Context context) {
        ArrayList<Poses_exercise> list_exercise = new ArrayList<>();
        DataBase  dataBase=new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Cursor c = sql.rawQuery("select * from exercises where lang='en' ORDER BY nume ASC", null);

        int nr=1;
        while (c.moveToNext())
        {
            int id_exercise = c.getInt(2);
            String nume =c.getString(3);
            String text = c.getString(4);
            int status = c.getInt(7);

            if (status==1){
                list_exercise.add(new Poses_exercise(id_exercise,nume,text,nr++));
            }

        }
        c.close();
        sql.close();
        dataBase.close();
        return list_exercise;
    }

    /**
     * If several rows match, the last one read wins. If none match, the empty Poses_exercise from
     * the no-argument constructor is returned with default field values.
     */
    public Poses_exercise get_my_exercise(Context context, int id_exercise) {
        Poses_exercise exercise = new Poses_exercise();
        DataBase  dataBase=new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Cursor c = sql.rawQuery("select * from exercises where id_exercise="+id_exercise+"  and lang='en'", null);

        while (c.moveToNext())
        {
            int id = c.getInt(2);
            String nume =c.getString(3);
            String text = c.getString(4);
            int status = c.getInt(7);
            int number_foto = c.getInt(8);


            exercise = new Poses_exercise(id,nume,text,1,number_foto);

        }
        c.close();
        sql.close();
        dataBase.close();
        return exercise;
    }

    /**
     * The updates run only if at least one guides_classes row for exercises 80, 50, 128, 122 or 41
     * has repeat 1. Those rows are then set to 2 and exercise 43 is set to 1. Once that has
     * happened the check finds no repeat 1 in those rows, so later calls change nothing.
     */
    public void updateSecondSide(Context context) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();

        Cursor c = sql.rawQuery("select repeat  from guides_classes where id_exercises in (80,50,128,122,41)", null);

        boolean allowUpdate = false;
        while (c.moveToNext()) {

            int status = c.getInt(0);

            if (status == 1){
                allowUpdate = true;
            }
        }
        c.close();
        // The cursor is closed before the updates, each of which opens and closes its own
        // DataBase.
        if (allowUpdate) {
            Log.e("UpdateGuidesClasses","Update Start");
            updateGuidesClassesTo2(context);
            updateGuidesClassesTo1(context);
        }

        sql.close();
        dataBase.close();
    }

    public void updateGuidesClassesTo2(Context context) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        sql.execSQL("update guides_classes set repeat=2 where id_exercises in (80, 50, 128, 122, 41)");
        Log.e("UpdateGuidesClasses","Update updateGuidesClassesTo2 Successfull");
        sql.close();
        dataBase.close();

    }

    public void updateGuidesClassesTo1(Context context) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        sql.execSQL("update guides_classes set repeat=1 where id_exercises in (43)");
        Log.e("UpdateGuidesClasses","Update updateGuidesClassesTo1 Successfull");
        sql.close();
        dataBase.close();

    }


}
