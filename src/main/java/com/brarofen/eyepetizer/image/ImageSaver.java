/*
 * Saves remote images into the album directory. saveImage and saveImages first check storage read
 * and write permissions, and request them through PermissionXUtil if missing; a denial does
 * nothing. downloadImage and downloadImages then create the album directory, build a timestamped
 * file path, show a "saving" toast and hand one task per URL to ManagerUtils.removeFromExecutor.
 * Each task downloads the original file with Glide, copies it to the path and triggers a media
 * scan. Results come back as a SaveResultToast posted through ManagerUtils.postToExecutor; a batch
 * shares the static savedCount to decide when it has finished.
 */
package com.brarofen.eyepetizer.image;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import base.text.util.helper.StringUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageSaver {
    /**
     * Reset to 0 by each downloadImages call; compared with the batch size so that one success
     * toast is shown per batch.
     */
    private static volatile int savedCount = 0;

    /**
     * Called from the permission callback in saveImage once access is granted.
     */
    static void saveImageAfterPermission(String url) {
        downloadImage(url);
    }

    static void showSaveResult(boolean success) {
        ManagerUtils.postToExecutor(new SaveResultToast(success));
    }

    /**
     * Called from the permission callback in saveImages once access is granted.
     */
    static void saveImagesAfterPermission(List urls) {
        downloadImages(urls);
    }

    /**
     * An empty or null url does nothing. When permission must be requested, activity is cast to
     * FragmentActivity, so it has to be one.
     */
    public static void saveImage(final String url, final Activity activity) {
        if (TextUtils.isEmpty(url)) return;
        if (PermissionXUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            downloadImage(url);
        } else {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            permissionXUtil.fromActivity((FragmentActivity)activity);
            permissionXUtil.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean isAccept, List<String> alwaysDenied, List<String> requestAgainDenied) {
                    if (isAccept) {
                        ImageSaver.saveImageAfterPermission(url);
                    }
                }
            });
        }
    }

    /**
     * A null or empty list does nothing.
     */
    public static void saveImages(final List<String> urls, final Activity activity) {
        if (urls == null || urls.size() < 1) return;
        if (PermissionXUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            downloadImages(urls);
        } else {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            permissionXUtil.fromActivity((FragmentActivity)activity);
            permissionXUtil.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean isAccept, List<String> alwaysDenied, List<String> requestAgainDenied) {
                    if (isAccept) {
                        ImageSaver.saveImagesAfterPermission(urls);
                    }
                }
            });
        }
    }

    private static void downloadImage(final String url) {
        File albumDir = new File(StoragePaths.getAlbumDir());
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }

        // The extension is chosen by a substring anywhere in the URL, with .gif checked before
        // .png and .jpg as the default, so x.png?y.gif gives .gif.
        String ext;
        if (url.contains(".gif")) {
            ext = ".gif";
        } else if (url.contains(".png")) {
            ext = ".png";
        } else {
            ext = ".jpg";
        }
        final String savePath = StoragePaths.getAlbumDir() + File.separator + "p_" + System.currentTimeMillis() + ext;
        if (((StringUtil) null).fileExists(savePath)) {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_save_done));
            return;
        } else {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_is_saving));
        }
        ManagerUtils.removeFromExecutor(new Runnable() {
            @Override
            public void run() {
                // downloadOnly at SIZE_ORIGINAL fetches the source file without resizing.
                // future.get() blocks the worker thread, and a download failure arrives as
                // ExecutionException.
                FutureTarget<File> future = Glide.with(EyepetizerApplication.getInstance()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    // On success the media scan makes the new file visible to gallery apps.
                    if (FileUtil.saveFileToSdcard(future.get(), savePath)) {
                        ImageSaver.showSaveResult(true);
                        ManagerUtils.scanMediaFile(savePath);
                    } else {
                        ImageSaver.showSaveResult(false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ImageSaver.showSaveResult(false);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    ImageSaver.showSaveResult(false);
                }
            }
        });
    }

    private static void downloadImages(final List<String> urls) {
        File albumDir = new File(StoragePaths.getAlbumDir());
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }

        // Reset before any task is queued, so counting starts fresh for this batch.
        savedCount = 0;
        CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_is_saving));
        int index = 0;
        for (String url: urls) {
            // The index keeps names distinct when several URLs share the same millisecond, for
            // example p_<ms>_0.jpg and p_<ms>_1.jpg; every file gets the .jpg extension whatever
            // its format.
            final String savePath = StoragePaths.getAlbumDir() + File.separator + "p_" + System.currentTimeMillis() + "_" + (index++) + ".jpg";
            if (((StringUtil) null).fileExists(savePath)) {
                CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_save_done));
                return;
            }
            ManagerUtils.removeFromExecutor(new Runnable() {
                @Override
                public void run() {
                    FutureTarget<File> future = Glide.with(EyepetizerApplication.getInstance()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        if (FileUtil.saveFileToSdcard(future.get(), savePath)) {
                            ManagerUtils.scanMediaFile(savePath);
                        }
                        // A task is counted even when saveFileToSdcard returns false. With 3 URLs,
                        // the success toast appears when the third task finishes without an
                        // exception; a task that throws shows the error toast and is not counted,
                        // so that batch never reaches the total.
                        savedCount++;
                        if (savedCount == urls.size()) {
                            ImageSaver.showSaveResult(true);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ImageSaver.showSaveResult(false);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        ImageSaver.showSaveResult(false);
                    }
                }
            });
        }
    }
}
