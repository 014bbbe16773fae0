package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Slim bar at the top of the screen saying the network failed; a tap retries. It lies over the
 * page instead of replacing it, so what has loaded stays visible.
 */
public class NetWorkErrorTip extends TextView implements PlaceholderView {

  private View.OnClickListener retryClicker;

  public NetWorkErrorTip(Context context) {
    super(context);
    init();
  }

  public NetWorkErrorTip(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public NetWorkErrorTip(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Puts a hidden tip at the top of the activity's content.
   */
  public static NetWorkErrorTip create(Activity activity) {
    NetWorkErrorTip tip = new NetWorkErrorTip(activity);
    ViewGroup content = activity.findViewById(android.R.id.content);
    content.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    return tip;
  }

  private void init() {
    setText(R.string.view_network_error_tip);
    setTextColor(Color.WHITE);
    setGravity(Gravity.CENTER);
    setBackgroundColor(0xCC000000);
    int padding = CommonUtils.dpToPx(10);
    setPadding(padding, padding, padding, padding);
    setVisibility(GONE);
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

  @Override
  public void show() {
    setVisibility(VISIBLE);
  }

  @Override
  public void hide() {
    setVisibility(GONE);
  }
}
