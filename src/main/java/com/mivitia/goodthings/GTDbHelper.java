/*
 * Opens the app's SQLite file and, on the first open, creates all seven tables from the GTContract
 * statements.
 */
package com.mivitia.goodthings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GTDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "GoodThings.db";

    public GTDbHelper(Context context) {
        // On open, SQLiteOpenHelper compares the stored version with DATABASE_VERSION and calls
        // onCreate, onUpgrade or onDowngrade to match; a null factory means the default cursor is
        // used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database has no schema yet; the statements run in order with no
     * existence checks.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GTContract.SQL_CREATE_DAYITEM);
        db.execSQL(GTContract.SQL_CREATE_GTITEM);
        db.execSQL(GTContract.SQL_CREATE_DAYGTLNK);
        db.execSQL(GTContract.SQL_CREATE_PERSONITEM);
        db.execSQL(GTContract.SQL_CREATE_PERSONGTLNK);
        db.execSQL(GTContract.SQL_CREATE_MISCITEM);
        db.execSQL(GTContract.SQL_CREATE_MISCGTLNK);

    }
    /**
     * Both hooks are empty, so a version change leaves the existing schema and data as they are;
     * overriding onDowngrade also replaces the base class behaviour of throwing on a downgrade.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
