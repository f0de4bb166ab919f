/*
 * Serves the CHANNEL table through a ContentProvider under the contract's authority. Each call
 * matches its URI against two patterns, the table path and the table path plus a numeric id, then
 * picks the query, insert, delete or MIME-type branch; a URI matching neither throws. Inserts and
 * successful deletes notify the resolver, and query registers its cursor on the URI it was asked
 * for, so open cursors learn of changes.
 */
package com.pelbefen.newsheadlinesatoneplace.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HeadlineNewsContentProvider extends ContentProvider {

    private DBHelper mDBHelper;

    /**
     * Codes the matcher returns: 100 for the whole table, 101 for a single row URI.
     */
    private static final int CHANNEL = 100;

    private static final int CHANNEL_ID = 101;

    /**
     * NO_MATCH makes unregistered URIs match as -1, which falls to each switch's default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {

        sUriMatcher.addURI(HeadlineNewsContract.CONTENT_AUTHORITY,
                HeadlineNewsContract.PATH_CHANNEL,CHANNEL);

        sUriMatcher.addURI(HeadlineNewsContract.CONTENT_AUTHORITY,
                HeadlineNewsContract.PATH_CHANNEL + "/#",CHANNEL_ID);
    }


    @Override
    public boolean onCreate() {

        // Only the helper is built here; the database itself is opened lazily on the first query,
        // insert or delete.
        mDBHelper = new DBHelper(getContext());

        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        SQLiteDatabase database = mDBHelper.getReadableDatabase();

        Cursor cursor;

        int match = sUriMatcher.match(uri);

        switch (match) {

            case CHANNEL:
                // Rows, columns and order come entirely from the caller's arguments; null
                // selection returns every row.
                cursor = database.query(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case CHANNEL_ID:
                // Rows are chosen by the caller's selection and arguments, exactly as in the table
                // branch.
                cursor = database.query(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown uri : " + uri);
        }

        // Registering the cursor on this URI lets notifyChange calls from insertChannel and delete
        // reach it, so loaders watching it reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {


        // Table URIs report the directory MIME type and numeric-id URIs the single-item type.
        final int match = sUriMatcher.match(uri);

        String type;

        switch (match) {

            case CHANNEL:
                type = HeadlineNewsContract.HeadlineNewsChannels.CONTENT_LIST_TYPE;
                break;

            case CHANNEL_ID:
                type = HeadlineNewsContract.HeadlineNewsChannels.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }

        return type;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        Uri newUri;

        int match = sUriMatcher.match(uri);

        switch (match) {

            // Inserts are accepted only on the table URI; a URI with an id falls to the default
            // branch and throws.
            case CHANNEL:

                newUri = insertChannel(uri,values);

                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown uri : " + uri);

        }

        return newUri;
    }

    private Uri insertChannel(Uri uri, ContentValues contentValues) {

        SQLiteDatabase database = mDBHelper.getWritableDatabase();

        long id = database.insert(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,null,contentValues);

        // If the insert fails, SQLite returns -1: nothing is notified and null is returned.
        if (id == -1) {
            return null;
        }

        // For example, id 5 gives .../CHANNEL/5.
        Uri newUri = ContentUris.withAppendedId(uri,id);

        // The table URI is notified, which reaches cursors registered on it.
        getContext().getContentResolver().notifyChange(uri,null);

        return newUri;

    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {


        int rowDeleted;

        int match = sUriMatcher.match(uri);

        switch (match){

            // Deletes are accepted only on an id URI; the rows removed are those matched by
            // selection and selectionArgs.
            case CHANNEL_ID:
                rowDeleted = deleteChannel(selection,selectionArgs);
                // Observers are notified only when at least one row went, so a delete matching
                // nothing triggers no reloads.
                if(rowDeleted != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown uri : " + uri);
        }

        return rowDeleted;
    }

    private int deleteChannel(String selection, String[] selectionArgs) {

        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        return db.delete(HeadlineNewsContract.HeadlineNewsChannels.TABLE_NAME,selection,selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
