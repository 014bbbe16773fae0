/*
 * Wraps the inflated refresh layout in a FrameLayout and sends click listeners to its inner
 * refresh view instead of this frame. Every constructor path inflates the layout and looks up
 * refreshView, which setOnClickListener needs to be non-null.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;

public class RefreshButton extends FrameLayout {
  View refreshView;

  public RefreshButton(Context context) {
    this(context, null);
  }

  /**
   * The listener is attached only to the inner refresh view, so taps on the frame outside that
   * view do not reach it.
   */
  @Override
  public void setOnClickListener(@Nullable View.OnClickListener l) {
    refreshView.setOnClickListener(l);
  }

  public RefreshButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public RefreshButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.layout_can_refresh_widget, this, true);
    refreshView = findViewById(R.id.refresh);
  }
}
