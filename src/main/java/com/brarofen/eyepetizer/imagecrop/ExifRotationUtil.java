package com.brarofen.eyepetizer.imagecrop;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * How far a photo must be turned clockwise to stand upright, from its EXIF orientation.
 */
public class ExifRotationUtil {

    private ExifRotationUtil() {
    }

    /**
     * 0, 90, 180 or 270; 0 when the file is missing, unreadable or has no orientation.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getRotationDegree(File imageFile) {
        return getExifRotation(imageFile);
    }
}
