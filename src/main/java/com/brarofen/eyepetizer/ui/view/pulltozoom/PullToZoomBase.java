/*
 * Turns a downward drag, begun while the content is at its top, into a header zoom inside a
 * LinearLayout. onInterceptTouchEvent claims the gesture once the finger moves mostly vertically
 * downward past the touch slop; onTouchEvent then passes half the pull distance to the subclass
 * through applyPullOffset and, on release or cancel, tells the listener the zoom ended. No touch
 * handling changes until setEnablePullToZoom(true) is called. onFinishInflate requires this view
 * to be a PullToZoomRecyclerViewEx holding the RecyclerView that becomes contentView.
 */
package com.brarofen.eyepetizer.ui.view.pulltozoom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.HomePageHeaderView;

public abstract class PullToZoomBase<T extends View>
  extends LinearLayout
{
  protected T contentView;
  protected View headerView;
  protected OnPullZoomListener zoomListener;
  /**
   * Set once a drag is recognised and cleared on UP or CANCEL.
   */
  private boolean dragging = false;
  /**
   * Y of the DOWN event; the pull is measured from here, not from touchY, which follows the
   * finger.
   */
  private float downY;
  private boolean pullToZoomEnabled = false;
  private int touchSlop;
  private float touchX;
  private float touchY;
  private boolean zoomAllowedByAttr = true;
  /**
   * True once a MOVE has applied an offset, so release only reports a zoom end after a real zoom.
   */
  private boolean zooming = false;
  
  public PullToZoomBase(Context context)
  {
    this(context, null);
  }
  
  public PullToZoomBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    if (attrs != null)
    {
      TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
      // Index 0 of the PullToZoomView styleable, defaulting to true when absent.
      zoomAllowedByAttr = array.getBoolean(0, true);
      array.recycle();
    }
  }
  
  protected abstract void applyPullOffset(int offset);
  
  public abstract boolean isAtTop();
  
  public boolean isZoomAllowed()
  {
    return zoomAllowedByAttr;
  }
  
  public void notifyZoomFinished()
  {
    OnPullZoomListener listener = zoomListener;
    if (listener != null) {
      ((HomePageHeaderView)listener).onPullZoomEnd();
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Only a PullToZoomRecyclerViewEx can pass this cast.
    PullToZoomRecyclerViewEx zoomView = (PullToZoomRecyclerViewEx)this;
    RecyclerView recyclerView = (RecyclerView)zoomView.findViewById(R.id.berry);
    recyclerView.addOnScrollListener(new PullToZoomScrollListener(zoomView));
    contentView = (T)recyclerView;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (!pullToZoomEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    int action = event.getAction();
    // UP and CANCEL end any drag and never intercept.
    if ((action != MotionEvent.ACTION_CANCEL) && (action != MotionEvent.ACTION_UP))
    {
      // Once dragging, every later event is intercepted and goes to onTouchEvent.
      if ((action != MotionEvent.ACTION_DOWN) && (dragging)) {
        return true;
      }
      if (action != MotionEvent.ACTION_DOWN)
      {
        if (action == MotionEvent.ACTION_MOVE) {
          if (isAtTop())
          {
            float y = event.getY();
            float x = event.getX();
            float deltaY = y - touchY;
            float deltaX = x - touchX;
            float absDeltaY = Math.abs(deltaY);
            // Only a mostly vertical downward drag beyond the slop starts a zoom
            if ((absDeltaY > touchSlop) && (absDeltaY > Math.abs(deltaX)) && (deltaY >= 1.0F) && (isAtTop()))
            {
              // The touch point moves to where the drag was recognised, but downY stays, so the
              // slop distance is part of the first offset.
              touchY = y;
              touchX = x;
              dragging = true;
            }
          }
        }
      }
      else if (isAtTop())
      {
        // A DOWN off the top records nothing, and dragging keeps the false left by the last UP or
        // CANCEL.
        float y = event.getY();
        downY = y;
        touchY = y;
        touchX = event.getX();
        dragging = false;
      }
      return dragging;
    }
    dragging = false;
    return false;
  }
  
  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event)
  {
    if (!pullToZoomEnabled) {
      return super.onTouchEvent(event);
    }
    // DOWN events touching a screen edge are refused.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0)) {
      return false;
    }
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN)
    {
      if (action != MotionEvent.ACTION_UP)
      {
        if (action == MotionEvent.ACTION_MOVE)
        {
          if (dragging)
          {
            touchY = event.getY();
            touchX = event.getX();
            // Moving down makes downY - touchY negative, and upward motion clamps to 0; DOWN at
            // 300 and finger at 500 gives -200, so the offset is -100.
            float pull = Math.min(downY - touchY, 0.0F);
            applyPullOffset(Math.round(pull / 2.0F));
            zooming = true;
            return true;
          }
          return false;
        }
        if (action != MotionEvent.ACTION_CANCEL) {
          return false;
        }
      }
      // UP and CANCEL both reach this point.
      if (dragging)
      {
        dragging = false;
        if (zooming)
        {
          OnPullZoomListener listener = zoomListener;
          if (listener != null) {
            ((HomePageHeaderView)listener).onPullZoomEnd();
          }
          zooming = false;
        }
        return true;
      }
    }
    else if (isAtTop())
    {
      float y = event.getY();
      downY = y;
      touchY = y;
      touchX = event.getX();
      return true;
    }
    return false;
  }
  
  public void setEnablePullToZoom(boolean enabled)
  {
    pullToZoomEnabled = enabled;
  }
  
  public abstract void setHeaderView(View view);
  
  public void setOnPullZoomListener(OnPullZoomListener listener)
  {
    zoomListener = listener;
  }
  
  public interface OnPullZoomListener {}
}
