/*
 * Hides the fragment in the search screen's content frame when the search text goes from non-empty
 * to empty. beforeTextChanged saves the previous text in lastText so onTextChanged can detect that
 * change.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;
    private String lastText;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
        this.lastText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the change to empty counts: deleting the last letter of "a" hides the fragment, but
        // typing into an empty box does nothing.
        if (this.lastText.length() > 0 && s.toString().length() == 0) {
            Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_layout);
            // With no fragment in content_frame_layout there is nothing to hide.
            if (fragment != null) {
                FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
                ft.hide(fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
