/*
 * Builds the file system paths used by downloads. Most paths hang off rootDir, which is read from
 * CommonUtils at class load and read again by refreshRootDir. The album and DCIM/Eyepetizer paths
 * use external storage and ignore the root. Paths are joined by plain string concatenation, so the
 * root needs its trailing separator for "download/" to land inside it.
 */
package com.brarofen.eyepetizer.download;

import android.os.Environment;
import android.util.Log;

import com.brarofen.eyepetizer.util.CommonUtils;

import java.io.File;

public class StoragePaths
{
    /**
     * The static block below runs after this initialiser and replaces the empty value at class
     * load.
     */
    private static String rootDir = "";
    public static void refreshRootDir()
    {
        rootDir = "";
        rootDir = CommonUtils.getRootDirectory();
        Log.d("cache","freshPath: "+rootDir);
    }
    public static final String getEyepetizerDir()
    {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Eyepetizer";
    }

    /**
     * Names the file after the string's hashCode, which can be negative, giving names such as
     * Video_-57.mp4.
     */
    public static String getVideoFilePath(String videoId)
    {
        return getEyepetizerDir() + File.separator + "Video_" + videoId.hashCode() + ".mp4";

    }

    static
    {
        rootDir = CommonUtils.getRootDirectory();
    }

    public static String getDownloadFilesDir()
    {
        return rootDir + "download/files/";
    }

    /**
     * Appends ".db" only when it is missing: "tasks" becomes rootDir + "download/tasks.db", while
     * "tasks.db" is left as is.
     */
    public static String getDatabasePath(String name)
    {
        name = rootDir + "download/" +name;
        if (!name.endsWith(".db"))
        {
            name += ".db";
        }
        return name;
    }

    /**
     * Reads the root directory again instead of using the cached rootDir, so the result follows
     * the current root even if refreshRootDir has not run.
     */
    public static String getMobileDownloadDatabasePath(String name){
        name = CommonUtils.getRootDirectory() + "download/" +name;
        if (!name.endsWith(".db"))
        {
            name += ".db";
        }

        Log.d("dbg_test","getMobileDownloadDatabasePath: "+name);
        return name;
    }

    public static String getAlbumDir()
    {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator
                + "Eyepetizer 媒体库";
    }

    public static String getRootDir()
    {
        return rootDir;
    }

    public static String getIssuesDir()
    {
        return rootDir + "download/issues/";
    }

    public static String getVideoDir()
    {
        return rootDir + "download/video/";
    }

    /**
     * Uses the same hash as getVideoFilePath, with no extension; DownloadInitializer keeps files
     * in the video folder whose paths start with this value.
     */
    public static String getVideoCacheDir(String videoId)
    {
        return rootDir + "download/video/" + videoId.hashCode() + "";
    }
}
