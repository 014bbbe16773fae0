// Stand-in for the ijkplayer example widgets (tv.danmaku.ijk.media.example.widget.media), which no
// registry here serves: written from the app's callers.
package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

/**
 * Works out the size of a video view from its measure specs, the video's size and sample aspect
 * ratio, and an aspect ratio mode. A view turned by 90 or 270 degrees gets the video's width and
 * height swapped.
 */
public class MeasureHelper {

    /** Fit inside the view, keeping the video's shape (the default). */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /** Cover the view, keeping the video's shape. */
    public static final int AR_ASPECT_FILL_PARENT = 1;
    /** The video's own size, at most the view's. */
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    /** The whole view, whatever the video's shape. */
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private final View view;
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view) {
        this.view = view;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rotation = Math.round(view.getRotation()) % 180;
        boolean turned = rotation == 90 || rotation == -90;
        int videoW = turned ? videoHeight : videoWidth;
        int videoH = turned ? videoWidth : videoHeight;
        int specW = View.getDefaultSize(videoW, widthMeasureSpec);
        int specH = View.getDefaultSize(videoH, heightMeasureSpec);
        if (aspectRatio == AR_MATCH_PARENT || videoW <= 0 || videoH <= 0) {
            measuredWidth = specW;
            measuredHeight = specH;
            return;
        }
        float videoRatio;
        if (aspectRatio == AR_16_9_FIT_PARENT) {
            videoRatio = turned ? 9f / 16f : 16f / 9f;
        } else if (aspectRatio == AR_4_3_FIT_PARENT) {
            videoRatio = turned ? 3f / 4f : 4f / 3f;
        } else {
            videoRatio = (float) videoW / videoH;
            if (sarNum > 0 && sarDen > 0) {
                videoRatio = turned ? videoRatio * sarDen / sarNum : videoRatio * sarNum / sarDen;
            }
        }
        float viewRatio = (float) specW / specH;
        boolean wider = videoRatio > viewRatio;
        switch (aspectRatio) {
            case AR_ASPECT_FILL_PARENT:
                measuredWidth = wider ? (int) (specH * videoRatio) : specW;
                measuredHeight = wider ? specH : (int) (specW / videoRatio);
                break;
            case AR_ASPECT_WRAP_CONTENT:
                if (videoW <= specW && videoH <= specH) {
                    measuredWidth = videoW;
                    measuredHeight = (int) (videoW / videoRatio);
                    break;
                }
                // A video larger than the view is fitted.
            default:
                measuredWidth = wider ? specW : (int) (specH * videoRatio);
                measuredHeight = wider ? (int) (specW / videoRatio) : specH;
                break;
        }
    }
}
