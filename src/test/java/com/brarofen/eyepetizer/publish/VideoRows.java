/*
 * Acts as a content provider that answers every query with one row describing the file in the
 * static field video, so media-library lookups see exactly one video. Tests set video, and
 * duration when it should not be the default, before the app queries. Each requested column gets a
 * fixed value or one derived from the file, and writes change nothing.
 */
package com.brarofen.eyepetizer.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.File;

/** The device's media library (authority "media") holding one video file, 3 seconds unless set. */
public class VideoRows extends ContentProvider {

    /**
     * Must be set before any query: _data, _size, _display_name and date_added all read it.
     */
    static File video;
    /** The clip's length in milliseconds. */
    static int duration = 3000;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // The Bundle form delegates to the selection form with no selection or order, so both
        // paths return the same single row.
        return query(uri, projection, null, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns follow the caller's projection in order, and the row array is sized
        // to match it.
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int c = 0; c < projection.length; c++) {
            row[c] = value(projection[c]);
        }
        cursor.addRow(row);
        return cursor;
    }

    private static Object value(String column) {
        switch (column) {
            case "_id": return 1;
            case "_data": return video.getAbsolutePath();
            case "mime_type": return "video/mp4";
            case "width": return 640;
            case "height": return 360;
            case "duration": return duration;
            case "_size": return video.length();
            case "_display_name": return video.getName();
            case "bucket_id": return 1;
            case "bucket_display_name": return "Camera";
            // date_added is in seconds, so the file's millisecond modification time is divided by
            // 1000.
            case "date_added": return video.lastModified() / 1000;
            // 3 is MediaStore's media type for video.
            case "media_type": return 3;
            // Any column whose name contains count reads 1, matching the single row; other unknown
            // columns are null.
            default: return column.contains("count") ? 1 : null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Writes are ignored: no type, no inserted uri, and zero rows for delete and update.
        return null;
    }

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
