/*
 * Checks that the first open through DatabaseHelper creates the database file from the bundled
 * copy, and that later opens keep rows written earlier instead of copying again. count() opens a
 * fresh helper for every query.
 */
package com.zaltedex.kingofmaths.database;

import android.content.Context;
import android.database.Cursor;

import com.zaltedex.kingofmaths.DatabaseNameProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String name = DatabaseNameProvider.getDatabaseName();

    private int count(String sql) {
        Cursor cursor = new DatabaseHelper(context, name).openDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void theBundledDatabaseIsCopiedOnceAndThenKept() {
        File file = context.getDatabasePath(name);
        // The file must not exist yet, so the count that follows proves the first open creates it;
        // 12 is the number of question rows in the bundled data.
        assertFalse(file.exists());
        assertEquals(12, count("SELECT COUNT(*) FROM questions"));

        new DatabaseHelper(context, name).openDatabase().execSQL("INSERT INTO score (score, quizid, userid) VALUES (3, 1, 1)");
        // A fresh helper still sees the inserted row, so the second open kept the file rather than
        // copying the asset over it.
        assertEquals(1, count("SELECT COUNT(*) FROM score"));
    }
}
