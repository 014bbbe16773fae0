// Stand-in for ImageViewer (com.liyi.viewer), which no registry here serves: written from the
// app's callers.
// Its methods keep the obfuscated names the app's code implements.
package com.liyi.viewer.b;

import android.widget.ImageView;

/**
 * Told how viewing goes: b when viewing starts, with the first page's image view; c when another
 * page is shown; d when the viewer opens (state ImageViewer.STATE_OPEN) or closes
 * (ImageViewer.STATE_CLOSE); a when viewing has ended, with the page shown last.
 */
public interface OnWatchStatusListener {
    void a(int position);

    void b(ImageView imageView);

    void c(int position, ImageView imageView);

    void d(int position, int state, ImageView imageView);
}
