/*
 * Registers two backup helpers, one for the app's database file and one for two shared-preference
 * files. requestBackup tells the BackupManager that data changed, so the system schedules a backup
 * that runs these helpers.
 */
package com.ralvodor.yoga.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import com.ralvodor.yoga.Database.DataBase;

public class BackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {

        // For the database
        FileBackupHelper dbs = new FileBackupHelper(this, "../databases/"+ DataBase.DB_NAME);
        // FileBackupHelper resolves file names against the app's files directory, so the
        // "../databases/" prefix reaches the database directory next to it.
        addHelper(DataBase.DB_NAME, dbs);

        // Covers the "my_body_yoga" file and the package-named default preferences file under one
        // "prefs" key.
        SharedPreferencesBackupHelper sharedPreferencesBackupHelper = new SharedPreferencesBackupHelper(this, "my_body_yoga", getPackageName()+"_preferences");
        addHelper("prefs", sharedPreferencesBackupHelper);
    }

    /**
     * Notifies the backup manager that the app data has changed.
     */
    public static void requestBackup(Context context) {
        BackupManager bm = new BackupManager(context);
        bm.dataChanged();
    }
}
