/*
 * Follows the same pattern as the extra database, but through SQLCipher, so the file is encrypted
 * and every open must pass DB_PASSWORD.
 */
package com.ralvodor.yoga.nutrition.db;

import android.content.Context;

import com.ralvodor.yoga.Database.DataBase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The nutrition plan: its days and their meals, made from db/nutrition.sql.
 */
public class DatabaseNutrition extends SQLiteOpenHelper {

    public static final String DB_NAME = "nutrition.db";
    private static final String DB_PASSWORD = "DB_PASSWORD_PLACEHOLDER";

    private final Context context;

    public DatabaseNutrition(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public boolean createDataBase() throws IOException {
        // SQLCipher's native libraries must be loaded before the first open, or the callback below
        // fails.
        SQLiteDatabase.loadLibs(context);
        return DataBase.createDataBase(context, DB_NAME, () -> getWritableDatabase(DB_PASSWORD).close());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the first password-protected open, so the script's tables land in the
        // encrypted file.
        DataBase.runScript(context, "db/nutrition.sql", db::execSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
