/*
 * Builds a white error screen in code, with a centred icon and message, and forwards taps to one
 * stored View.OnClickListener. The RetryClicker overload adapts that callback type to the same
 * listener, and show and hide only switch visibility between VISIBLE and GONE.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;

/**
 * Network error placeholder filling its parent: an icon and a line of text in the middle. A tap
 * anywhere on it retries through the clicker.
 */
public class NetworkErrorView extends FrameLayout implements PlaceholderView {

  public interface RetryClicker {
    void onRetryClick(View view);
  }

  private View.OnClickListener retryClicker;

  public NetworkErrorView(Context context) {
    super(context);
    init(context);
  }

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setBackgroundColor(Color.WHITE);
    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    ImageView icon = new ImageView(context);
    icon.setImageResource(R.drawable.ic_connection_error);
    content.addView(icon);
    TextView text = new TextView(context);
    text.setText(R.string.view_network_error_tip);
    text.setTextColor(Color.GRAY);
    content.addView(text);
    addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // The field is read at tap time, so a clicker set after init still works. With none set, the
    // tap is still consumed, because setOnClickListener makes the view clickable.
    setOnClickListener(v -> {
      if (retryClicker != null) {
        retryClicker.onClick(v);
      }
    });
  }

  @Override
  public void setRetryClicker(View.OnClickListener clicker) {
    this.retryClicker = clicker;
  }

  public void setRetryClicker(RetryClicker clicker) {
    // The cast gives the method reference its type and selects the View.OnClickListener overload
    // rather than this one. A null clicker clears the listener.
    setRetryClicker(clicker == null ? null : (View.OnClickListener) clicker::onRetryClick);
  }

  @Override
  public void show() {
    setVisibility(VISIBLE);
  }

  @Override
  public void hide() {
    // GONE, unlike INVISIBLE, also gives back the space the view took in its parent.
    setVisibility(GONE);
  }
}
