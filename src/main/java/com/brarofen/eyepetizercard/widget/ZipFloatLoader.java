/*
 * Downloads a zip of animation frames from a URL, unpacks it under the app's files directory and
 * plays the frames in an ImageView as a looping animation. loadZipFloat either plays an already
 * unpacked copy or clears the folder and downloads. The download callback unzips on a worker
 * thread through unzipAndShow, which saves a status setting and posts a ZipFloatLoadTask so
 * showFrames runs on the main thread. The fileName field is set by loadZipFloat and read by
 * showFrames and saveUnzipStatus, so loadZipFloat has to be the first call.
 */
package com.brarofen.eyepetizercard.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.common.utils.MD5Util;
import com.google.gson.Gson;
import com.brarofen.base.utils.FileNameUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.download.station.DownListener;
import com.brarofen.eyepetizer.download.station.DownloadManager2;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.widget.ZipUtil;
import generated.outline.support.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: zip图动画加载器
 **/
public class ZipFloatLoader {
    private static final String zipFloatDir = EyepetizerApplication.getInstance().getFilesDir() + File.separator +
        "eyepetizer" + File.separator + "ZipFloat" + File.separator;
    private String fileName;

    /**
     * Deletes files and subfolders depth first, then the folder itself; a missing path or a plain
     * file is left alone. Returns false only when an exception is thrown, not when a single delete
     * fails.
     */
    private boolean deleteRecursively(File file) {
        try {
            if (file.exists() && file.isDirectory()) {
                for (File f : file.listFiles()) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        deleteRecursively(f);
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Frame paths in the "images" array of index.json are resolved against the same unzipDir +
     * fileName folder. It touches the view, so it has to run on the main thread.
     */
    final void showFrames(String unzipDir, ImageView imageView) {
        File file = new File(StringUtil.appendAll(StringUtil.newBuilder(unzipDir).append(fileName),
            File.separator, "index.json"));
        if (file.exists()) {
            ArrayList<String> frameListData = null;
            try {
                String frameListJson = FileUtils.readFileToString(file);
                // Values are read as plain objects, so a JSON array arrives as an ArrayList; any
                // other "images" value makes the cast throw, and the catch leaves the list null.
                HashMap<String, Object> dataMap = new Gson().fromJson(frameListJson, HashMap.class);
                frameListData = (ArrayList<String>)dataMap.get("images");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (frameListData == null) {
                return;
            }

            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (int i = 0; i < frameListData.size(); i++) {
                String framePath = StringUtil.concat(StringUtil.newBuilder(unzipDir).append(fileName)
                    .append(File.separator)
                    .toString(), frameListData.get(i));
                Bitmap frameBitmap = null;
                if (StringUtil.fileExists(framePath)) {
                    frameBitmap = BitmapFactory.decodeFile(framePath);
                }
                // Each frame lasts 50 ms, so 20 listed images play one full cycle per second.
                animationDrawable.addFrame(new BitmapDrawable(EyepetizerApplication.getInstance().getResources(),
                    frameBitmap), 50);
            }

            animationDrawable.setOneShot(false);
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * The key is a fixed prefix plus fileName, the same key loadZipFloat reads when deciding
     * whether to reuse the unpacked files.
     */
    private void saveUnzipStatus(String status) {
        ManagerUtils.putStringSetting(StringUtil.newBuilder("preference_unzip_zip_float_prefix_").append(
            fileName).toString(), status);
    }

    /**
     * A false result or an exception saves the error status, so the next loadZipFloat for this
     * name downloads again instead of reusing the folder.
     */
    public void unzipAndShow(String filePath, String unzipDir, ImageView imageView) {
        try {
            if (ZipUtil.unzip(filePath, unzipDir)) {
                saveUnzipStatus("static_resource_unzip_status_success");
                ThreadHelper.runOnMainThread(new ZipFloatLoadTask(this, unzipDir, imageView));
            } else {
                saveUnzipStatus("static_resource_unzip_status_error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveUnzipStatus("static_resource_unzip_status_error");
        }
    }

    public void loadZipFloat(String url, ImageView imageView) {
        String id = MD5Util.getMD5(url);
        fileName = FileNameUtil.removeExtension(FileNameUtil.getFileName(url));
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(fileName)) {
            // For fileName "f" the zip is saved as <root>/<md5 of url>/f.zip, and index.json is
            // looked for in <root>/<md5 of url>/f/.
            String unzipDir = zipFloatDir + id + File.separator;
            String status = ManagerUtils.getStringSetting(StringUtil.newBuilder("preference_unzip_zip_float_prefix_")
                .append(fileName).toString(), "static_resource_unzip_status_none");
            // Reuse also needs index.json on disk, so files removed despite a success status
            // trigger a fresh download.
            if ("static_resource_unzip_status_success".equals(status)
                && new File(unzipDir + fileName, "index.json").exists()) {
                showFrames(unzipDir, imageView);
            } else {
                // Clears any stale copy first; if the folder cannot be recreated, the load stops.
                File file = new File(unzipDir);
                deleteRecursively(file);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return;
                    }
                }

                String zipPath = StringUtil.appendAll(StringUtil.newBuilder(unzipDir), fileName, ".zip");
                DownListener.PartialListener listener = new DownListener.PartialListener() {

                    @Override public void onSuccess(File file) {
                        file.getAbsolutePath();
                        ThreadHelper.execute(() -> ZipFloatLoader.this.unzipAndShow(zipPath, unzipDir, imageView));
                    }

                    @Override public void onError(String msg) {
                    }
                };

                // Stops an earlier transfer of the same URL before starting one that writes to
                // zipPath.
                DownloadManager2.getInstance().cancel(url);
                DownloadManager2.getInstance().download(url, zipPath, listener);
            }
        }
    }
}
