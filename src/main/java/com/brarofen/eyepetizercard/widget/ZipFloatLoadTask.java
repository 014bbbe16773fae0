/*
 * Runnable that carries a loader, an unzip folder and an image view so that showFrames can run
 * later on whatever thread it is posted to.
 */
package com.brarofen.eyepetizercard.widget;

import android.widget.ImageView;

class ZipFloatLoadTask implements Runnable {
    final ZipFloatLoader owner;
    final String unzipDir;
    final ImageView imageView;

    ZipFloatLoadTask(ZipFloatLoader owner, String unzipDir, ImageView imageView) {
        this.owner = owner;
        this.unzipDir = unzipDir;
        this.imageView = imageView;
    }

    @Override public void run() {
        owner.showFrames(unzipDir, imageView);
    }
}
