/*
 * Makes a span of the account screen's text clickable: a tap opens the user agreement page through
 * WebViewActivity.start, and drawing replaces the default link look with a plain color.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

class AccountAgreementSpan extends ClickableSpan {
    final AccountActivity activity;

    AccountAgreementSpan(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        WebViewActivity.start(this.activity, "用户协议", "https://www.app-portal.example/agreement.html");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // MEASURED_STATE_MASK is 0xff000000, which read as an ARGB color is opaque black,
        // replacing the link color that super just set.
        ds.setColor(ViewCompat.MEASURED_STATE_MASK);
        ds.setUnderlineText(false);
    }
}
