/*
 * Click handler for the chat's extra-actions button that opens a picture picker and sends the
 * chosen image as a chat message. Each click creates a new CommentPictureSelector and registers a
 * result listener on it. Only then does it start the permission check and selection, so the
 * listener is in place before any result arrives.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.CommentPictureSelector;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * 点击事件
 */
class ChatMoreClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommentPictureSelector selector = new CommentPictureSelector(activity);
        selector.setSizeListener(new CommentPictureSelector.PictureSizeListener() {
            @Override
            public void onImagePrepared(String filePath, int width, int height) {

            }
        });
        selector.setResultListener(new CommentPictureSelector.PictureResultListener() {
            @Override
            public void onImageResult(String filePath, int width, int height) {
                // With no network the image is not sent. The toast is posted through
                // ManagerUtils.postToExecutor rather than shown inline.
                if (!NetworkUtil.isNetworkConnected()) {
                    ManagerUtils.postToExecutor(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(activity.getString(R.string.no_connection));
                        }
                    });
                    return;
                }
                // Passes the file path and pixel size to ChatActivity.sendImage, which performs
                // the actual send.
                ChatActivity.sendImage(activity, filePath, width, height);
            }
        });
        selector.checkPermissionAndSelect();
    }
}
