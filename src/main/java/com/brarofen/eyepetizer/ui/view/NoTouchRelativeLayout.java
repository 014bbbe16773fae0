package com.brarofen.eyepetizer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that keeps touches to itself: a touch its children leave unhandled ends here
 * instead of reaching the views beneath it.
 */
public class NoTouchRelativeLayout extends RelativeLayout {

  public NoTouchRelativeLayout(Context context) {
    super(context);
  }

  public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    return true;
  }
}
