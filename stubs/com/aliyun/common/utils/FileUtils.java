// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static void deleteDirectory(File directory) {
        clearDirectory(directory);
        directory.delete();
    }

    /**
     * Deletes everything in the directory and keeps the directory. A missing directory is left
     * missing.
     */
    public static void clearDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDirectory(child);
            } else {
                child.delete();
            }
        }
    }

    /**
     * The whole file read as UTF-8.
     */
    public static String readFileToString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
