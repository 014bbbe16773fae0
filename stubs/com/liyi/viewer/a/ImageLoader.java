// Stand-in for ImageViewer (com.liyi.viewer), which no registry here serves: written from the
// app's callers.
package com.liyi.viewer.a;

import android.widget.ImageView;

/**
 * Loads the picture of one page into its image view; object is that page's image data.
 */
public interface ImageLoader {
    void displayImage(int position, Object object, ImageView imageView);
}
