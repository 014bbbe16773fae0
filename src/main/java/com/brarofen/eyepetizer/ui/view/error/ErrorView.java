/*
 * Builds in code a centered vertical stack of an error icon and a network-error message, starts
 * hidden, and passes a click on the whole view to the listener from setRetryClickListener. show
 * and hide only switch between VISIBLE and GONE; no other state is kept.
 */
package com.brarofen.eyepetizer.ui.view.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * Network error placeholder: an icon over a line of text, hidden until shown. A tap anywhere on it
 * asks the RetryListener to load again.
 */
public class ErrorView extends LinearLayout {

  public interface RetryListener {
    void onRetry();
  }

  private RetryListener retryListener;

  public ErrorView(Context context) {
    super(context);
    init(context);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    ImageView icon = new ImageView(context);
    icon.setImageResource(R.drawable.ic_connection_error);
    addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    TextView text = new TextView(context);
    text.setText(R.string.network_error);
    text.setGravity(Gravity.CENTER);
    addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // The listener is read at click time, so it can be set or replaced after inflation; a click
    // before that does nothing.
    setOnClickListener(v -> {
      if (retryListener != null) {
        retryListener.onRetry();
      }
    });
    // GONE rather than INVISIBLE, so until show is called the view takes no room in its parent's
    // layout.
    setVisibility(GONE);
  }

  public void setRetryClickListener(RetryListener retryListener) {
    this.retryListener = retryListener;
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(GONE);
  }
}
