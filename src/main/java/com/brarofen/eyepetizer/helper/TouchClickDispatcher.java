/*
 * Detects taps on registered views inside a ViewPager by watching its touch stream without
 * consuming any event, so paging keeps working. A touch records its raw down point, and the first
 * move past the touch slop marks it as a horizontal or vertical drag. On release, a gesture that
 * was not a horizontal drag calls the listener of the first registered view whose visible screen
 * rectangle contains the down point. The drag flags reset on up and on cancel.
 */
package com.brarofen.eyepetizer.helper;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class TouchClickDispatcher {

    /**
     * HashMap order is unspecified, so when registered views overlap, which listener fires is not
     * fixed.
     */
    private Map<View, View.OnClickListener> clickListeners = new HashMap<>();
    private final int touchSlop;
    private boolean horizontalDragging;
    private boolean verticalDragging;
    private float downX;
    private float downY;

    public TouchClickDispatcher(ViewPager pager) {

        touchSlop = ViewConfiguration.get(pager.getContext()).getScaledTouchSlop();
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float offsetX = Math.abs(motionEvent.getRawX() - downX);
                        float offsetY = Math.abs(motionEvent.getRawY() - downY);
                        // Once classified, a gesture stays classified until up or cancel.
                        if (verticalDragging || horizontalDragging) {
                            return false;
                        }
                        // Horizontal needs more than the slop sideways and more than twice the
                        // vertical distance; with slop 8, dx 20 and dy 9 is horizontal, while dx
                        // 20 and dy 12 counts as vertical.
                        if (offsetX > touchSlop && offsetX * 0.5f > offsetY) {
                            horizontalDragging = true;
                        } else if (offsetY > touchSlop) {
                            verticalDragging = true;
                        }
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                        horizontalDragging = false;
                        verticalDragging = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Vertical drags still produce a click; only horizontal drags are
                        // excluded.
                        if (!horizontalDragging) {
                            for (Map.Entry<View, View.OnClickListener> entry : clickListeners.entrySet()) {
                                View v = entry.getKey();
                                if (isTouchInside(v)) {
                                    entry.getValue().onClick(v);
                                    break;
                                }
                            }
                        }
                        horizontalDragging = false;
                        verticalDragging = false;
                        break;
                }
                return false;
            }
        });
    }

    private boolean isTouchInside(View v) {

        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Raw down coordinates are screen-based, matching the frame of the global visible rect.
        return rect.contains((int) downX, (int) downY);
    }

    /**
     * Adding the same view again replaces its listener.
     */
    public void addClickListener(View view, final View.OnClickListener listener) {
        clickListeners.put(view, listener);
    }
}
