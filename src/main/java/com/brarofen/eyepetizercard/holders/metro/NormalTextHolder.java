/*
 * Shows a Metro item's text in a text view inside a wrap-sized root, after reporting tracking.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class NormalTextHolder extends BaseCardHolder<Metro> {

  public static final String KEY = "normal_text";

  public NormalTextHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent,2131624362,parent));

  }

  @Override
  protected void onCreate() {
    super.onCreate();
    wrapRoot();
    v_text = findView(2131429989);
    // The text size is fixed once here in onCreate rather than on each bind, so every bound item
    // uses the same size.
    v_text.setTextSize(13f);


  }

  TextView v_text;

  @Override
  protected void onBind(Metro data) {

    try {
      // Tracking failures are swallowed so the text still binds.
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }

    v_text.setText(data.metroData.text);

  }
}
