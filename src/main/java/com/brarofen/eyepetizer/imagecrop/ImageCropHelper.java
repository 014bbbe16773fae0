package com.brarofen.eyepetizer.imagecrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Picking and cropping a picture for the profile. pickImage opens the system picker with request
 * code REQUEST_PICK, whose result's data is the picked picture. of(source, destination) and start
 * crop it in ImageCropActivity with request code REQUEST_CROP; the cropped picture is written to
 * destination, whose Uri comes back in the result's "output" extra (MediaStore.EXTRA_OUTPUT).
 */
public class ImageCropHelper {
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;

    /**
     * The profile cover is decoded within 500x200, so it is cropped at that shape.
     */
    static final float COVER_ASPECT_X = 5;
    static final float COVER_ASPECT_Y = 2;

    private final Uri source;
    private final Uri destination;
    private float aspectX = 1;
    private float aspectY = 1;
    private boolean circle;

    private ImageCropHelper(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCropHelper of(Uri source, Uri destination) {
        return new ImageCropHelper(source, destination);
    }

    public static ImageCropHelper create(Uri source, Uri destination) {
        return of(source, destination);
    }

    /**
     * Avatar: a square, shown with a round mask.
     */
    public ImageCropHelper forAvatar() {
        aspectX = 1;
        aspectY = 1;
        circle = true;
        return this;
    }

    public ImageCropHelper setCircleCrop() {
        return forAvatar();
    }

    /**
     * Cover: a 5:2 rectangle.
     */
    public ImageCropHelper forCover() {
        aspectX = COVER_ASPECT_X;
        aspectY = COVER_ASPECT_Y;
        circle = false;
        return this;
    }

    public ImageCropHelper setRectCrop() {
        return forCover();
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(ImageCropActivity.EXTRA_SOURCE, source);
        intent.putExtra(ImageCropActivity.EXTRA_DESTINATION, destination);
        intent.putExtra(ImageCropActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(ImageCropActivity.EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(ImageCropActivity.EXTRA_CIRCLE, circle);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void startCrop(Activity activity) {
        start(activity);
    }

    /**
     * Without a picker on the device only a toast is shown.
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast("没有可以选择图片的应用");
        }
    }

    public static void selectImage(Activity activity) {
        pickImage(activity);
    }
}
