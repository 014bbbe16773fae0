// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here
// serves: written from the app's callers.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Pulling the child down at its top asks for a refresh, pulling it up
 * at its bottom asks for more, and with auto load-more on, reaching the bottom by scrolling asks
 * for more too. Only one request runs at a time; finishLoadmore() ends it.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean overScrollRefreshShow = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean pulling;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoadMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Whether the content follows the finger while it is pulled past its top or bottom.
     */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    /**
     * Ends the running refresh or load-more, so the next request can start.
     */
    public void finishLoadmore() {
        refreshing = false;
        loadingMore = false;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(0);
        }
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void checkAutoLoadMore() {
        View target = getTarget();
        if (autoLoadMore && target != null && target.canScrollVertically(-1)
                && !target.canScrollVertically(1)) {
            requestLoadMore();
        }
    }

    private void requestRefresh() {
        if (enableRefresh && !refreshing && !loadingMore && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    private void requestLoadMore() {
        if (enableLoadmore && !refreshing && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a pull the child cannot take itself is taken over.
                if ((dy > touchSlop && enableRefresh && !target.canScrollVertically(-1))
                        || (dy < -touchSlop && enableLoadmore && !target.canScrollVertically(1))) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!pulling || target == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (overScrollRefreshShow) {
                    // Half the finger's way, as the content is pulled against resistance.
                    target.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                target.setTranslationY(0);
                // A pull of at least a tenth of the layout's height counts.
                int threshold = Math.max(touchSlop, getHeight() / 10);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= threshold) {
                        requestRefresh();
                    } else if (dy <= -threshold) {
                        requestLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
