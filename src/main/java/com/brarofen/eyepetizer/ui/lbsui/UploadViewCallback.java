/*
 * Tells the upload view of TfLbsImagesActivity what to do on cancel and retry: cancel hides the
 * view's wrapper, and retry restarts the upload on the shared LbsUploadManager.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import android.view.View;

import com.brarofen.eyepetizer.ui.lbsui.store.LbsUploadManager;
import com.brarofen.eyepetizer.upload.UploadView;

class UploadViewCallback implements UploadView.UploadController {
    final TfLbsImagesActivity activity;

    UploadViewCallback(TfLbsImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        // Hidden as GONE, so the wrapper also gives up its layout space.
        activity.uploadViewWrapper.setVisibility(View.GONE);
    }

    @Override
    public void retry() {
        // Retry reuses the upload info and listener saved on the shared manager instance, so it
        // repeats the last upload that manager was given.
        LbsUploadManager instance = LbsUploadManager.getInstance();
        instance.upload(instance.uploadInfo, instance.listener);
    }
}
