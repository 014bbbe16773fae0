/*
 * Clears and measures the app's image caches. clearCache clears Glide's disk and memory caches,
 * then deletes the image_cache folder under the external cache directory. clearDirectory does that
 * deletion recursively, and getDirectorySize sums file lengths the same way. getInstance lazily
 * creates one shared instance, although the public constructor still allows others.
 */
package com.brarofen.eyepetizer.util;

import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.EyepetizerApplication;

import java.io.File;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    private final String cacheDir;

    public static ImageCacheManager getInstance() {
        if (instance == null) instance = new ImageCacheManager();
        return instance;
    }

    public ImageCacheManager() {
        // The path is built once, when the instance is created, and clearCache reuses it on every
        // call.
        cacheDir = EyepetizerApplication.getInstance().getExternalCacheDir() + "/image_cache";
    }


    /**
     * 清除应用的image缓存
     */
    public void clearCache() {
        try {
            // Glide requires clearDiskCache off the main thread, so on the main thread the
            // clearing is started on a new thread running ClearGlideCacheRunnable; on any other
            // thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearGlideCacheRunnable(this)).start();
            } else {
                Glide.get(EyepetizerApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Glide requires clearMemory on the main thread, so a call from a background thread
            // clears only the disk cache and the folder.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(EyepetizerApplication.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This deletion runs on the calling thread and does not wait for the disk-cache thread
        // started above.
        clearDirectory(cacheDir, true);
    }

    /**
     * 清除指定目录下的所有文件
     */
    public void clearDirectory(String dir, boolean isDeleteRoot) {
        // An empty or null path returns at once; a path that does not exist reaches the else
        // branch, where delete simply returns false.
        if (TextUtils.isEmpty(dir)) return;
        try {
            // 删除文件夹里面所有内容
            File file = new File(dir);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    // Children are deleted depth-first with isDeleteRoot true, so each subfolder
                    // is emptied before its own deletion is tried. With isDeleteRoot false only
                    // the top folder survives.
                    clearDirectory(f.getAbsolutePath(), true);
                }
            }
            if (isDeleteRoot) {
                if (file.isDirectory()) {
                    // The folder is removed only if it is now empty. A child whose delete returned
                    // false keeps it, and that result is not checked.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // An unreadable folder makes listFiles return null, and the resulting
            // NullPointerException is caught and logged here, leaving the rest of that subtree in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * 获得目录大小
     *
     * @param dir file实例
     * @return 文件夹所占空间，单位bytes
     */
    public long getDirectorySize(File dir) throws Exception {
        long dirSize = 0;
        try {
            // Example: a folder holding a.jpg of 100 bytes and sub/b.jpg of 50 bytes returns 100 +
            // 50 = 150.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    dirSize += getDirectorySize(file);
                } else {
                    dirSize += file.length();
                }
            }
        } catch (Exception e) {
            // An error, such as listFiles returning null for a plain file or an unreadable folder,
            // is logged here and the sum counted so far is returned. No exception reaches the
            // caller despite the throws clause.
            e.printStackTrace();
        }
        return dirSize;
    }
}
