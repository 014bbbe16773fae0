/*
 * Horizontally scrolling view that builds its own LinearLayout as the scrollable content when it
 * is constructed. That layout is 160 dp wide and matches the parent's height.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.manager.ManagerUtils;

public class MediaRelativeVideoView extends HorizontalScrollView {
    /**
     * The scroll view's single direct child, created in the constructor; other content belongs
     * inside this layout.
     */
    private LinearLayout contentLayout;

    public MediaRelativeVideoView(Context context) {
        this(context, null);
    }

    public MediaRelativeVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRelativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentLayout = new LinearLayout(context);
        // Width is 160 dp converted to pixels.
        addView(contentLayout, new FrameLayout.LayoutParams((int) ManagerUtils.dpToPxFloat(160f), ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
