package com.brarofen.eyepetizerlive.common.widget.danmaku;

import android.content.Context;

import c.a.a.a.SimpleDanmakuView;

/**
 * Floats the room's danmaku comments ("name: text") over the video on the danmaku view it is
 * given; pause and resume follow the screen, destroy drops the comments.
 */
public class TCDanmuMgr {

    private SimpleDanmakuView danmakuView;

    /**
     * The comments are drawn on the view given to setDanmakuView, in its context.
     */
    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(SimpleDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * The comment shows the sender's name before the text; the view draws text only, so the
     * avatar is not shown.
     */
    public void addDanmu(String avatar, String name, String text) {
        if (danmakuView == null) {
            return;
        }
        danmakuView.addDanmaku(name == null || name.isEmpty() ? text : name + ": " + text);
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
}
