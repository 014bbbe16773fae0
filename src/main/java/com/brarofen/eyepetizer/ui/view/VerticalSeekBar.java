/*
 * A seek bar turned upright, with zero at the bottom and the maximum at the top. Measurement, size
 * changes and drawing swap or rotate the axes so the horizontal base seek bar works in a rotated
 * frame. onTouchEvent computes progress from the touch height itself. The change listener is kept
 * here instead of in the base class. lastProgress is shared by touch handling and
 * setProgressAndThumb, so onProgressChanged fires only when the value actually changes.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
  private int lastProgress = 0;

  // 滑动的监听器
  private SeekBar.OnSeekBarChangeListener onChangeListener;

  public VerticalSeekBar(Context context) {
    super(context);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // 设置滚动的最大进度
  public synchronized void setMaximum(int maxValue) {
    setMax(maxValue);
  }

  // 获取滚动的最大进度
  public synchronized int getMaximum() {
    return getMax();
  }

  // 设置滑动进度的监听
  @Override
  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
    // super is not called, so the base class never receives this listener and every callback comes
    // from this class's own code.
    onChangeListener = l;
  }


  // 对拖拽滚动条重新绘制页面
  @Override
  protected void onDraw(Canvas c) {
    // 将绘制旋转90度
    c.rotate(-90);
    // After the -90 degree rotation the canvas x axis points up; shifting by -height moves the
    // origin to the bottom edge, so progress grows upward.
    c.translate(-getHeight(), 0);
    super.onDraw(c);
  }


  /**
   * 滑动滚动监听
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    int progress = 0;
    switch (event.getAction()) {
      // Down only starts tracking; progress changes only on move, so a tap without movement leaves
      // the value unchanged.
      case MotionEvent.ACTION_DOWN:
        if (onChangeListener != null) {
          onChangeListener.onStartTrackingTouch(this);
        }
        setPressed(true);
        setSelected(true);
        break;
      case MotionEvent.ACTION_MOVE:
        // Any progress the base class sets from this event is overwritten just below by the value
        // computed from the touch height.
        super.onTouchEvent(event);
        // 获取滚动条的刻度
        progress = getMax() - (int) (getMax() * event.getY() / getHeight());

        // 防止溢出
        if (progress < 0) {
          progress = 0;
        }
        if (progress > getMax()) {
          progress = getMax();
        }
        // Example: max 100, height 400 and touch y 100 give 100 - 25 = 75; a touch above the top
        // or below the bottom falls outside 0..max and is clamped above.
        setProgress(progress);
        if (progress != lastProgress) {
          lastProgress = progress;

          if (onChangeListener != null) {
            onChangeListener.onProgressChanged(this, progress, true);
          }
        }
        // Re-runs size-change handling with the current size, which the override below swaps,
        // after each move; setProgressAndThumb does the same.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        setPressed(true);
        setSelected(true);
        break;
      // Up is not passed to super, unlike move and cancel; cancel in turn does not call
      // onStopTrackingTouch.
      case MotionEvent.ACTION_UP:
        if (onChangeListener != null) {
          onChangeListener.onStopTrackingTouch(this);
        }

        setPressed(false);
        setSelected(false);
        break;
      case MotionEvent.ACTION_CANCEL:
        super.onTouchEvent(event);

        setPressed(false);
        setSelected(false);
        break;
    }
    // Every event is consumed while the bar is enabled.
    return true;
  }

  // 交换宽高进行测量
  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  // 宽高互换
  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    super.onSizeChanged(h, w, oh, ow);
  }

  /**
   * Sets progress from code and refreshes the thumb the way a move event does, reporting fromUser
   * as true and notifying only when the value differs from lastProgress.
   */
  public synchronized void setProgressAndThumb(int progress) {
    setProgress(progress);
    onSizeChanged(getWidth(), getHeight(), 0, 0);
    if (progress != lastProgress) {
      lastProgress = progress;
      if (onChangeListener != null) {
        onChangeListener.onProgressChanged(this, progress, true);
      }
    }
  }
}
