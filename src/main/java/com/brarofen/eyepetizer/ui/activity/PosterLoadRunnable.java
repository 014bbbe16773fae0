/*
 * Prepares the poster screen's header image: it rounds the view's corners from half its width,
 * fetches the header image when one is set, shows it, and rebuilds the share bitmap from
 * posterLayout 500 ms later.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarofen.eyepetizer.ui.view.RoundAngleImageView;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.ThreadHelper;

class PosterLoadRunnable implements Runnable {
    final PGCPosterActivity activity;
    final RoundAngleImageView posterView;

    PosterLoadRunnable(PGCPosterActivity pGCPosterActivity, RoundAngleImageView roundAngleImageView) {
        this.activity = pGCPosterActivity;
        this.posterView = roundAngleImageView;
    }

    @Override
    public void run() {
        // Both radii come from getWidth, so a 200 px wide view gets 100 px for each.
        this.posterView.setRoundWidth(this.posterView.getWidth() / 2);
        this.posterView.setRoundHeight(this.posterView.getWidth() / 2);
        // With no header image nothing is fetched and the share bitmap is not rebuilt here.
        if (!TextUtils.isEmpty(this.activity.pgcInfo.getHeaderImage())) {
            PGCPosterActivity pGCPosterActivity = this.activity;
            CommonUtils.prefetchSmallImage(PGCPosterActivity.buildImageUrl(pGCPosterActivity, pGCPosterActivity.pgcInfo.getHeaderImage()), new ImageLoadCallback() {
                // A failed load changes nothing on screen.
                @Override
                public void onLoadFail(String arg0, Throwable arg1) {
                }

                @Override
                public void onLoadSuccess(String arg0, Bitmap bitmap) {
                    // A null or zero-height bitmap is not shown, but the share bitmap is still
                    // rebuilt afterwards.
                    if (bitmap != null && bitmap.getHeight() > 0) {
                        PosterLoadRunnable.this.posterView.setImageBitmap(bitmap);
                    }
                    // When shareView is null no share bitmap is made.
                    if (PosterLoadRunnable.this.activity.shareView != null) {
                        // The delayed task runs on the main thread, where createShareBitmap
                        // captures posterLayout and hands it to shareView.
                        ThreadHelper.postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PGCPosterActivity pGCPosterActivity = PosterLoadRunnable.this.activity;
                                pGCPosterActivity.shareView.setShareObject(BitmapUtil.createShareBitmap(pGCPosterActivity.posterLayout));
                            }
                        }, 500L);
                    }
                }
            });
        }
    }
}
