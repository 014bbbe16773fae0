// Stand-in for ImageViewer (com.liyi.viewer), which no registry here serves: written from the
// app's callers.
// b_2 is the name the app's code uses for the library's image loader.
package com.liyi.viewer.a;

import android.widget.ImageView;

/**
 * Loads the picture of one page into its image view; object is that page's image data.
 */
public interface b_2 {
    void a(int position, Object object, ImageView imageView);
}
