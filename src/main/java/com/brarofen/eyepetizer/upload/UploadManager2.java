/*
 * Coordinates publishing of image and video posts through one shared instance. A caller registers
 * views and calls upload, which checks the network and shows the views. It then either publishes
 * at once or hands ManagerUtils a CompressPicsTask, which, when run, compresses and returns to
 * publish through ResumePublishTask. publish records the model, sets the uploading and publishing
 * flags, reports an upload start and passes the files to PublishManager with an image or video
 * callback. Those callbacks and their posted tasks later clear the flags and update the views
 * through the package-private fields.
 */
package com.brarofen.eyepetizer.upload;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import shared.support.text.outline.StringUtil;

import com.aliyun.common.utils.MD5Util;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadManager2 {

    private static UploadManager2 instance = null;
    /**
     * Set by publish; cleared only by onPublished of either callback and by hide.
     */
    boolean publishing;
    /**
     * The model given to the most recent publish.
     */
    UploadInfoModel uploadInfo;
    /**
     * Set by publish; cleared by hide and by the callbacks and retry tasks on failure, error,
     * publish or account change.
     */
    boolean uploading;
    List<UploadViewCallback> views = new ArrayList<>();

    private UploadManager2() {
    }

    /**
     * Compares the uid on the recorded upload's account with the signed-in uid, or with 0 when
     * nobody is signed in. A missing upload or upload account counts as not current.
     */
    static boolean isCurrentAccount(UploadManager2 uploadInfoProxy) {
        if (uploadInfoProxy.uploadInfo == null || uploadInfoProxy.uploadInfo.getAccount() == null)
            return false;
        if (uploadInfoProxy.uploadInfo.getAccount().getUid() != (com.brarofen.eyepetizer.account.AccountManager2
                .getInstance().getAccount() != null ? com.brarofen.eyepetizer.account.AccountManager2
                .getInstance().getAccount().getUid() : 0)) {
            Logger.debug("Jorvel", "checkCurrentAccount no current account");
            return false;
        }
        return true;
    }

    /**
     * Decodes each picture within a size bound, saves it under the pics directory capped at
     * maxImageBytes, and copies the source's EXIF tags. A failed save lists the original path, and
     * an undecodable picture is left out, so the list can be shorter than the input. Null or empty
     * input returns null.
     */
    public static ArrayList<String> compressPictures(List<String> files) {
        if (files == null || files.size() == 0) {
            return null;
        }
        ArrayList<String> newFiles = new ArrayList<>();
        Environment.getExternalStorageState();
        File dir = new File(CommonUtils.getRootDirectory() + "/pics/");
        // An existing directory is emptied before new copies are written.
        if (dir.exists() || !dir.mkdirs()) {
            File[] oldFiles = dir.listFiles();
            if (oldFiles != null) {
                for (File remove : oldFiles) {
                    remove.delete();
                }
            }
        }
        String path = dir.getAbsolutePath() + File.separator;
        for (String file : files) {
            Bitmap bitmap;
            String newFileName;
            ImageUtil.ImageSize imageSize = ImageUtil.getImageSize(file);
            // Over 2048 pixels on either side, the bound is 2048x2048; otherwise decodeBitmap gets
            // five screens per side, e.g. 5400x11700 on a 1080x2340 screen.
            if (imageSize.width > 2048 || imageSize.height > 2048) {
                bitmap = ImageUtil.decodeBitmap(file, 2048, 2048);
            } else {
                bitmap = ImageUtil.decodeBitmap(file, CommonUtils.getScreenWidth() * 5,
                        CommonUtils.getScreenHeight() * 5);
            }
            // The name comes from MD5Util.getMD5 of the source path, so the same source path maps
            // to the same file in the directory.
            newFileName = StringUtil.joinInBuilder(path, "cpr_").append(MD5Util.getMD5(file)).toString();
            if (bitmap == null) {
                continue;
            }
            boolean result = ImageUtil.saveBitmapToSDByMaxSize(bitmap, newFileName,
                    UploadManager2.maxImageBytes);
            try {
                copyExif(file, newFileName);
            } catch (Exception e) {
                // the compressed file is kept even without its EXIF data
            }
            if (result) {
                newFiles.add(newFileName);
            } else {
                newFiles.add(file);
            }
            bitmap.recycle();
        }
        return newFiles;
    }

    /**
     * Copies only the listed tags the source has and saves them into the target; IO failures from
     * either file propagate.
     */
    public static void copyExif(String fromFile, String toFile) throws IOException {
        String[] attributes = new String[]{"DateTime", "DateTimeDigitized", "ExposureTime", "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "Make", "Model", "Orientation", "SubSecTime", "WhiteBalance"};
        ExifInterface oldAttr = new ExifInterface(fromFile);
        ExifInterface newAttr = new ExifInterface(toFile);
        int count = attributes.length;
        for (int i = 0; i < count; i++) {
            String value = oldAttr.getAttribute(attributes[i]);
            if (value != null) {
                newAttr.setAttribute(attributes[i], value);
            }
        }
        newAttr.saveAttributes();
    }

    public static int maxImageBytes = 4194304;

    public static UploadManager2 getInstance() {
        if (instance == null) {
            instance = new UploadManager2();
        }
        return instance;
    }

    /**
     * autoPublish is unboxed, so it must not be null. With autoPublish true and no pictures or
     * video path, the model is published directly with an UploadResultListener. Otherwise an
     * upload_start report goes out and PublishManager uploads the files. Other types set both
     * flags and start nothing.
     */
    final void publish(final UploadInfoModel model, final Boolean autoPublish) {
        uploadInfo = model;
        Logger.debug("Jorvel", StringUtil.newStringBuilder("publish ").append(model.toString()).toString());
        uploading = true;
        publishing = true;
        if (model.getType() == UploadInfoModel.TYPE.IMAGE) {
            if (!autoPublish || !ManagerUtils.isEmptyCollection(model.getPicturePath())) {

                final float[] uploaded = new float[]{0};
                final float[] total = new float[]{0};

                //report image upload start
                SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
                EventBuilder builder = new EventBuilder();
                builder.setElementType("image");
                builder.setElementId(0);
                builder.setTaskAction("upload_start");
                builder.setTaskResult("SUCCESS");
                builder.setTaskStatus(0.0F);
                ManagerUtils.reportTask(task, builder.toJson());
                PublishManager.getInstance().uploadImages(String.valueOf(model.getAccount().getUid()), model.getPicturePath(), new ImageUploadCallback(this, uploaded, total, model));
            } else {
                PublishManager.getInstance().publish(model, null, null, null, new UploadResultListener(this, model.getType()));
            }
        } else if (model.getType() == UploadInfoModel.TYPE.VIDEO) {
            if (!autoPublish ||
                    !TextUtils.isEmpty(model.getVideoPath())) {
                final float[] uploaded = new float[]{0};
                final float[] total = new float[]{0};
                //upload start
                SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
                EventBuilder builder = new EventBuilder();
                builder.setElementType("video");
                builder.setElementId(0);
                builder.setTaskAction("upload_start");
                builder.setTaskResult("SUCCESS");
                builder.setTaskStatus(0.0F);
                ManagerUtils.reportTask(task, builder.toJson());

                PublishManager.getInstance().uploadVideoAndImage(String.valueOf(model.getAccount().getUid()), model.getVideoPath(), model.getVideoCoverPath(), new VideoUploadCallback(this, uploaded, total, model));
            } else {
                PublishManager.getInstance().publish(model, null, null, null, new UploadResultListener(this, model.getType()));
            }
        }
    }

    public void addView(UploadViewCallback uploadViewCallback) {
        if (!this.views.contains(uploadViewCallback)) {
            this.views.add(uploadViewCallback);
        }
    }

    /**
     * Hides every view and ends publishing; PublishManager is released only while an upload is
     * running.
     */
    public void hide() {
        publishing = false;
        for (UploadViewCallback view : this.views) {
            view.hide();
        }
        if (uploading) {
            PublishManager.getInstance().release();
            uploading = false;
        }
    }

    /**
     * Repeats the last published model without autoPublish; before any publish, upload throws a
     * NullPointerException once the network check passes.
     */
    public void retryUpload() {
        upload(uploadInfo, false);
    }

    public void upload(final UploadInfoModel uploadInfo, final Boolean autoPublish) {
        // The network check comes first, so with no connection a null model only shows the warning
        // instead of throwing.
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(EyepetizerApplication.getInstance().getString(R.string
                    .network_invalid));
            return;
        }

        if (uploadInfo == null) {
            throw new NullPointerException("the uploadInfo is null");
        }
        // A tag id string of exactly "1064" raises the cap to 10 MB. The field is static, so later
        // compressions in this process also use it.
        if ("1064".equals(uploadInfo.getTagIds())) {
            maxImageBytes = 10 * 1024 * 1024;
        }
        for (UploadViewCallback view : this.views) {
            view.show();
            view.loadCover(uploadInfo.getMediaUrl());
            view.setPosterModel(uploadInfo.getPosterModel());
        }
        // Already-compressed models skip compression and publish on the calling thread.
        if (uploadInfo.isPicsCompressed()) {
            publish(uploadInfo, autoPublish);
        } else {
            ManagerUtils.removeFromExecutor(new CompressPicsTask(this, uploadInfo, autoPublish));
        }
    }

    /**
     * Returns null until publish has recorded a model.
     */
    public String getTagIds() {
        if (this.uploadInfo != null) {
            return this.uploadInfo.getTagIds();
        }
        return null;
    }

    public boolean isUploading() {
        return this.uploading;
    }

    public boolean isPublishing() {
        return this.publishing;
    }

    public void removeView(UploadViewCallback uploadViewCallback) {
        if (this.views.contains(uploadViewCallback)) {
            this.views.remove(uploadViewCallback);
        }
    }
}
