// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

/**
 * Hears whether a picture was taken, and the path it was written to.
 */
public interface TakePictureCallback {
    void onPictureTake(boolean success, String path);
}
