/*
 * Reads class categories and difficulty types in English from the local database, returning them
 * as name, image and id records or as string lists. The type, image and name lists each start from
 * difficulty_classes_cat and are then extended with entries from ClassesExerciseExtra.
 * get_all_Type_Classes also adds a fixed nutrition entry. Every method opens and closes its own
 * database helper.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;

import java.util.ArrayList;

public class Classes_exercise {
    public String class_name, image;
    public int id_classes;

    public Classes_exercise() {
    }

    public Classes_exercise(String class_name, String image, int id_classes) {
        this.class_name = class_name;
        this.image = image;
        this.id_classes=id_classes;
    }

    /**
     * Columns read from classes_category: 1 name, 2 image, 4 id.
     */
    public ArrayList<Classes_exercise> get_all_Classes(Context context) {

        ArrayList<Classes_exercise> list_of_all_classes = new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        c = db.rawQuery("select * from classes_category where lang='en' ", null);

        while (c.moveToNext()) {
            String name = c.getString(1);
            String image = c.getString(2);
            int id=c.getInt(4);

            Classes_exercise all_class = new Classes_exercise(name, image, id);
            list_of_all_classes.add(all_class);

        }

        c.close();
        db.close();
        myDB.close();

        return list_of_all_classes;
    }

    public ArrayList<Classes_exercise> get_all_Type_Classes(Context context) {

        ArrayList<Classes_exercise> type_classes = new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        // Here the columns differ: 1 name, 4 image, 2 id.
        c = db.rawQuery("select * from difficulty_classes_cat where lang='en' ", null);

        while (c.moveToNext()) {
            String name = c.getString(1);
            String image = c.getString(4);
            int id=c.getInt(2);

            Classes_exercise type_classe = new Classes_exercise(name, image, id);
            type_classes.add(type_classe);

        }

        c.close();
        db.close();
        myDB.close();
        type_classes.addAll(new ClassesExerciseExtra(context).getAllTypeClasses());
        // Added after the extra types, so the nutrition entry, with id 14 and an empty image, is
        // always last.
        type_classes.add(new Classes_exercise("nutrition","",14));

        return type_classes;
    }
    /**
     * The table part adds each type id from column 2 as text; the strings from
     * ClassesExerciseExtra follow it.
     */
    public ArrayList<String> getImageClass(Context context) {
        ArrayList<String> type_classes = new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        c = db.rawQuery("select * from difficulty_classes_cat where lang='en' ", null);
        while (c.moveToNext()) {
            int id=c.getInt(2);
            type_classes.add(String.valueOf(id));
        }

        c.close();
        db.close();
        myDB.close();
        type_classes.addAll(new ClassesExerciseExtra(context).getAllImage());
        return type_classes;
    }

    /**
     * Names come from column 1 of the same rows and filter as get_all_Type_Classes, followed by
     * ClassesExerciseExtra's names. No nutrition entry is added here.
     */
    public ArrayList<String> getNameClasses(Context context) {

        ArrayList<String> name_classes = new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        c = db.rawQuery("select * from difficulty_classes_cat where lang='en' ", null);
        while (c.moveToNext()) {
            String name = c.getString(1);
            name_classes.add(name);
        }

        c.close();
        db.close();
        myDB.close();
        name_classes.addAll(new ClassesExerciseExtra(context).getNameClasses());
        return name_classes;
    }

}
