package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决 ScrollView 嵌套之后导致的上下滚动冲突问题
 */

public class ResolveSlideConflictsScrollView extends ScrollView {
    /**
     * downY is the y of the last ACTION_DOWN. bottomOffset is the scroll distance left before the
     * bottom, taken at each ACTION_DOWN and on every scroll.
     */
    int downY;
    int bottomOffset = 0;

    public ResolveSlideConflictsScrollView(Context context) {
        this(context, null);
    }

    public ResolveSlideConflictsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolveSlideConflictsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        //获取在整体高度的最底部
        int scrollViewMeasuredHeight = getChildAt(getChildCount() - 1).getBottom();

        //获取ScrollView自身的高度
        int selfHeight = getHeight();

        //距离底部还能滚动的距离
        bottomOffset = scrollViewMeasuredHeight - (getScrollY() + selfHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event first claims the gesture from the parent. The parent gets it back only at an
        // edge.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                if (getChildCount() > 0) {
                    bottomOffset = getChildAt(getChildCount() - 1).getBottom() - (getScrollY() + getHeight());
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is compared with the down position, not with the previous move event. A
                // finger below downY at scrollY 0 hands the drag to the parent; a finger above it
                // with no distance left (bottomOffset 0, or below 0 for content shorter than the
                // view) does the same.
                if (downY < ev.getY()) {
                    if (getScrollY() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (downY > ev.getY()) {
                    if (bottomOffset <= 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
