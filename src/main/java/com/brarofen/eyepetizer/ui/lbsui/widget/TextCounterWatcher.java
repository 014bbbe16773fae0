/*
 * Updates the dialog's character counter after each edit and shows a toast when the text passes
 * the dialog's maxLength.
 */
package com.brarofen.eyepetizer.ui.lbsui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

class TextCounterWatcher implements TextWatcher {
    final LbsInputTextMsgDialog dialog;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // Counts raw, untrimmed characters, and input beyond the limit is still accepted. With
        // maxLength 1000, a 1001-character text shows the toast and the counter reads "1001/1000".
        if (s.length() > dialog.maxLength) {
            CommonUtils.showToast(this.dialog.getContext().getResources().getString(R.string.user_comment_warning_hint_for_thousand));
        }

        this.dialog.tvNumber.setText(s.length() + "/" + this.dialog.maxLength);
    }

    TextCounterWatcher(LbsInputTextMsgDialog dialog) {
        this.dialog = dialog;
    }
}
