package com.brarofen.eyepetizerlive.common.widget.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The small video windows of a live screen for co-hosting: MAX_VIEWS of them, stacked upwards at
 * the bottom right of the screen's content, each shown while a user's video is in it.
 */
public class TCVideoViewMgr {

    private static final int MAX_VIEWS = 3;
    private static final int WIDTH_DP = 100;
    private static final int HEIGHT_DP = 150;
    private static final int MARGIN_DP = 10;

    private final List<TCVideoView> views = new ArrayList<>();

    /**
     * clickListener, when given, gets the taps on the windows.
     */
    public TCVideoViewMgr(Activity activity, View.OnClickListener clickListener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_VIEWS; i++) {
            TCVideoView view = new TCVideoView(activity);
            view.container.setOnClickListener(clickListener);
            if (content != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (WIDTH_DP * density), (int) (HEIGHT_DP * density), Gravity.BOTTOM | Gravity.END);
                params.rightMargin = (int) (MARGIN_DP * density);
                params.bottomMargin = (int) ((MARGIN_DP + i * (HEIGHT_DP + MARGIN_DP)) * density);
                content.addView(view.container, params);
            }
            views.add(view);
        }
    }

    /**
     * The window showing userId, else a free one now given to userId, else null when all are
     * taken.
     */
    public TCVideoView applyVideoView(String userId) {
        for (TCVideoView view : views) {
            if (view.isUsed() && userId.equals(view.userID)) {
                return view;
            }
        }
        for (TCVideoView view : views) {
            if (!view.isUsed()) {
                view.setUsed(true);
                view.userID = userId;
                return view;
            }
        }
        return null;
    }

    /**
     * The first window, which shows the user's own camera while co-hosting.
     */
    public TCVideoView getFirstRoomView() {
        return views.get(0);
    }

    public void recycleVideoView(String userId) {
        for (TCVideoView view : views) {
            if (view.isUsed() && userId != null && userId.equals(view.userID)) {
                view.setUsed(false);
            }
        }
    }

    /**
     * Frees every window and takes them off the screen.
     */
    public void recycleVideoView() {
        for (TCVideoView view : views) {
            view.setUsed(false);
            ViewGroup parent = (ViewGroup) view.container.getParent();
            if (parent != null) {
                parent.removeView(view.container);
            }
        }
    }

    public void showLog(boolean show) {
        for (TCVideoView view : views) {
            view.videoView.showLog(show);
        }
    }
}
