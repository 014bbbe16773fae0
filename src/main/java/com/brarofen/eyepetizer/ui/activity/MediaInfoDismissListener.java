/*
 * When the dialog is dismissed, MediaInfoEditorActivity's rightTxt is shown again and a
 * MediaInfoShowKeyboardRunnable is queued on descTxt.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.dialogs.SimpleDialog;

class MediaInfoDismissListener implements SimpleDialog.DismissCallback {
    final MediaInfoEditorActivity activity;

    MediaInfoDismissListener(MediaInfoEditorActivity mediaInfoEditorActivity) {
        this.activity = mediaInfoEditorActivity;
    }

    @Override
    public void onDismiss() {
        MediaInfoEditorActivity mediaInfoEditorActivity = this.activity;
        mediaInfoEditorActivity.rightTxt.setVisibility(View.VISIBLE);
        // Posting to descTxt runs the runnable on a later pass of the view's message queue, not
        // inside the dismiss call.
        mediaInfoEditorActivity.descTxt.post(new MediaInfoShowKeyboardRunnable(mediaInfoEditorActivity));
    }
}
