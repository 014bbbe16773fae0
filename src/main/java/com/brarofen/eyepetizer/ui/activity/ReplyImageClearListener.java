/*
 * Removes the attached comment image in VideoReplyAddActivity. It shows the add-image control
 * again, hides the image row, and clears both imageUrl and imagePath.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class ReplyImageClearListener implements View.OnClickListener {
    final VideoReplyAddActivity activity;

    ReplyImageClearListener(VideoReplyAddActivity videoReplyAddActivity) {
        this.activity = videoReplyAddActivity;
    }

    @Override
    public void onClick(View view) {
        VideoReplyAddActivity videoReplyAddActivity = this.activity;
        videoReplyAddActivity.imageAdd.setVisibility(View.VISIBLE);
        videoReplyAddActivity.rlCommentImage.setVisibility(View.GONE);
        videoReplyAddActivity.imageUrl = null;
        videoReplyAddActivity.imagePath = null;
        // ReplyPublishCallback appends these two values as w and h to an uploaded image URL, so
        // they are reset along with the image.
        videoReplyAddActivity.keyboardHeight = 0;
        videoReplyAddActivity.maxLength = 0;
    }
}
