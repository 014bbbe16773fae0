/*
 * Starts picking a comment image for VideoReplyAddActivity through CommentPictureSelector, behind
 * its permission check. On a result it stores the path and sizes on the activity, clears any
 * earlier imageUrl, previews the file through CommentImagePreviewRunnable and starts the upload. A
 * cancel only resets keyboardWasShown.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.manager.CommentPictureSelector;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class VideoReplyImagePickClickListener implements View.OnClickListener {

  final VideoReplyAddActivity videoReplyActivity;

  VideoReplyImagePickClickListener(VideoReplyAddActivity activity) {
    this.videoReplyActivity = activity;
  }

  @Override
  public void onClick(View v) {
    // keyboardWasShown is cleared on the click and again on each outcome.
    videoReplyActivity.keyboardWasShown = false;
    CommentPictureSelector pictureSelector = new CommentPictureSelector(videoReplyActivity);
    pictureSelector.setResultListener((path, width, height) -> {
      videoReplyActivity.keyboardWasShown = false;
      videoReplyActivity.imageUrl = null;
      videoReplyActivity.keyboardHeight = width;
      videoReplyActivity.maxLength = height;
      videoReplyActivity.imagePath = path;
      ManagerUtils.postToExecutor(new CommentImagePreviewRunnable(VideoReplyImagePickClickListener.this, path));
      VideoReplyAddActivity.uploadImage(videoReplyActivity, true);
    });
    pictureSelector.setOnCancelListener(()-> videoReplyActivity.keyboardWasShown = false);
    pictureSelector.checkPermissionAndSelect();
  }
}
