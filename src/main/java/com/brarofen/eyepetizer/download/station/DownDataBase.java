/*
 * Persists download task records in a SQLite table named station_tasks, opened through a helper
 * bound to the application context. Callers pass in a RecordConverter that holds some input.
 * insertTask and updateTask call its convert on that input, flatten the resulting TaskRecord into
 * ContentValues and write it. Updates find rows by the hash_code column, so a record must carry
 * the same taskHash it was inserted with.
 */
package com.brarofen.eyepetizer.download.station;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.EyepetizerApplication;

public class DownDataBase {

    /**
     * Created with each DownDataBase instance; the database file is opened on the first
     * getWritableDatabase call.
     */
    private final SQLiteOpenHelper dbHelper = new DBHelper(EyepetizerApplication.getInstance());

    private ContentValues toContentValues(TaskRecord task) {
        ContentValues values = new ContentValues();
        values.put("hash_code", task.taskHash);
        values.put("url", task.url);
        values.put("status", task.status);
        values.put("path", task.path);
        // The model column is always written as SQL NULL, since TaskRecord has no field for it.
        values.put("model", (String) null);
        values.put("total", task.total);
        values.put("current", task.current);
        // Holds the wall-clock milliseconds of this write, so an update replaces the time set at
        // insert.
        values.put("time", System.currentTimeMillis());
        return values;
    }

    public long insertTask(RecordConverter converter) {
        TaskRecord task = converter.convert(converter.input);
        ContentValues values = toContentValues(task);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insertOrThrow raises SQLException on failure, and nothing in this method catches it.
        db.insertOrThrow("station_tasks", null, values);
        return 0;
    }

    public void updateTask(RecordConverter converter) {
        try {
            TaskRecord task = converter.convert(converter.input);
            ContentValues values = toContentValues(task);
            String url = task.url;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Rewrites every column of each row whose hash_code equals the record's taskHash. If
            // no row matches, nothing is written, and any exception, including one from convert,
            // is only printed.
            db.update("station_tasks", values, "hash_code = ?", new String[]{String.valueOf(task.taskHash)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(@Nullable Context context) {
            super(context, "download_station.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS lets the statement run again without failing. hash_code has no unique
            // constraint, so inserting the same task twice yields two rows, and a later update
            // changes both.
            db.execSQL("CREATE TABLE IF NOT EXISTS station_tasks(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "hash_code TEXT, url TEXT, status TEXT, path TEXT, total LONG, current LONG, model TEXT, time LONG " +
                    " )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public static abstract class RecordConverter<D> {

        public RecordConverter(@NonNull D input) {
            this.input = input;
        }

        /**
         * Set once by the constructor; the outer class reads it directly because a nested class's
         * private members are visible to it.
         */
        private D input;
        public abstract TaskRecord convert(@NonNull D data);
    }

    /**
     * Plain holder for the values one row stores; total and current are byte counts copied from
     * DownInfo.
     */
    public static class TaskRecord {
        public String taskHash;
        public String url;
        public String status;
        public String path;
        public long total;
        public long current;

    }
}
