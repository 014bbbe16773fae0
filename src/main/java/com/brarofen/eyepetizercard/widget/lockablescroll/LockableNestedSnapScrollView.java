/*
 * NestedScrollView that detects reaching its top or bottom, tells an optional
 * LockableNestedSnapBodyView child and calls a ScrollPositionWatcher. Every constructor installs
 * its own scroll listener through the parent class, and the public listener setters only store
 * callers' listeners, which that internal listener calls after its own checks. setScrollingEnabled
 * switches touch handling off. The first measure that finds a body view sizes the body's content
 * to the viewport.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

/** 嵌套滚动布局, 滚动到顶部或底部时通知 body view 和 position watcher. */
public class LockableNestedSnapScrollView extends NestedScrollView {

    /**
     * Callbacks for the two edges; onTopReached is skipped when a body view exists but its top
     * height is 0.
     */
    public abstract static class ScrollPositionWatcher {
        public abstract void onBottomReached();
        public abstract void onTopReached();
    }

    public final String TAG = LockableNestedSnapScrollView.class.getSimpleName();

    @Nullable
    LockableNestedSnapBodyView snapBodyView;

    ScrollPositionWatcher positionWatcher;
    View.OnScrollChangeListener scrollChangeListener;
    NestedScrollView.OnScrollChangeListener nestedScrollListener;


    private boolean scrollingEnabled = true;

    public LockableNestedSnapScrollView(@NonNull Context context) {
        super(context);
        initScrollListener();
    }

    public LockableNestedSnapScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LockableNestedSnapScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    private void initScrollListener() {
        super.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @RequiresApi(api = 23)
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom requires scrollY to equal the child's height minus the view's height
                // exactly: a 2000 high child in an 800 high view reaches it at 1200. If the child
                // is exactly as tall as the view, scrollY 0 matches this branch, so the top branch
                // is not taken.
                int scrollViewHeight = v.getHeight();
                // 集合content的 scroll view的高度
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                // 判读, 到底部了, 调用watcher的bottom 回调
                if (contentHeight - scrollViewHeight == scrollY) {
                    Log.i(TAG, "onScrollChange: 到底了");

                    // Both onLocked calls go to LockableNestedSnapBodyView.onLocked, whose body is
                    // empty, so the watcher is what reacts to the edges.
                    if (snapBodyView != null) {
                        snapBodyView.onLocked(false);
                    }

                    if (positionWatcher != null) {
                        positionWatcher.onBottomReached();
                    }
                } else if (scrollY == 0) {
                    Log.i(TAG, "onScrollChange: 到顶了");

                    if (snapBodyView != null) {

                        // When the top view measured 0 high, neither the body view nor the watcher
                        // hears about the top.
                        if (snapBodyView.getTopHeight() != 0) {
                            snapBodyView.onLocked(true);
                            if (positionWatcher != null) {
                                positionWatcher.onTopReached();
                            }
                        }
                    } else {
                        if (positionWatcher != null) {
                            positionWatcher.onTopReached();
                        }
                    }


                }

                // Callers' listeners run after the edge checks, the NestedScrollView listener
                // first.
                if (nestedScrollListener != null) {
                    nestedScrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }

                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, returning true intercepts every touch so children receive
        // none, and onTouchEvent then consumes it without scrolling.
        boolean interruptTouch = true;
        if (!scrollingEnabled) {
            return interruptTouch;
        }
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        if (view instanceof LockableNestedSnapBodyView) {
            // Runs only on the first measure that finds a body child. The content gets the
            // viewport height, so with no padding and no third child the scroll range equals the
            // top view's height. A measured height of 0 skips the resize and is not retried
            // because the body is already cached, and later viewport changes do not resize the
            // content.
            if (snapBodyView == null) {
                snapBodyView = ((LockableNestedSnapBodyView) view);
                int height = this.getMeasuredHeight();
                if (height != 0) {
                    snapBodyView.setContentHeight(height);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean interruptTouch = true;
        if (!scrollingEnabled) {
            return interruptTouch;
        }
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    /**
     * The overrides leave the internal listener in place; passing null just stops forwarding.
     */
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        scrollChangeListener = l;
    }

    public void setPositionWatcher(ScrollPositionWatcher positionWatcher) {
        this.positionWatcher = positionWatcher;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public void setOnScrollChangeListener(@Nullable NestedScrollView.OnScrollChangeListener l) {
        nestedScrollListener = l;
    }
}
