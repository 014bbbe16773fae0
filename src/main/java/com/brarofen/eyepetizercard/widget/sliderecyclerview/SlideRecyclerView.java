/*
 * A list that lets a touched row slide sideways to reveal its second child, while keeping normal
 * vertical scrolling. On ACTION_DOWN, onInterceptTouchEvent finds the row under the finger and
 * measures how far that row may slide. On ACTION_MOVE it takes over the gesture once the motion is
 * clearly horizontal. onTouchEvent then scrolls that row with the finger and, on ACTION_UP, starts
 * a Scroller animation that snaps the row fully open or shut; computeScroll plays that animation
 * frame by frame. Touching another row, or touching without sliding, closes an open row.
 */
package com.brarofen.eyepetizercard.widget.sliderecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarofen.eyepetizercard.base.LoadMoreView;

public class SlideRecyclerView extends LoadMoreView {
    /**
     * Largest scrollX the touched row may reach, or -1 when the row has no second child or after a
     * slide ends.
     */
    private int slideRange;
    private float lastX;
    private int touchSlop;
    /**
     * Row being slid. It stays set after ACTION_UP so computeScroll can finish its snap and the
     * next touch can close it.
     */
    private ViewGroup slidingGroup;
    /**
     * Adapter position of the touched row, or -1 when no visible child was hit or the slide has
     * ended.
     */
    private int slidingPosition;
    private boolean isSliding;
    private float interceptDownX;
    private float interceptDownY;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    boolean canSlide;
    /**
     * Reused on every ACTION_DOWN so the hit test does not allocate a new Rect.
     */
    private Rect hitRect;

    public SlideRecyclerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The framework calls this while drawing. Each call moves the row to the scroller's current
     * offset and invalidates to request another frame until the animation ends.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            slidingGroup.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }

    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int)ev.getX();
        int y = (int)ev.getY();
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
        switch(ev.getAction()) {
            // ACTION_DOWN. Stopping a running snap lets the new gesture start from wherever the
            // row is now.
            case 0:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastX = interceptDownX = (float)x;
                interceptDownY = (float)y;
                isSliding = false;
                int p = -1;
                LinearLayoutManager layoutManager;
                if (getLayoutManager() != null) {
                    layoutManager = (LinearLayoutManager)getLayoutManager();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    if (null == hitRect) {
                        hitRect = new Rect();
                    }

                    // find the adapter position of the touched child
                    for(int i = getChildCount() - 1; i >= 0; --i) {
                        View childView = getChildAt(i);
                        if (childView.getVisibility() == View.VISIBLE) {
                            childView.getHitRect(hitRect);
                            if (hitRect.contains(x, y)) {
                                p = firstPosition + i;
                                break;
                            }
                        }
                    }
                }

                slidingPosition = p;
                if (slidingPosition != -1) {
                    ViewGroup prevGroup = slidingGroup;
                    // Subtracting the first visible position gives back the child index that was
                    // hit, e.g. first visible 10 and child 3 give position 13, then child 3 again.
                    slidingGroup = (ViewGroup)getChildAt(slidingPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition());
                    // An open row is closed when a different row is touched, so at most one row
                    // stays open.
                    if (null != prevGroup && slidingGroup != prevGroup && prevGroup.getScrollX() != 0) {
                        prevGroup.scrollTo(0, 0);
                    }

                    // only items with a second (menu) child can slide; its width is the slide range
                    if (slidingGroup.getChildCount() == 2) {
                        slideRange = slidingGroup.getChildAt(1).getWidth();
                        canSlide = true;
                    } else {
                        slideRange = -1;
                        canSlide = false;
                    }
                }
                break;
            case 1:
                recycleVelocityTracker();
                break;
            // ACTION_MOVE. Velocity is in pixels per second. A horizontal fling faster than 600
            // that outpaces the vertical speed is taken before the slop check and without testing
            // canSlide.
            case 2:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > 600.0F && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    // This stops parents from taking the gesture, and returning true sends the
                    // rest of it to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isSliding = true;
                    return true;
                }

                // A slower drag is taken once it has moved at least touchSlop pixels, more
                // sideways than vertically, on a row that can slide.
                if (Math.abs(x - interceptDownX) >= (float)touchSlop && Math.abs(x - interceptDownX) > Math.abs((float)y - interceptDownY) && canSlide) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isSliding = true;
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A row slides only after interception has set isSliding on a slidable row; all other
        // events go to the list's normal handling.
        if (isSliding && -1 != slidingPosition && this.canSlide) {
            float x = event.getX();
            if (null == velocityTracker) {
                velocityTracker = VelocityTracker.obtain();
            }

            velocityTracker.addMovement(event);
            switch(event.getAction()) {
                case 1:
                    if (slideRange != -1) {
                        int startX = slidingGroup.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // snap open or closed by fling direction, else by how far it was dragged
                        if (velocityTracker.getXVelocity() < -600.0F) {
                            // scrollX grows as the row moves left, so opening means scrolling to
                            // slideRange. The duration in ms equals the distance in px, e.g. range
                            // 200 released slowly at 120 passes the half test (120 >= 100) and
                            // scrolls 80 px over 80 ms.
                            scroller.startScroll(startX, 0, slideRange - startX, 0, Math.abs(slideRange - startX));
                        } else if (velocityTracker.getXVelocity() >= 600.0F) {
                            scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                        } else if (startX >= slideRange / 2) {
                            scroller.startScroll(startX, 0, slideRange - startX, 0, Math.abs(slideRange - startX));
                        } else {
                            scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                        }

                        invalidate();
                    }

                    // slidingGroup is deliberately left set here so computeScroll can still
                    // animate it.
                    this.slideRange = -1;
                    this.isSliding = false;
                    this.slidingPosition = -1;
                    recycleVelocityTracker();
                    break;
                case 2:
                    if (this.slideRange != -1) {
                        // Moving the finger left gives a positive dx, which opens the row further.
                        float dx = this.lastX - x;
                        // A step is applied only if it leaves scrollX in (0, slideRange]; a step
                        // that would overshoot is skipped whole, e.g. scrollX 190, range 200 and
                        // dx 15 give 205, so the row does not move.
                        if (this.slidingGroup.getScrollX() + dx <= this.slideRange && this.slidingGroup.getScrollX() + dx > 0.0F) {
                            this.slidingGroup.scrollBy((int)dx, 0);
                        }

                        this.lastX = x;
                    }
            }

            return true;
        } else {
            // A touch that is not a slide closes any open row at once, without animation.
            if (null != slidingGroup && slidingGroup.getScrollX() != 0) {
                slidingGroup.scrollTo(0, 0);
            }

            recycleVelocityTracker();

            // Any exception from the list's own handling is caught, and the event is reported as
            // not consumed.
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
