/*
 * Runnable that builds the video editor's cover image from the video model's path and filter name.
 * Decoding and filtering run on the calling thread while holding the lock on the CameraValidator
 * class object, so concurrent loaders run one at a time. Only the final setImageBitmap is posted
 * to the main thread.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.bean.Filter;
import com.brarofen.eyepetizer.bean.ImageSize;
import com.brarofen.eyepetizer.util.GetFilterBitmap;
import com.brarofen.eyepetizer.util.ThreadHelper;

import common.logger.Logger;

class VideoCoverLoader implements Runnable {
    final VideoEditorFragment fragment;

    VideoCoverLoader(VideoEditorFragment videoEditorFragment) {
        this.fragment = videoEditorFragment;
    }

    @Override
    public void run() {
        String path = this.fragment.videoModel.getPath();
        String filterName = this.fragment.videoModel.getFilterName();
        Bitmap bitmap = null;
        synchronized (CameraValidator.class) {
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap2 = null;
                try {
                    // An OutOfMemoryError is logged and leaves the bitmap null, so no cover is
                    // set.
                    bitmap2 = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError unused) {
                    Logger.log("Morgan", "OutOfMemoryError " + path);
                }
                if (bitmap2 != null) {
                    // An empty filter name or the literal placeholder name keeps the decoded
                    // bitmap; any other name is looked up through GetFilterBitmap by filter name.
                    if (!TextUtils.isEmpty(filterName) && !"无".equals(filterName)) {
                        Filter filter = new Filter(filterName, (String) null, new ImageSize(bitmap2.getWidth(), bitmap2.getHeight(), 1));
                        GetFilterBitmap.getInstance().releaseBitmap(bitmap2);
                        bitmap = GetFilterBitmap.getInstance().getBitmap(filter.getName());
                    } else {
                        bitmap = bitmap2;
                    }
                }
            }
        }
        final Bitmap bitmap4 = bitmap;
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread: a null result or a null ivCover leaves the image
                // view untouched.
                if (bitmap4 != null && VideoCoverLoader.this.fragment.ivCover != null) {
                    VideoCoverLoader.this.fragment.ivCover.setImageBitmap(bitmap4);
                }
            }
        });
    }
}
