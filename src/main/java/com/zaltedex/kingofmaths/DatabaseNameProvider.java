/*
 * Returns one fixed name on every call, so the screens and the tests all open the same file.
 */
package com.zaltedex.kingofmaths;

/**
 * Names the bundled database, which is both the asset that DatabaseHelper copies and the file it
 * opens.
 */
public class DatabaseNameProvider {

    public static String getDatabaseName() {
        return "kingofmaths.db";
    }
}
