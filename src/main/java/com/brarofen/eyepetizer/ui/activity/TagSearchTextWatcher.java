/*
 * Text watcher on TagSelectActivity's search field that shows the clear button while the field
 * holds text and hides it once the text is empty, checking after every edit.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TagSearchTextWatcher implements TextWatcher {
    final TagSelectActivity activity;

    TagSearchTextWatcher(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift
        // when text empties.
        if (TextUtils.isEmpty(s)) {
            // TextUtils.isEmpty treats both null and zero-length text as empty, so clearing the
            // field by any means hides the button.
            this.activity.clearBtn.setVisibility(View.INVISIBLE);
        } else {
            this.activity.clearBtn.setVisibility(View.VISIBLE);
        }
    }
}
