package com.zaltedex.kingofmaths.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file that is copied from the assets into the app's databases folder on
 * first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so every instance shares the last path and name set. A second helper with another
     * name changes them for all.
     */
    private static String databasePath;
    private static String databaseName;
    private SQLiteDatabase database;
    private final Context context;
    private boolean upgradeNeeded = false;

    /**
     * Saves the context and the database name, works out the databases folder of the app,
     * copies the bundled database from the assets if it isn't there yet and opens it.
     */
    public DatabaseHelper(Context ctx, String dbname) {
        super(ctx, dbname, null, 1);

        // API 17 and later take the data folder from ApplicationInfo. Older releases build it from
        // the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            databasePath = ctx.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + ctx.getPackageName() + "/databases/";
        }

        this.context = ctx;
        databaseName = dbname;
        // The copy must happen before the helper opens the database, so that the copied file is
        // the one opened.
        checkDatabase();

        getReadableDatabase();
    }

    /*
    * Copies the database from the assets unless a file with its name already exists in the
    * databases folder.
    */
    private void checkDatabase() {
        boolean databaseExists = databaseExists();

        // Only existence is checked. A present file, even empty or partial, is never replaced.
        if (!databaseExists) {
            // Opening and closing through the helper creates the databases folder, so
            // FileOutputStream can write there. The empty file it leaves is overwritten by the
            // copy.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, so construction fails rather than running
                // without data.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean databaseExists() {
        return new File(databasePath + databaseName).exists();
    }

    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        OutputStream myOutput = new FileOutputStream(
                databasePath + databaseName);

        byte[] buffer = new byte[1024];
        int length;
        // Reads until read returns -1. A 3000-byte asset is written as 1024 + 1024 + 952 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the database file, creating it if necessary, and keeps a reference to it so that
     * close() can release it.
     */
    public SQLiteDatabase openDatabase() {

        // Opens the file directly, outside the helper. If the file is missing, CREATE_IF_NECESSARY
        // yields an empty database.
        database = SQLiteDatabase.openDatabase(databasePath
                + databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);

        return database;
    }

    /*
    * Closes the opened database and then calls the superclass' close method.
    */
    @Override
    public synchronized void close() {
        // Releases the handle from openDatabase as well as the one the helper holds.
        if (database != null)
            database.close();
        super.close();
    }

    /*
    * Required by SQLiteOpenHelper; the database comes from the assets, so nothing is done here.
    */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /*
    * Only records that an upgrade is needed when the new version is higher than the old one.
    */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion)
            this.upgradeNeeded = true;
    }
}
