/*
 * Runs SQLite operations on the CHANNEL table through its own DBHelper, without the content
 * provider: inserting a channel, counting matching rows, listing tabs in position order and
 * deleting by a selection. The cursor field keeps the latest query result; countRecord closes its
 * own, while the selectTabs cursor stays open for the caller until closeDB closes it together with
 * the database.
 */
package com.pelbefen.newsheadlinesatoneplace.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelbefen.newsheadlinesatoneplace.Extra.AlertDialogManager;

public class HeadlineNewsDBExecutor {

    private DBHelper mDBHelper;

    AlertDialogManager alert = new AlertDialogManager();

    private Cursor cursor;



    public HeadlineNewsDBExecutor(Context context){

        mDBHelper = new DBHelper(context);

    }

    /**
     * Database helpers
     */

    public long saveChannel(ContentValues contentValues){

        SQLiteDatabase database = mDBHelper.getWritableDatabase();

        // Returns the new row id, or -1 on failure, for example when contentValues lacks one of
        // the NOT NULL columns such as name.
        return database.insert(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,null,contentValues);

    }

    public int countRecord(String selection, String[] selectionArgs){

        // "rowid _id" aliases SQLite's rowid as _id, the column name CursorAdapter needs.
        String [] projection ={
                "rowid _id",
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_ID,
        };

        SQLiteDatabase database = mDBHelper.getReadableDatabase();

         // A null selection counts every row; selection "code =? " with {"x"} counts the channels
         // whose code is "x".
         cursor =  database.query(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,
                projection,selection,selectionArgs,null,null,null);

       // The cursor is closed once counted, so a later query does not leave it open.
       int count = cursor.getCount();
       cursor.close();

       return count;

    }

    public Cursor selectTabs(){

        String [] projection ={
                "rowid _id",
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_CODE,
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_SORT_BY,
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_TAB_POSITION,
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_CHANNEL_NAME
        };

        SQLiteDatabase database = mDBHelper.getReadableDatabase();

        // Ordered by positionID ascending, so the tab at position 1 comes before position 2; the
        // cursor is returned open and stays in the field for closeDB.
        cursor =  database.query(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,
                projection,null,null,null,null,
                HeadlineNewsContract.HeadlineNewsChannels.COLUMN_TAB_POSITION);

        return cursor;
    }



    public int deleteFavouriteEntry(String selection, String[] selectionArgs) {

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Returns the number of rows removed; a null selection makes SQLiteDatabase.delete remove
        // all rows.
        return db.delete(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,selection,selectionArgs);
    }


    public void closeDB() {

        // Closing here also closes the most recent cursor from selectTabs, if a query ran. Call
        // this only once that cursor is no longer read.
        SQLiteDatabase db= mDBHelper.getReadableDatabase();

        if(db != null && db.isOpen() ) {

            db.close();

            // The cursor is still null when no query has run on this instance.
            if (cursor != null) {
                cursor.close();
            }

        }

    }

}
