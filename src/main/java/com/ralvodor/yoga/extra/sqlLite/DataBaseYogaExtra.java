/*
 * Opens the extra database as a plain SQLite file at schema version 1. Its tables come only from
 * the script, which runs when the helper creates the file.
 */
package com.ralvodor.yoga.extra.sqlLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvodor.yoga.Database.DataBase;

import java.io.IOException;

/**
 * The premium class categories, their playlists and video lengths, made from db/yoga_extra.sql.
 */
public class DataBaseYogaExtra extends SQLiteOpenHelper {

    public static final String DB_NAME = "yoga_extra.db";

    private final Context context;

    public DataBaseYogaExtra(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public boolean createDataBase() throws IOException {
        // Opening and closing a writable database in this callback is what makes SQLiteOpenHelper
        // call onCreate when the file does not exist yet.
        return DataBase.createDataBase(context, DB_NAME, () -> getWritableDatabase().close());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DataBase.runScript(context, "db/yoga_extra.sql", db::execSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
