// Stand-in for ImageViewer (com.liyi.viewer), which no registry here serves: written from the
// app's callers.
package com.liyi.viewer.data;

import java.io.Serializable;

/**
 * One picture for the viewer, given by its address.
 */
public class ViewData implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
