package com.brarofen.eyepetizerar.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Streams the camera's preview into the AR engine's input texture. configure picks the camera
 * (0 back, 1 front, as Camera.CameraInfo faces) and the frame size, and turns the preview with the
 * display rotation; configureFixed keeps it upright for a portrait screen. start opens the camera
 * and starts the preview, stop ends the preview, destroy closes the camera.
 */
public class ArRenderer {

    private static final String TAG = "ArRenderer";

    private int facing;
    private int frameWidth;
    private int frameHeight;
    /**
     * Display rotation as a Surface.ROTATION_* value; 0 when fixed.
     */
    private int displayRotation;
    private SurfaceTexture inputTexture;
    private Camera camera;

    /**
     * Forgets the configuration and the texture; an open camera stays open until stop and
     * destroy.
     */
    public void reset() {
        facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        frameWidth = 0;
        frameHeight = 0;
        displayRotation = 0;
        inputTexture = null;
    }

    public void configure(int facing, int frameWidth, int frameHeight, int displayRotation) {
        this.facing = facing;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.displayRotation = displayRotation;
    }

    public void configureFixed(int facing, int frameWidth, int frameHeight) {
        configure(facing, frameWidth, frameHeight, 0);
    }

    public void setInputTexture(SurfaceTexture inputTexture) {
        this.inputTexture = inputTexture;
    }

    /**
     * Needs the texture: until the AR engine hands one over there is nothing to stream into, and
     * start is called again when it does. A device without the camera, or with the camera in use,
     * leaves the preview off.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        if (inputTexture == null) {
            Log.i(TAG, "no input texture yet");
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = findCamera(info);
        if (cameraId < 0) {
            Log.w(TAG, "no camera facing " + facing);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(displayOrientation(info));
            camera.setPreviewTexture(inputTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera could not start", e);
            destroy();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void destroy() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private int findCamera(Camera.CameraInfo info) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size nearest in area to the configured frame size.
     */
    private Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long wanted = (long) frameWidth * frameHeight;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - wanted)
                    < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The front camera's preview is mirrored, so its angle is counted the other way.
     */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = displayRotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
