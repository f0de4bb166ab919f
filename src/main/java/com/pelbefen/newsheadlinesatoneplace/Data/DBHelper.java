/*
 * Opens HeadlineNews.db through SQLiteOpenHelper and owns the single CHANNEL table, whose SQL is
 * assembled from the column names and type strings in HeadlineNewsContract. The framework calls
 * onCreate on first open, and onUpgrade or onDowngrade when the stored version differs from
 * DATABASE_VERSION; both of those end by rebuilding the table.
 */
package com.pelbefen.newsheadlinesatoneplace.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsContract.HeadlineNewsChannels;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "HeadlineNews.db";

    /**
     * Raising this number makes existing installs run onUpgrade on next open; lowering it runs
     * onDowngrade.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Each type string except the last carries its trailing comma, so the result reads "recordId
     * INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL, ..., name TEXT NOT NULL );".
     */
    public static final String CREATE_TABLE_CHANNEL = "CREATE TABLE IF NOT EXISTS " +
            HeadlineNewsChannels.TABLE_NAME + " ("
            + HeadlineNewsChannels.COLUMN_ID + HeadlineNewsChannels.COLUMN_ID_TYPE
            + HeadlineNewsChannels.COLUMN_CODE + HeadlineNewsChannels.COLUMN_CODE_TYPE
            + HeadlineNewsChannels.COLUMN_TAB_POSITION + HeadlineNewsChannels.COLUMN_TAB_POSITION_TYPE
            + HeadlineNewsChannels.COLUMN_SORT_BY + HeadlineNewsChannels.COLUMN_SORT_BY_TYPE
            + HeadlineNewsChannels.COLUMN_CHANNEL_NAME + HeadlineNewsChannels.COLUMN_CHANNEL_NAME_TYPE + " ); ";


    public static final String ALTER_TABLE_CHANNEL = " ALTER TABLE "
            + HeadlineNewsChannels.TABLE_NAME + " ADD COLUMN " + HeadlineNewsChannels.COLUMN_CHANNEL_NAME
            + HeadlineNewsChannels.COLUMN_CHANNEL_NAME_TYPE + " ; ";

   public  static final String  DELETE_TABLE_CHANNEL = "DROP TABLE IF EXISTS " +
           HeadlineNewsChannels.TABLE_NAME + ";";




    /**
     * No file is opened here; the database is created or upgraded on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {

            db.execSQL(CREATE_TABLE_CHANNEL);

        } catch (SQLiteException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrades drop the table and recreate it, losing stored channels
        try {

           // The drop must come first: CREATE TABLE IF NOT EXISTS would otherwise leave the old
           // table and its columns untouched.
           db.execSQL(DELETE_TABLE_CHANNEL);

           onCreate(db);
    }

       catch (SQLiteException e) {
    }

    }


    @Override
    public synchronized void close() {

        super.close();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // SQLiteOpenHelper's default onDowngrade throws, so routing a lower version through
        // onUpgrade rebuilds the table instead of failing to open.
        onUpgrade(db, oldVersion, newVersion);
    }
}
