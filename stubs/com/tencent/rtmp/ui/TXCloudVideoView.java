// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view LiteAV shows video in. The stand-in player decodes no frames, so the view stays empty;
 * it keeps how video would be fitted and turned, and whether the playback log would be shown.
 */
public class TXCloudVideoView extends FrameLayout {
    private int renderMode;
    private int renderRotation;
    private boolean logShown;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One of the RENDER_MODE_ values of TXLiveConstants.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * One of the RENDER_ROTATION_ values of TXLiveConstants.
     */
    public void setRenderRotation(int renderRotation) {
        this.renderRotation = renderRotation;
    }

    public void showLog(boolean show) {
        this.logShown = show;
    }
}
