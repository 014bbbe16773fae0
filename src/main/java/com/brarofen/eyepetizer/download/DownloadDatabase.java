/*
 * Stores download tasks as rows of one "tasks" table in download_manager.db, at the location
 * DatabaseContext picks for the given mode. cursorToInfo and toContentValues convert between rows
 * and DownloadInfo, and each write method opens the helper's writable database itself. SQLite
 * errors are caught inside each method, so callers get an empty list or -1 instead of an
 * exception. replaceTask runs deleteTask and insertTask inside one transaction.
 */
package com.brarofen.eyepetizer.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase {

  private final SQLiteOpenHelper helper;

  DownloadDatabase(Context context, int mode) {
    // Schema version 4; an existing file with a lower version goes through onUpgrade instead of
    // onCreate.
    this.helper = new SQLiteOpenHelper(new DatabaseContext(context, mode), "download_manager.db", null, 4) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        try {
          // url is unique, so inserting a second task with the same url fails, and insertTask
          // reports -1.
          db.execSQL("CREATE TABLE IF NOT EXISTS tasks(id INTEGER PRIMARY KEY AUTOINCREMENT, "
              + "content_id INTEGER DEFAULT 0, "
              + "url TEXT not null unique, "
              + "status INTEGER, filepath TEXT, "
              + "type INTEGER, totalBytes INTEGER, "
              + "currentBytes INTEGER, "
              + "isVisible INTEGER, "
              + "lastMod INTEGER,"
              + "urls TEXT,"
              + "model_json TEXT)");
        } catch (SQLException e) {
          e.getMessage();
        }
      }

      @Override
      public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are cumulative: a version 1 file gets all three columns in order, a version 2
        // file only urls and model_json.
        if (oldVersion < 2) {
          String alterTable = "ALTER TABLE tasks ADD content_id INTEGER DEFAULT 0;";
          db.execSQL(alterTable);
        }
        if (oldVersion < 3) {
          db.execSQL("ALTER TABLE tasks ADD " + "urls TEXT;");
        }
        if (oldVersion < 4) {
          db.execSQL("ALTER TABLE tasks ADD " + "model_json TEXT;");
        }
      }
    };
  }

  void clearTasks() {
    try {
      SQLiteDatabase database = helper.getWritableDatabase();
      database.delete("tasks", null, null);
    } catch (SQLiteException e) {
      e.printStackTrace();
    }
  }

  void close() {
    if (helper != null) {
      helper.close();
    }
  }

  void deleteTask(DownloadInfo info) {
    try {
      SQLiteDatabase database = helper.getWritableDatabase();
      database.delete("tasks", "id = ?", new String[]{String.valueOf(info.id)});
    } catch (SQLiteException e) {
      e.printStackTrace();
      Log.d("cache_video", "delete failed" + e.getLocalizedMessage());
    }
  }

  /**
   * Builds a DownloadInfo from the current row; returns null when the stored type cannot be
   * mapped, and queryAll skips such rows.
   */
  private DownloadInfo cursorToInfo(Cursor cursor) {
    DownloadInfo info = new DownloadInfo();
    info.contentId = cursor.getInt(cursor.getColumnIndex("content_id"));
    info.url = cursor.getString(cursor.getColumnIndex("url"));
    info.setStatusByValue(cursor.getInt(cursor.getColumnIndex("status")));
    info.filePath = cursor.getString(cursor.getColumnIndex("filepath"));
    try {
      // type holds the enum ordinal, so a value outside 0 to 4 throws
      // ArrayIndexOutOfBoundsException here.
      info.type = DownloadInfo.Type.values()[cursor.getInt(cursor.getColumnIndex("type"))];
    } catch (Exception e) {
      deleteTask(info);
      e.getMessage();
      return null;
    }
    info.totalBytes = cursor.getLong(cursor.getColumnIndex("totalBytes"));
    info.currentBytes = cursor.getLong(cursor.getColumnIndex("currentBytes"));
    info.visible = cursor.getInt(cursor.getColumnIndex("isVisible")) != 0;
    // unused!
    long lastMod = cursor.getLong(cursor.getColumnIndex("lastMod"));
    String urls = cursor.getString(cursor.getColumnIndex("urls"));
    // urls holds a JSON array of strings; an empty column leaves info.urls null, as the
    // no-argument constructor sets it.
    if (!TextUtils.isEmpty(urls)) {
      info.urls = (List<String>) ManagerUtils.fromJsonType(urls, new TypeToken<ArrayList<String>>() {
      }.getType());
    }
    info.modelJson = cursor.getString(cursor.getColumnIndex("model_json"));
    info.id = cursor.getInt(cursor.getColumnIndex("id"));
    return info;
  }

  /**
   * Reads every row; a database that cannot be opened yields an empty list, and the cursor is
   * closed even if a row fails to convert.
   */
  List<DownloadInfo> queryAll() {
    ArrayList<DownloadInfo> list = new ArrayList<>();
    Cursor cursor;
    try {
      SQLiteDatabase database = helper.getReadableDatabase();
      cursor = database.rawQuery("SELECT * FROM tasks", null);
    } catch (SQLiteException e) {
      e.getMessage();
      return list;
    }
    try {
      while (cursor.moveToNext()) {
        DownloadInfo info = cursorToInfo(cursor);
        if (info != null) {
          list.add(info);
        }
      }
    } finally {
      cursor.close();
    }
    return list;
  }

  /**
   * content_id, filepath, type and isVisible are written only on insert, so updateTask never
   * changes them; lastMod is always stamped with the current time.
   */
  private ContentValues toContentValues(DownloadInfo info, boolean insert) {
    ContentValues values = new ContentValues();
    values.put("status", info.getStatus().getValue());
    values.put("totalBytes", info.totalBytes);
    values.put("currentBytes", info.currentBytes);
    values.put("lastMod", System.currentTimeMillis());
    values.put("url", info.url);
    List<String> urls = info.urls;
    Type listType = new TypeToken<ArrayList<String>>() {
    }.getType();
    values.put("urls", EyepetizerApplication.getInstance().getGson().toJson(urls, listType));
    values.put("model_json", info.modelJson);
    if (insert) {
      values.put("content_id", info.contentId);
      values.put("filepath", info.filePath);
      values.put("type", info.type.ordinal());
      values.put("isVisible", info.visible);
    }
    return values;
  }

  /**
   * On success the new row id is also written into info.id; on failure -1 is returned and info.id
   * keeps its old value.
   */
  long insertTask(DownloadInfo info) {
    ContentValues values = toContentValues(info, true);
    try {
      SQLiteDatabase database = helper.getWritableDatabase();
      info.id = database.insertOrThrow("tasks", null, values);
      return info.id;
    } catch (SQLiteException e) {
      e.getMessage();
      return -1;
    }
  }

  /**
   *
   * @param info
   * @return id of new item, -1 is error
   */
  long replaceTask(DownloadInfo info) {
    // deleteTask and insertTask get the same helper database, so both run inside this transaction;
    // deletion matches info.id and insertion assigns a new one. insertTask catches its own errors,
    // so a failed insert still commits the delete and returns -1.
    SQLiteDatabase database = null;
    long id = -1;
    if (info == null) {
      return id;
    }
    try {
      database = helper.getWritableDatabase();
      database.beginTransaction();
      deleteTask(info);
      id = insertTask(info);
      database.setTransactionSuccessful();
      return id;
    } catch (SQLiteException e) {
      e.getMessage();
      return -1;
    } finally {
      if (database != null) {
        database.endTransaction();
      }
    }
  }

  /**
   * Matches the row by info.id, so the info must already have been inserted.
   */
  void updateTask(DownloadInfo info) {
    ContentValues values = toContentValues(info, false);
    try {
      SQLiteDatabase database = helper.getWritableDatabase();
      database.update("tasks", values, "id = ?", new String[]{String.valueOf(info.id)});
    } catch (SQLiteException e) {
      e.getMessage();
    }
  }
}
