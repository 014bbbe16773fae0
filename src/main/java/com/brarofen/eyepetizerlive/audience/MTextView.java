/*
 * A text view that, after the normal measure pass, sets its height from an estimate. The line
 * count comes from the text's width against the screen width minus the parent's horizontal
 * padding. It only works when its Context is an Activity and its parent is a LinearLayout, because
 * both are cast.
 */
package com.brarofen.eyepetizerlive.audience;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {

  private Context context;

  public MTextView(Context context) {
    super(context);
    this.context = context;
  }

  public MTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * For example, text 1500px wide on a 1080px screen with 40px padding on each side gives
   * ceil(1500/1000) = 2 lines, times the font height (descent minus ascent). Empty text gives zero
   * lines.
   */
  private float getMaxLineHeight(String title) {
    float screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    float textViewPaddingLeft = ((LinearLayout) getParent()).getPaddingLeft();
    float textViewPaddingRight = ((LinearLayout) getParent()).getPaddingRight();
    int line = (int) Math.ceil(getPaint().measureText(title) / (screenWidth - textViewPaddingLeft - textViewPaddingRight));
    float fontHeight = getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent;
    return fontHeight * line;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height is replaced only once a Layout exists; the final height is the estimate plus the
    // compound top and bottom padding.
    if (getLayout() != null) {
      int height = (int) Math.ceil(getMaxLineHeight(getText().toString()));
      height += getCompoundPaddingTop() + getCompoundPaddingBottom();
      setMeasuredDimension(getMeasuredWidth(), height);
    }
  }
}
