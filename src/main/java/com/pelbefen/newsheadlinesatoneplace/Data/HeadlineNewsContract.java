package com.pelbefen.newsheadlinesatoneplace.Data;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 *Defines table and column names for the database.
 */

public final class HeadlineNewsContract {

    /**
     * This must equal the provider authority declared in the manifest. sUriMatcher matches URIs
     * against it.
     */
    public static final String CONTENT_AUTHORITY = "com.pelbefen.newsheadlinesatoneplace";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_CHANNEL = "CHANNEL";

    /**
     * Inner class that defines constant values for the headline news channel
     */
    public static final class HeadlineNewsChannels implements BaseColumns {

        /** The content URI to access the Channel data in the provider */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_CHANNEL);

        /**
         * The MIME type of the {@link #CONTENT_URI} for a list of Channel.
         */
        public static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY+"/"+PATH_CHANNEL;

        /**
         * The MIME type of the {@link #CONTENT_URI} for a single Channel.
         */

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY+"/"+PATH_CHANNEL;

        /** Name of the database table for HeadLine News */
        public final static String TABLE_NAME = "CHANNEL";

        /**                 Unique ID number for the channel (only for use in the database table).
         *                 Type: INTEGER
         *                 */
        public final static String COLUMN_ID = "recordId";

        /**
         * News Channel Code.
         *
         * Type: TEXT
         */
        public final static String COLUMN_CODE = "code";

        /**
         * News Channel Position id in favourite tab.
         *
         * Type: INTEGER
         */
        public final static String COLUMN_TAB_POSITION = "positionID";

        /**
         * News Channel sorted order.
         *
         * Type: TEXT
         */
        public final static String COLUMN_SORT_BY = "sortBy";

        /**
         * News Channel name.
         *
         * Type: TEXT
         */

        public final static String COLUMN_CHANNEL_NAME = "name";

        /** Type codes for the columns given above.
         */
        public static final String COLUMN_ID_TYPE = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
        /**
         * Each type string starts with a space to separate it from the column name, and ends with
         * ", " to separate it from the next column.
         */
        public static final String COLUMN_CODE_TYPE = " TEXT NOT NULL, ";
        public static final String COLUMN_TAB_POSITION_TYPE = " Integer NOT NULL, ";
        public static final String COLUMN_SORT_BY_TYPE = " TEXT NOT NULL, ";
        /**
         * This type has no trailing comma because it closes the column list in
         * DBHelper.CREATE_TABLE_CHANNEL. Any column added after it must change that.
         */
        public static final String COLUMN_CHANNEL_NAME_TYPE = "  TEXT NOT NULL ";


    }
}
