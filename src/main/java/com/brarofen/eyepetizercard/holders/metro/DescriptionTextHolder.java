/*
 * Shows a Metro item's text in a custom-font text view that is itself the inflated root, and
 * reports tracking on each bind.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class DescriptionTextHolder extends BaseCardHolder<Metro> {

  public static final String KEY = "description_text";

  public final String TAG = DescriptionTextHolder.class.getSimpleName();

  public DescriptionTextHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent,2131624305,parent));

  }

  @Override
  protected void onCreate() {
    super.onCreate();
    // This cast requires the layout's root view to be a CustomFontTextView.
    vText = (CustomFontTextView) itemView;
  }

  CustomFontTextView vText;

  @Override
  protected void onBind(Metro data) {

    // Tracking errors are swallowed so the text is still set.
    try {
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }

    vText.setText(data.metroData.text);

  }
}
