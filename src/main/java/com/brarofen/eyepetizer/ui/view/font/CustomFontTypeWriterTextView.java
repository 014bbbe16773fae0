package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CustomFontTextView that can reveal its text one character at a time, like a typewriter.
 * setText stores the full text; startTyping replays it from the first character. With the writer
 * turned off, startTyping shows the whole text at once.
 */
public class CustomFontTypeWriterTextView extends CustomFontTextView {

  private static final long CHAR_DELAY_MS = 30;

  private CharSequence fullText;
  private int typedLength;
  private boolean settingTypedText;
  private boolean useWriter = true;
  private Runnable onTypingFinished;

  private final Runnable typeNext = new Runnable() {
    @Override
    public void run() {
      typedLength++;
      setTypedText(fullText.subSequence(0, typedLength));
      if (typedLength < fullText.length()) {
        postDelayed(this, CHAR_DELAY_MS);
      } else {
        finishTyping();
      }
    }
  };

  public CustomFontTypeWriterTextView(Context context) {
    super(context);
  }

  public CustomFontTypeWriterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFontTypeWriterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A text set from outside stops any typing in progress and becomes the text to type.
   */
  @Override
  public void setText(CharSequence text, BufferType type) {
    if (!settingTypedText) {
      removeCallbacks(typeNext);
      fullText = text;
    }
    super.setText(text, type);
  }

  private void setTypedText(CharSequence text) {
    settingTypedText = true;
    setText(text);
    settingTypedText = false;
  }

  public void setUseWriter(boolean useWriter) {
    this.useWriter = useWriter;
  }

  /**
   * Types the current text from its first character; onFinished (may be null) runs once the
   * whole text shows.
   */
  public void startTyping(Runnable onFinished) {
    removeCallbacks(typeNext);
    onTypingFinished = onFinished;
    if (!useWriter || fullText == null || fullText.length() == 0) {
      if (fullText != null) {
        setTypedText(fullText);
      }
      finishTyping();
      return;
    }
    typedLength = 0;
    setTypedText("");
    postDelayed(typeNext, CHAR_DELAY_MS);
  }

  /**
   * Replaces the text and types it again from the start.
   */
  public void retypeText(CharSequence text) {
    setText(text);
    startTyping(null);
  }

  private void finishTyping() {
    Runnable callback = onTypingFinished;
    onTypingFinished = null;
    if (callback != null) {
      callback.run();
    }
  }
}
