/*
 * A RecyclerView that tells its listener, each time a fling starts, whether the list is already at
 * the top or at the bottom.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalOverScrollDetectRecyclerView extends RecyclerView {

  private OverScrollListener callback;

  public VerticalOverScrollDetectRecyclerView(Context context) {
    super(context);
  }

  public VerticalOverScrollDetectRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalOverScrollDetectRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean fling(int velocityX, int velocityY) {
    // Checked before super.fling, so the result reflects the position when the fling begins. Top
    // is tested first, so a list too short to scroll either way reports only onScrollToTop. The
    // fling runs whatever the checks find.
    if (callback != null) {
      if (!ViewCompat.canScrollVertically(this, -1)) {
        callback.onScrollToTop();
      } else if (!canScrollVertically(1)) {
        callback.onScrollToBottom();
      }
    }
    return super.fling(velocityX, velocityY);
  }

  public void setCallback(OverScrollListener callback) {
    this.callback = callback;
  }

  public interface OverScrollListener {
    void onScrollToBottom();
    void onScrollToTop();
  }
}
