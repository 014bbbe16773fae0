package com.brarofen.eyepetizerlive.common.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One small video window of a co-hosting anchor (or of the user's own camera while co-hosting):
 * the video view with a loading spinner over it. It shows only while used.
 */
public class TCVideoView {

    public final FrameLayout container;
    public final TXCloudVideoView videoView;
    private final ProgressBar loading;
    /**
     * Whose video the window shows, null while unused.
     */
    public String userID;
    private boolean isUsed;

    public TCVideoView(Context context) {
        container = new FrameLayout(context);
        videoView = new TXCloudVideoView(context);
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        container.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
        container.setVisibility(used ? View.VISIBLE : View.GONE);
        if (!used) {
            userID = null;
            loading.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner. showKickout asks for the anchor's remove button, which only the anchor's
     * screen has; a viewer's window has none.
     */
    public void stopLoading(boolean showKickout) {
        loading.setVisibility(View.GONE);
    }
}
