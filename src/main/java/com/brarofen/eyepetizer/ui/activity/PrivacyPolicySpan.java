/*
 * Clickable text span for the account screen that opens the privacy policy page in WebViewActivity
 * when tapped.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PrivacyPolicySpan extends ClickableSpan {

  final AccountActivity activity;

  PrivacyPolicySpan(AccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View view) {
    WebViewActivity.start(activity, "隐私政策", "https://www.eyepetizer.net/legal_notices.html");
  }

  @Override
  public void updateDrawState(@NonNull TextPaint textPaint) {
    // The base draw state is applied first, then replaced with plain black text and no underline,
    // so the span does not look like a default link.
    super.updateDrawState(textPaint);
    textPaint.setColor(Color.BLACK);
    textPaint.setUnderlineText(false);
  }
}
