package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;

/**
 * Text view that turns the web links in its text into coloured, clickable spans and reports link
 * taps and long presses to its OnUrlListener.
 */
public class HttpTextView extends CustomFontTextView {

  public interface OnUrlListener {
    void onUrlClick(String url);

    void onLongPress(CharSequence content);
  }

  private OnUrlListener listener;
  private int urlColor = Color.parseColor("#4A90DF");

  public HttpTextView(Context context) {
    super(context);
    init();
  }

  public HttpTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HttpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setOnLongClickListener(v -> {
      if (listener == null) {
        return false;
      }
      listener.onLongPress(getText());
      return true;
    });
  }

  public void setListener(OnUrlListener listener) {
    this.listener = listener;
  }

  /**
   * Takes effect on the next setUrlText.
   */
  public void setUrlColor(int urlColor) {
    this.urlColor = urlColor;
  }

  /**
   * Sets the text with every web link in it made clickable. A tap on a link passes the link text
   * to the listener.
   */
  public void setUrlText(CharSequence text) {
    if (text == null) {
      setText(null);
      return;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    Matcher matcher = Patterns.WEB_URL.matcher(text);
    boolean hasUrl = false;
    final int color = urlColor;
    while (matcher.find()) {
      final String url = matcher.group();
      hasUrl = true;
      builder.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          if (listener != null) {
            listener.onUrlClick(url);
          }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(color);
          ds.setUnderlineText(false);
        }
      }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    setText(builder);
    if (hasUrl) {
      setMovementMethod(LinkMovementMethod.getInstance());
    }
  }
}
