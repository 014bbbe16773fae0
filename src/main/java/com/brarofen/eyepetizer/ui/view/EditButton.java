package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

/**
 * The "edit profile" button an owner sees on their own page in place of follow and message.
 */
public class EditButton extends CustomFontTextView {

  public EditButton(Context context) {
    super(context);
  }

  public EditButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Shows the button with its label; the page handles the tap.
   */
  public void bind() {
    setFontType(TypefaceManager.FontType.HS_MEDIUM);
    setGravity(Gravity.CENTER);
    setText(R.string.view_edit_info);
    setBackgroundResource(R.drawable.background_circle_button_border_white);
    setVisibility(View.VISIBLE);
  }
}
