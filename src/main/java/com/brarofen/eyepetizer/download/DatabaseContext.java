/*
 * Points SQLite database files at download storage by wrapping a Context. getDatabasePath picks
 * the location from the mode given at construction and creates the parent directory. Both
 * openOrCreateDatabase overrides resolve through getDatabasePath, so an SQLiteOpenHelper built on
 * this context reads and writes that file.
 */
package com.brarofen.eyepetizer.download;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.io.File;

class DatabaseContext extends ContextWrapper {

  private final int mode;

  public DatabaseContext(Context base, int mode) {
    super(base);
    this.mode = mode;
  }

  @Override
  public File getDatabasePath(String name) {
    String path;
    switch (mode) {
      // 200: 使用 INTERNAL_LOCATION 记录的旧位置下的数据库
      case 200:
        // Mode 200 prefers the root saved under INTERNAL_LOCATION; with no saved root it uses the
        // same StoragePaths location as every other mode.
        String rootPath = AppPrefs.getStringWithDefault("INTERNAL_LOCATION", "");
        if (!TextUtil.isEmpty(rootPath)) {
          // No separator is inserted, so the saved root must end with one: root "/r/" and name
          // "download_manager.db" give "/r/download/download_manager.db"; a name without ".db"
          // gets it appended.
          path = rootPath + "download/" + name;
          if (!path.endsWith(".db")) {
            path += ".db";
          }
        } else {
          path = StoragePaths.getDatabasePath(name);
        }
        break;
      case 201:
        path = StoragePaths.getDatabasePath(name);
        break;
      default:
        path = StoragePaths.getDatabasePath(name);
        break;
    }
    File result = new File(path);
    // SQLite cannot create the file inside a missing directory, so the directories are created
    // before the path is returned.
    if (!result.getParentFile().exists()) {
      result.getParentFile().mkdirs();
    }
    return result;
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    return result;
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
      DatabaseErrorHandler errorHandler) {
    SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    return result;
  }

}
