package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells its KeyboardListener when the soft keyboard opens or closes, judged by
 * how much the window's visible height changes (see KeyboardVisibilityListener). It watches only
 * while attached to a window.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

  /**
   * onKeyboardStateChanged hears every change: the keyboard's height when it opens, 0 when it
   * closes. The other two callbacks are for one direction each.
   */
  public interface KeyboardListener {
    default void onKeyboardStateChanged(int state) {
    }

    default void onKeyboardShown(int height) {
    }

    void onKeyboardHidden();
  }

  /**
   * The visible height of the window at the last change; 0 until the first layout.
   */
  int lastVisibleHeight;
  private KeyboardListener keyboardListener;
  private final KeyboardVisibilityListener visibilityListener = new KeyboardVisibilityListener(this);

  public KeyboardDetectorRelativeLayout(Context context) {
    super(context);
  }

  public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setKeyboardListener(KeyboardListener keyboardListener) {
    this.keyboardListener = keyboardListener;
  }

  static void notifyKeyboardShown(KeyboardDetectorRelativeLayout layout, int height) {
    if (layout.keyboardListener != null) {
      layout.keyboardListener.onKeyboardShown(height);
      layout.keyboardListener.onKeyboardStateChanged(height);
    }
  }

  static void notifyKeyboardHidden(KeyboardDetectorRelativeLayout layout) {
    if (layout.keyboardListener != null) {
      layout.keyboardListener.onKeyboardHidden();
      layout.keyboardListener.onKeyboardStateChanged(0);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnGlobalLayoutListener(visibilityListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnGlobalLayoutListener(visibilityListener);
    super.onDetachedFromWindow();
  }
}
