/*
 * ButterKnife binding for ImageViewerActivity: the constructor finds the viewer and the download
 * icon by ID and stores them in the activity's fields, and unbind clears them again.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liyi.viewer.widget.ImageViewer;

public class ImageViewerActivity_ViewBinding
implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws IllegalStateException.
     */
    private ImageViewerActivity target;

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity imageViewerActivity, View view) {
        this.target = imageViewerActivity;
        // findRequiredViewAsType throws when the view is missing or has the wrong type, naming the
        // field in the message.
        imageViewerActivity.imageViewer = Utils.findRequiredViewAsType(view, 2131428248, "field 'imageViewer'", ImageViewer.class);
        imageViewerActivity.ivDownload = Utils.findRequiredViewAsType(view, 2131428321, "field 'ivDownload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewerActivity imageViewerActivity = this.target;
        if (imageViewerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        imageViewerActivity.imageViewer = null;
        imageViewerActivity.ivDownload = null;
    }
}
