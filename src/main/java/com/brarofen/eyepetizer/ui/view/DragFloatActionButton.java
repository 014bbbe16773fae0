package com.brarofen.eyepetizer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button that can be dragged up and down within the content height. A touch that moves
 * less than the touch slop is a tap and clicks the button.
 */
public class DragFloatActionButton extends ImageView {

  private int contentHeight;
  private float downRawY;
  private float downTranslationY;
  private boolean dragging;
  private final int touchSlop;

  public DragFloatActionButton(Context context) {
    super(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public DragFloatActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * The height the button may move within; 0 keeps it where it is laid out.
   */
  public void setContentHeight(int contentHeight) {
    this.contentHeight = contentHeight;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downRawY = event.getRawY();
        downTranslationY = getTranslationY();
        dragging = false;
        setPressed(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        float dy = event.getRawY() - downRawY;
        if (!dragging && Math.abs(dy) > touchSlop) {
          dragging = true;
          setPressed(false);
        }
        if (dragging && contentHeight > 0) {
          // The button's top stays between the top of the content and contentHeight minus its own
          // height.
          float top = getTop() + downTranslationY + dy;
          float clampedTop = Math.max(0, Math.min(contentHeight - getHeight(), top));
          setTranslationY(clampedTop - getTop());
        }
        return true;
      case MotionEvent.ACTION_UP:
        setPressed(false);
        if (!dragging) {
          performClick();
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        setPressed(false);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
