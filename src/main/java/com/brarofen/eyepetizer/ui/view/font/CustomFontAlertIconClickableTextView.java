package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.helper.AlertHelper;

/**
 * Menu entry for the message box: shows the red alert dot of MAIN_MENU_MESSAGE until it is hidden.
 */
public class CustomFontAlertIconClickableTextView extends CustomFontAlertTabClickableTextView {

  public CustomFontAlertIconClickableTextView(Context context) {
    super(context);
    setViewType(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
  }

  public CustomFontAlertIconClickableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setViewType(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
  }

  public CustomFontAlertIconClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setViewType(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
  }

  /**
   * Hides the dot until AlertHelper reports a new alert.
   */
  public void hideAlertIcon() {
    setShowAlert(false);
  }
}
