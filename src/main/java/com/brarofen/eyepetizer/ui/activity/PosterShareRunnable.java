/*
 * Runnable that renders the given view into a bitmap and, when that succeeds, hands it to the
 * poster activity's share view as the object to share. A null bitmap leaves the share view
 * unchanged.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brarofen.eyepetizer.util.BitmapUtil;

import common.logger.Logger;

class PosterShareRunnable  implements Runnable {
    final PosterRoamingActivity activity;
    final View view;

    PosterShareRunnable(PosterRoamingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        Logger.debug("Morgan", "onLoadSuccess===3=");
        Bitmap bitmap = BitmapUtil.createFromView(view);
        if (bitmap != null) {
            activity.shareView.setShareObject(bitmap);
        }
    }

}
