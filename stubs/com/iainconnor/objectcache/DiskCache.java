// Stand-in for ObjectCache (com.iainconnor.objectcache), which no registry here serves: written
// from the app's callers.
package com.iainconnor.objectcache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text entries kept as files in a folder, one per key, named by the key's SHA-1. When the folder
 * grows past its size limit the entries used longest ago are deleted. Entries written under
 * another app version are dropped when the cache is opened.
 */
public class DiskCache {

    private static final String VERSION_FILE = ".version";

    private final File folder;
    private final long maxSize;

    public DiskCache(File folder, int appVersion, int maxSize) throws IOException {
        this.folder = folder;
        this.maxSize = maxSize;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create cache folder " + folder);
        }
        File version = new File(folder, VERSION_FILE);
        String stored = version.exists()
                ? new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8) : null;
        if (!String.valueOf(appVersion).equals(stored)) {
            for (File entry : entries()) {
                Files.deleteIfExists(entry.toPath());
            }
            Files.write(version.toPath(), String.valueOf(appVersion).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The entry's text, or null when there is none. */
    synchronized String get(String key) throws IOException {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // The modification time records the last use, for trimming.
        file.setLastModified(System.currentTimeMillis());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    synchronized void put(String key, String value) throws IOException {
        File file = fileFor(key);
        File temp = new File(folder, file.getName() + ".tmp");
        Files.write(temp.toPath(), value.getBytes(StandardCharsets.UTF_8));
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        trim();
    }

    synchronized void remove(String key) throws IOException {
        Files.deleteIfExists(fileFor(key).toPath());
    }

    private File[] entries() {
        File[] files = folder.listFiles(file -> !file.getName().equals(VERSION_FILE));
        return files == null ? new File[0] : files;
    }

    private void trim() throws IOException {
        File[] files = entries();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            Files.deleteIfExists(files[i].toPath());
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(folder, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
