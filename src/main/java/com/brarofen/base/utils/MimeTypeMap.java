package com.brarofen.base.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Extension to MIME type table for web resources, used where the platform's table has no entry
 * (it lacks several web font and script types on older systems).
 */
public class MimeTypeMap {

    private static final MimeTypeMap SINGLETON = new MimeTypeMap();

    private final Map<String, String> extensionToMimeType = new HashMap<>();

    private MimeTypeMap() {
        add("html", "text/html");
        add("htm", "text/html");
        add("css", "text/css");
        add("js", "application/javascript");
        add("json", "application/json");
        add("xml", "text/xml");
        add("txt", "text/plain");
        add("png", "image/png");
        add("jpg", "image/jpeg");
        add("jpeg", "image/jpeg");
        add("gif", "image/gif");
        add("webp", "image/webp");
        add("svg", "image/svg+xml");
        add("ico", "image/x-icon");
        add("woff", "font/woff");
        add("woff2", "font/woff2");
        add("ttf", "font/ttf");
        add("otf", "font/otf");
        add("eot", "application/vnd.ms-fontobject");
        add("mp3", "audio/mpeg");
        add("mp4", "video/mp4");
        add("webm", "video/webm");
        add("m3u8", "application/vnd.apple.mpegurl");
        add("zip", "application/zip");
    }

    private void add(String extension, String mimeType) {
        extensionToMimeType.put(extension, mimeType);
    }

    public static MimeTypeMap getSingleton() {
        return SINGLETON;
    }

    /**
     * Case-insensitive; null for an unknown or empty extension.
     */
    public String getMimeTypeFromExtension(String extension) {
        if (extension == null || extension.length() == 0) {
            return null;
        }
        return extensionToMimeType.get(extension.toLowerCase(Locale.ROOT));
    }
}
