package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyLabel;

/**
 * Section label row for the notification list. Only NotifyLabel models are bound; other Notify
 * types leave the views as they were.
 */
public class NotifyLabelHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyLabelHolder.class.getSimpleName();


  protected TextView v_title;

  protected View v_line;

  public NotifyLabelHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_label, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_title = (TextView) findView(R.id.v_title);
    v_line = findView(R.id.v_line);
  }

  @Override protected void onBind(Notify model) {
    super.onBind(model);

    if (model instanceof NotifyLabel) {
      v_title.setText(((NotifyLabel) model).title);

      // showLine decides whether the divider under the label is shown.
      if (((NotifyLabel) model).showLine) {
        CommonUtils.showView(v_line);
      } else {
        CommonUtils.hideView(v_line);
      }
    }
  }
}
