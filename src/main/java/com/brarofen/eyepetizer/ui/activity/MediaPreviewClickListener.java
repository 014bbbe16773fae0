/*
 * Click handler that calls UgcVideoPreviewActivity.startPreview with MediaInfoEditorActivity's
 * videoPath. The path is read at click time, not when the listener is built.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class MediaPreviewClickListener implements View.OnClickListener {
    final MediaInfoEditorActivity activity;

    MediaPreviewClickListener(MediaInfoEditorActivity mediaInfoEditorActivity) {
        this.activity = mediaInfoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        MediaInfoEditorActivity mediaInfoEditorActivity = this.activity;
        UgcVideoPreviewActivity.startPreview(mediaInfoEditorActivity, mediaInfoEditorActivity.videoPath);
    }
}
