/*
 * Serves a static list of files as media-library rows for tests that register it under the "media"
 * authority. Tests add files to PICTURES first; query then builds a MatrixCursor holding exactly
 * the asked columns, last-added file first, and openFile maps a row's _id back to its file. A
 * row's _id is its list index plus one, so both methods depend on the list order staying fixed.
 * Writes are accepted and ignored.
 */
package com.brarofen.eyepetizer.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media library (authority "media") as a phone has it: one row per picture file the
 * test wrote to disk, answering every query with the columns asked for, and a row's bytes to a
 * picker's Uri (content://media/external/images/media/{_id}).
 */
public class MediaRows extends ContentProvider {

    /**
     * Static so the test and the provider instance Robolectric creates share it; nothing here
     * removes entries.
     */
    public static final List<File> PICTURES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // Drops the bundle arguments, so both query forms return the same rows.
        return query(uri, projection, null, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walks the list from the end: with two files, the first row has _id 2 and the second _id
        // 1.
        for (int i = PICTURES.size() - 1; i >= 0; i--) {
            File file = PICTURES.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = value(projection[c], i + 1, file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, int id, File file) {
        switch (column) {
            case "_id": return id;
            case "_data": return file.getAbsolutePath();
            case "mime_type": return "image/png";
            case "width": return 64;
            case "height": return 36;
            case "duration": return 0;
            case "_size": return file.length();
            case "_display_name": return file.getName();
            case "bucket_id": return 1;
            case "bucket_display_name": return "Camera";
            // Milliseconds to seconds, e.g. 1500 ms gives 1.
            case "date_added": return file.lastModified() / 1000;
            case "media_type": return 1;
            // Any column whose name contains "count" gets the number of pictures; other unknown
            // columns are null.
            default: return column.contains("count") ? PICTURES.size() : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last segment is the _id, so ".../media/2" opens the second file; a non-numeric
        // segment throws NumberFormatException and an _id past the list throws
        // IndexOutOfBoundsException.
        File file = PICTURES.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        // Read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert, delete and update change nothing: null Uri, zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
