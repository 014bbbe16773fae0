/*
 * Extracts zip archives into a directory. unzipFiltered walks entries in archive order and skips
 * names that do not contain the match string. It stops at the first entry whose name contains
 * "../" or that fails to extract, and returns the files collected up to then. unzip ignores that
 * list, so it reports false only when an IOException escapes.
 */
package com.brarofen.eyepetizer.widget;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Gives true if the path already is a directory or could be created; an existing plain file at
     * the path gives false.
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }

        if (directory.exists()) {
            return directory.isDirectory();
        }

        return directory.mkdirs();
    }

    public static boolean unzip(String zipPath, String targetPath) {
        try {
            // The empty match string is contained in every name, so every entry is extracted.
            unzipFiltered(new File(zipPath), new File(targetPath), "");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("UnzipUtil", "unZip: ");
            return false;
        }
    }

    /**
     * Adds the target to the list before any check, so an entry that fails is still in the
     * returned list; it returns false without throwing when the file cannot be prepared.
     */
    private static boolean extractEntry(File targetDir, List<File> targetFiles,
                                        ZipFile curZipFile,
                                        ZipEntry entry) throws IOException {
        File targetFile = new File(targetDir, entry.getName());
        targetFiles.add(targetFile);

        if (entry.isDirectory()) {
            return ensureDirectory(targetFile);
        }

        boolean ok = false;
        // An existing regular file is overwritten, while an existing directory with the entry's
        // file name makes the entry fail.
        if (targetFile.exists()) {
            ok = targetFile.isFile();
        } else if (ensureDirectory(targetFile.getParentFile())) {
            try {
                ok = targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
        }

        if (!ok) {
            return false;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(curZipFile.getInputStream(entry));
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            // Copies 2048 bytes at a time until read returns -1 at the end of the entry.
            final byte[] buffer = new byte[2048];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }

        return true;
    }

    public static List<File> unzipFiltered(File zipFile, File targetDir, String matchString) throws IOException {
        final List<File> targetFiles = new ArrayList<>();
        // Opened before the try, so if the constructor throws, nothing needs closing and the
        // IOException reaches unzip.
        final ZipFile curZFile = new ZipFile(zipFile);
        final Enumeration<? extends ZipEntry> entries = curZFile.entries();
        try {
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String entryName = entry.getName();
                // Checked on the raw entry name before anything from it is written; extraction
                // ends there with the files collected so far.
                if (entry.getName().contains("../")) {
                    Log.e("ZipUtils", "it's dangerous!");
                    return targetFiles;
                }
                if (!entryName.contains(matchString)) {
                    continue;
                }

                if (extractEntry(targetDir, targetFiles, curZFile, entry)) {
                    continue;
                } else {
                    return targetFiles;
                }
            }
        } finally {
            curZFile.close();
        }

        return targetFiles;
    }
}
