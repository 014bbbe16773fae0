package com.brarofen.eyepetizer.util.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A cache of entries on disk. Each entry has a key and valueCount values, each value a file
 * "key.i" in the directory. A "version" file records the app version and value count the
 * directory was written with; a directory written otherwise is emptied when opened.
 */
public final class DiskLruCache {

  private static final String VERSION_FILE = "version";

  private final File directory;
  private final int appVersion;
  private final int valueCount;
  private final long maxSize;

  private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
    this.directory = directory;
    this.appVersion = appVersion;
    this.valueCount = valueCount;
    this.maxSize = maxSize;
  }

  /**
   * Opens the cache in directory, creating it when missing.
   */
  public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
      throws IOException {
    if (maxSize <= 0) {
      throw new IllegalArgumentException("maxSize <= 0");
    }
    if (valueCount <= 0) {
      throw new IllegalArgumentException("valueCount <= 0");
    }
    DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
    cache.checkVersion();
    return cache;
  }

  private void checkVersion() throws IOException {
    String expected = appVersion + "," + valueCount;
    File versionFile = new File(directory, VERSION_FILE);
    if (versionFile.exists() && expected.equals(readText(versionFile))) {
      return;
    }
    deleteContents(directory);
    if (!directory.exists() && !directory.mkdirs()) {
      throw new IOException("cannot create " + directory);
    }
    FileOutputStream out = new FileOutputStream(versionFile);
    try {
      out.write(expected.getBytes(Charset.forName("UTF-8")));
    } finally {
      out.close();
    }
  }

  private static String readText(File file) throws IOException {
    FileInputStream in = new FileInputStream(file);
    try {
      byte[] buffer = new byte[(int) file.length()];
      int read = 0;
      while (read < buffer.length) {
        int n = in.read(buffer, read, buffer.length - read);
        if (n < 0) {
          break;
        }
        read += n;
      }
      return new String(buffer, 0, read, Charset.forName("UTF-8"));
    } finally {
      in.close();
    }
  }

  private static void deleteContents(File dir) throws IOException {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        deleteContents(file);
      }
      if (!file.delete()) {
        throw new IOException("failed to delete " + file);
      }
    }
  }

  /**
   * A snapshot of the entry, or null when the entry or one of its values is missing. Reading it
   * marks the entry as recently used.
   */
  public synchronized Snapshot get(String key) throws IOException {
    InputStream[] ins = new InputStream[valueCount];
    for (int i = 0; i < valueCount; i++) {
      File file = new File(directory, key + "." + i);
      try {
        ins[i] = new FileInputStream(file);
      } catch (FileNotFoundException e) {
        for (int j = 0; j < i; j++) {
          ins[j].close();
        }
        return null;
      }
      file.setLastModified(System.currentTimeMillis());
    }
    return new Snapshot(ins);
  }

  public File getDirectory() {
    return directory;
  }

  public File getCacheDir() {
    return directory;
  }

  public long getMaxSize() {
    return maxSize;
  }

  /**
   * Removes the directory with every entry in it; the cache cannot be used afterwards.
   */
  public synchronized void delete() throws IOException {
    deleteContents(directory);
    directory.delete();
  }

  /**
   * The values of one entry at the time of get.
   */
  public static final class Snapshot implements Closeable {
    private final InputStream[] ins;

    Snapshot(InputStream[] ins) {
      this.ins = ins;
    }

    public InputStream getInputStream(int index) {
      return ins[index];
    }

    @Override
    public void close() {
      for (InputStream in : ins) {
        try {
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
