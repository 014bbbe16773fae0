/*
 * LinearLayoutManager whose scrolling in both directions can be switched off: onLocked(true)
 * disables it, and onLocked(false) restores the parent's normal answer.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**  @See LockableNested */
public class LockableNestedLinearLayoutManager extends LinearLayoutManager implements LockableNested {
    
    /**
     * Public, so callers can also toggle it directly; when it is false, RecyclerView sees no
     * scrollable axis for this list.
     */
    public boolean scrollEnabled = true;

    public LockableNestedLinearLayoutManager(Context context) {
        super(context);
    }

    public LockableNestedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        if (!scrollEnabled)
            return false;
        return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        if (!scrollEnabled)
            return false;
        return super.canScrollVertically();
    }

    @Override
    public void onLocked(boolean isLocked) {
        scrollEnabled = !isLocked;
    }
}
