/*
 * Shows a picked comment image in VideoReplyAddActivity, reaching the activity through the
 * VideoReplyImagePickClickListener that created it. It swaps the add-image button for the preview
 * container, then loads the file at path into the preview view with Glide, center-cropped first
 * and rounded second.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;

import java.io.File;

class CommentImagePreviewRunnable implements Runnable {

  private final VideoReplyImagePickClickListener parent;
  private final String path;

  CommentImagePreviewRunnable(VideoReplyImagePickClickListener parent,
      String path) {
    this.parent = parent;
    this.path = path;
  }

  @Override
  public void run() {
    parent.videoReplyActivity.imageAdd.setVisibility(View.GONE);
    parent.videoReplyActivity.rlCommentImage.setVisibility(View.VISIBLE);
    // Glide is bound to the application context, so the request follows the application's
    // lifecycle rather than the activity's.
    RequestManager requestManager =
        Glide.with(EyepetizerApplication.getInstance());
    File file = new File(path);
    ((RequestBuilder) requestManager.asDrawable().load(file).transform(new CenterCrop(),
            new GlideRoundTransform(EyepetizerApplication.getInstance()))).into(parent.videoReplyActivity.imagePreview);
  }
}
