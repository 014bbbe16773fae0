/*
 * Vertical LinearLayout meant as the child of LockableNestedSnapScrollView, holding a top view
 * followed by a content view. On the first measure it takes its first two children as those views,
 * and from then on it tracks the largest measured top height. The scroll view reads the top height
 * and sets the content height, while setTopHeight and restoreTopHeight change the top view's
 * layout height.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 *  @See LockableNestedSnapScrollView
 */
public class LockableNestedSnapBodyView extends LinearLayout implements LockableNested {

    /** 顶部区域的最大高度. */
    private int maxTopHeight = 0;
    private View topView;
    private View contentView;

    public LockableNestedSnapBodyView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    public LockableNestedSnapBodyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public LockableNestedSnapBodyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
    }

    /**
     * Reads the last measured height, so a measure pass must have run first, because topView is
     * assigned there.
     */
    public int getTopHeight() {
        return topView.getMeasuredHeight();
    }

    public void restoreTopHeight() {
        if (topView != null) {
            LayoutParams lp = (LayoutParams) topView.getLayoutParams();
            // Layout params are written only when the height differs, which avoids an extra layout
            // request.
            if (lp.height != maxTopHeight) {
                lp.height = maxTopHeight;
                topView.setLayoutParams(lp);
            }
        }
    }

    public void setTopHeight(int topViewHeight) {
        if (topView != null) {
            LayoutParams lp = (LayoutParams) topView.getLayoutParams();
            if (lp.height != topViewHeight) {
                lp.height = topViewHeight;
                topView.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();

        // init top view and contentview
        int childCount = getChildCount();
        // Two or three children are accepted; a third is laid out below the others but is neither
        // the top nor the content view.
        if (childCount < 2 || childCount > 3) {
            throw new IllegalArgumentException("LockableNestedSnapBodyView must be have 2 chile views");
        }
        // Cached once, so reordering or replacing children later does not update topView or
        // contentView.
        if (topView == null) {
            topView = getChildAt(0);
            contentView = getChildAt(1);
        }

        int height = topView.getMeasuredHeight();

        // maxTopHeight only grows, so after setTopHeight(0), restoreTopHeight brings back the
        // tallest height seen, for example 400 rather than 0.
        if (height > maxTopHeight) {
            maxTopHeight = height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public void onLocked(boolean isLocked) {
        // do nothing
    }

    /**
     * Final and forced to VERTICAL, so any requested orientation, including one from XML, is
     * ignored.
     */
    @Override
    final public void setOrientation(int orientation) {
        // vertical only
        super.setOrientation(VERTICAL);
    }

    void setContentHeight(int contentHeight) {
        if (contentView != null) {
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            if (lp.height != contentHeight) {
                lp.height = contentHeight;
                contentView.setLayoutParams(lp);
            }
        }
    }
}
