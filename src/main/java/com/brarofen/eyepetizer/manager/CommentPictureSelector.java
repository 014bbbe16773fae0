package com.brarofen.eyepetizer.manager;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.GlideEngine;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * Picks one picture from the album for a comment or a chat message. Storage permission is asked
 * for first when it is not held; a refusal counts as a cancel. The picked file's path and size go
 * to the size listener first and then to the result listener.
 */
public class CommentPictureSelector {

    /**
     * Told of the picked picture as soon as its size is known.
     */
    public interface PictureSizeListener {
        void onImagePrepared(String filePath, int width, int height);
    }

    /**
     * Gets the picked picture to use.
     */
    public interface PictureResultListener {
        void onImageResult(String filePath, int width, int height);
    }

    /**
     * Told when nothing was picked: the album was closed or the permission refused.
     */
    public interface PictureCancelListener {
        void onCancel();
    }

    private final Activity activity;
    private PictureSizeListener sizeListener;
    private PictureResultListener resultListener;
    private PictureCancelListener cancelListener;

    public CommentPictureSelector(Activity activity) {
        this.activity = activity;
    }

    public void setSizeListener(PictureSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setResultListener(PictureResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setOnCancelListener(PictureCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Opens the album at once when storage can be read; otherwise asks for the permission and
     * opens the album only if it is granted.
     */
    public void checkPermissionAndSelect() {
        if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            select();
            return;
        }
        PermissionXUtil permissionXUtil = new PermissionXUtil();
        // The cast requires the caller to be a FragmentActivity, as the other permission callers.
        permissionXUtil.fromActivity((FragmentActivity) activity);
        permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionXUtil.requestWithAgreement((success, grantedList, deniedList) -> {
            if (success) {
                select();
            } else {
                notifyCancel();
            }
        });
    }

    /**
     * A single picture, no camera, no crop and no compression: the file is sent as it was picked.
     */
    private void select() {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(false)
                .isCompress(false)
                .isEnableCrop(false)
                .imageEngine(GlideEngine.Companion.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.isEmpty()) {
                            notifyCancel();
                            return;
                        }
                        onPicked(result.get(0));
                    }

                    @Override
                    public void onCancel() {
                        notifyCancel();
                    }
                });
    }

    /**
     * The file path is the real one on storage (the album may hand out a content uri as its
     * path). A size the album did not read is read from the file's header.
     */
    private void onPicked(LocalMedia media) {
        String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
        int width = media.getWidth();
        int height = media.getHeight();
        if (width <= 0 || height <= 0) {
            int[] size = BitmapUtil.getImageSize(path);
            width = size[0];
            height = size[1];
        }
        if (sizeListener != null) {
            sizeListener.onImagePrepared(path, width, height);
        }
        if (resultListener != null) {
            resultListener.onImageResult(path, width, height);
        }
    }

    private void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
