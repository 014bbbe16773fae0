/*
 * Keeps one row per partly downloaded file in a local SQLite table, keyed by the file key. A later
 * download can then look up the URL, validators and full length stored earlier. getInstance hands
 * out one shared helper built on the application context. get reads a row into an Entry, put
 * inserts or overwrites it, and delete removes it. An upgrade to a newer version drops every
 * stored row.
 */
package com.brarofen.net.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers partly downloaded files so a download can resume: per file key (the target path) the
 * URL it came from, the validators the server sent (ETag, Last-Modified) and the full length.
 */
public class CacheDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "net_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "partial_download";

    /**
     * Created on the first getInstance call, which is synchronized, so at most one helper exists.
     */
    private static CacheDatabase instance;

    /**
     * What was stored for one partial file.
     */
    public static class Entry {
        public String key;
        public String url;
        public String etag;
        public String lastModified;
        public long contentLength;
    }

    private CacheDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // holds no short-lived context.
            instance = new CacheDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making key the primary key is what lets put replace a row instead of adding a second
        // one.
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, url TEXT, etag TEXT,"
                + " last_modified TEXT, content_length INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The entry for the key, or null.
     */
    public Entry get(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"key", "url", "etag", "last_modified", "content_length"},
                "key = ?", new String[]{key}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Entry entry = new Entry();
            // These column indexes follow the order of the projection above, so the two must
            // change together.
            entry.key = cursor.getString(0);
            entry.url = cursor.getString(1);
            entry.etag = cursor.getString(2);
            entry.lastModified = cursor.getString(3);
            entry.contentLength = cursor.getLong(4);
            return entry;
        } finally {
            // Runs on the null return as well, so the cursor is closed on every path.
            cursor.close();
        }
    }

    /**
     * Stores the entry, replacing one with the same key.
     */
    public void put(Entry entry) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("url", entry.url);
        values.put("etag", entry.etag);
        values.put("last_modified", entry.lastModified);
        values.put("content_length", entry.contentLength);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String key) {
        getWritableDatabase().delete(TABLE, "key = ?", new String[]{key});
    }
}
