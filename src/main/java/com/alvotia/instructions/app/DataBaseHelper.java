/*
 * Copies the database file shipped in the assets into the app's database folder, then opens it
 * through SQLiteOpenHelper, which fixes the version at 1 and leaves the copied schema as it is
 * through an empty onCreate and onUpgrade. createDataBase must run before openDataBase. Otherwise
 * getWritableDatabase would first create an empty file under that name, and the copy would then be
 * skipped because the file exists.
 */
package com.alvotia.instructions.app;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own database is a copy of the one shipped in the assets under the same name.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "recipes.db";
    private final Context myContext;

    public DataBaseHelper(Context context) {
        // Version 1 with no other version anywhere means onUpgrade is never called. The schema and
        // rows come only from the copied file.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    // The copy is made on the first run only, so later runs keep their notes and favourites.
    public void createDataBase() {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // On a fresh install the databases folder may not exist yet, and FileOutputStream would
        // fail without it.
        dbFile.getParentFile().mkdirs();
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, so the loop stops there. Each pass writes
            // only the bytes read, which can be fewer than 1024.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Callers get an unchecked exception, so a failed copy stops the caller rather than
            // going on with a missing database.
            throw new RuntimeException("Error copying database", e);
        }
    }

    // This opens the helper's own connection, which getReadableDatabase and getWritableDatabase
    // then hand back.
    public void openDataBase() throws SQLException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
