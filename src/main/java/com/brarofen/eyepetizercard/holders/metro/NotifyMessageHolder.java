package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyNormal;

/**
 * Message row for NotifyNormal models: sets the title and keeps the count badge hidden.
 */
public class NotifyMessageHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyMessageHolder.class.getSimpleName();

  protected View v_count_container;
  protected TextView v_title;
  protected TextView v_count;
  protected TextView v_desc;
  protected TextView v_message;
  protected FrameLayout v_icon_container;

  @Override public void onViewDetachedFromWindow() {
    super.onViewDetachedFromWindow();
  }

  public NotifyMessageHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_message, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_count_container = findView(R.id.v_count_container);
    v_title = (TextView) findView(R.id.v_title);
    v_count = (TextView) findView(R.id.v_count);
    v_desc = (TextView) findView(R.id.v_desc);
    v_message = (TextView) findView(R.id.v_message);
    v_icon_container = (FrameLayout) findView(R.id.v_icon_container);
  }

  @Override protected void onBind(Notify model) {
    super.onBind(model);

    if (model instanceof NotifyNormal) {
      NotifyNormal notify = (NotifyNormal) model;

      // Tracking failures are swallowed so a bad trackingData never stops the row from binding.
      try {
        showTracking(notify.trackingData);
      } catch (Exception e) {
        e.getMessage();
      }

      // The badge is hidden and its text cleared on every bind, so a recycled row never shows a
      // stale count.
      CommonUtils.hideView(v_count_container);
      v_title.setText(notify.title);
      v_count.setText("");
    }
  }
}
