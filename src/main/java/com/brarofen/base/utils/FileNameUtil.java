package com.brarofen.base.utils;

/**
 * Name parts of paths and URLs: "http://a/b/c.zip?x=1" has the file name "c.zip" and without
 * extension "c".
 */
public class FileNameUtil {

    private FileNameUtil() {
    }

    /**
     * Text after the last '/' (and before any '?' or '#'); the whole text when there is no '/'.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String withoutQuery = path.substring(0, end);
        int slash = withoutQuery.lastIndexOf('/');
        return slash >= 0 ? withoutQuery.substring(slash + 1) : withoutQuery;
    }

    /**
     * Drops the last '.' and what follows it; a name without a dot, or a leading dot only as in
     * ".nomedia", is returned as is.
     */
    public static String removeExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        if (dot <= slash + 1) {
            return fileName;
        }
        return fileName.substring(0, dot);
    }
}
