// Stand-in for the Aliyun VOD upload SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.vod.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File facts an upload record reports.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * The first frame of the video, whose width and height are the video's size; null when the
     * platform cannot read one.
     */
    public static Bitmap getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing more to free
            }
        }
    }

    /**
     * The MIME type named by the file's extension, or null when the extension is unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The MD5 of the file's bytes in lower-case hex, or null when the file cannot be read.
     */
    public static String getMd5OfFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
