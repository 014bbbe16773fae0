package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Root of popups added straight to the window manager. It takes the back key itself: releasing
 * back calls the OnBackClickListener instead of leaving the activity.
 */
public class BlockBackKeyRelativeLayout extends RelativeLayout {

  public interface OnBackClickListener {
    void onBackClick();
  }

  private OnBackClickListener onBackClickListener;

  public BlockBackKeyRelativeLayout(Context context) {
    super(context);
  }

  public BlockBackKeyRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BlockBackKeyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
    this.onBackClickListener = onBackClickListener;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP && onBackClickListener != null) {
        onBackClickListener.onBackClick();
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
}
