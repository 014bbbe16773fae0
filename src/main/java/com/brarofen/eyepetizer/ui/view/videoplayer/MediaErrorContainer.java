/*
 * An error overlay for the video player. Its close button, if the layout has one, gets a listener
 * built from this view, and a retry listener from the caller is wrapped with this view and set on
 * the whole container. show and hide switch only between VISIBLE and GONE.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.R;

import o.ErrorCloseClickListener;
import o.RetryClickListener;
import o.ViewInflater;

public class MediaErrorContainer extends RelativeLayout {
  public MediaErrorContainer(Context context) {
    this(context, null);
  }

  public MediaErrorContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaErrorContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public static MediaErrorContainer inflate(Context context) {
    return (MediaErrorContainer) ViewInflater.inflate(context, R.layout.view_media_error_container);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The lookup may return null, so the listener is attached only when the layout contains the
    // button.
    View closeButton = findViewById(R.id.video_close_button);
    if (closeButton != null) {
      closeButton.setOnClickListener(new ErrorCloseClickListener(this));
    }
  }

  public void setOnRetryListener(View.OnClickListener listener) {
    // Calling this again replaces the earlier retry handler, since a view keeps one click
    // listener.
    setOnClickListener(new RetryClickListener(this, listener));
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(GONE);
  }
}
