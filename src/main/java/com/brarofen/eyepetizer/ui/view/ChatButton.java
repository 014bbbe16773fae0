package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * The "message" button of a profile or work page: the message icon before its label. What a tap
 * does is up to the page.
 */
public class ChatButton extends CustomFontTextView {

  public ChatButton(Context context) {
    super(context);
    init();
  }

  public ChatButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ChatButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setFontType(TypefaceManager.FontType.HS_MEDIUM);
    setGravity(Gravity.CENTER);
    setText(R.string.view_chat);
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message, 0, 0, 0);
    setCompoundDrawablePadding(CommonUtils.dpToPx(4));
  }
}
