package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 * CustomFontTextView for styled text that keeps to a maximum number of lines. Text that runs
 * longer is cut at the end of the last allowed line and closed with an ellipsis; the spans of the
 * kept part stay.
 */
public class CustomFontTextSpanTextView extends CustomFontTextView {

  private static final String ELLIPSIS = "\u2026";

  private int maxLineCount = Integer.MAX_VALUE;
  private boolean trimming;
  private CharSequence fullText;
  private int cutWidthSpec;

  public CustomFontTextSpanTextView(Context context) {
    super(context);
  }

  public CustomFontTextSpanTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFontTextSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setMaxLineCount(int maxLineCount) {
    this.maxLineCount = maxLineCount;
    // A text cut for the old count is measured whole again.
    if (fullText != null) {
      setText(fullText);
    }
    requestLayout();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    if (!trimming) {
      fullText = null;
    }
    super.setText(text, type);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A text cut at another width is measured whole again.
    if (fullText != null && widthMeasureSpec != cutWidthSpec) {
      setText(fullText);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout layout = getLayout();
    if (trimming || layout == null || layout.getLineCount() <= maxLineCount) {
      return;
    }
    // Drops characters before the ellipsis until the shortened text fits in maxLineCount lines.
    CharSequence text = getText();
    int end = layout.getLineEnd(maxLineCount - 1);
    trimming = true;
    fullText = text;
    cutWidthSpec = widthMeasureSpec;
    while (end > 0) {
      end--;
      SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, end);
      builder.append(ELLIPSIS);
      setText(builder);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (getLayout().getLineCount() <= maxLineCount) {
        break;
      }
    }
    trimming = false;
  }
}
