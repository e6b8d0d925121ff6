package com.ralvodor.yoga.Database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The main database: poses, classes, video lengths and history. It is made from the SQL asset
 * db/yoga.sql the first time it is opened.
 */
public class DataBase extends SQLiteOpenHelper {

    public static final String DB_NAME = "yoga.db";
    private static final String DB_ASSET = "db/yoga.sql";

    private final Context context;

    public DataBase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Creates the database from its asset. Returns false when the file already exists.
     */
    public boolean createDataBase() throws IOException {
        return createDataBase(context, DB_NAME, () -> getWritableDatabase().close());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        runScript(context, DB_ASSET, db::execSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Shared by the three databases: opens (and so creates) the file unless it exists. */
    public static boolean createDataBase(Context context, String name, Runnable open) throws IOException {
        if (context.getDatabasePath(name).exists()) return false;
        try {
            open.run();
        } catch (SQLException e) {
            throw new IOException("Cannot create " + name, e);
        }
        return true;
    }

    /** Runs each ';'-terminated statement of a SQL asset. */
    public static void runScript(Context context, String asset, Consumer<String> exec) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("--")) continue;
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    exec.accept(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read " + asset, e);
        }
    }
}
