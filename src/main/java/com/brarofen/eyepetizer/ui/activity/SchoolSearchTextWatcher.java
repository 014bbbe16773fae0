/*
 * Watches the school search input and hides the fragment in view_container when the text goes from
 * non-empty to empty. beforeTextChanged stores the old text so onTextChanged can compare the
 * states on either side of one edit. The fragment is hidden rather than removed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;

class SchoolSearchTextWatcher implements TextWatcher {
    final SchoolSearchActivity activity;
    /**
     * Starts empty, so an edit on an already empty field never counts as clearing it.
     */
    private String lastText = "";

    SchoolSearchTextWatcher(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.lastText = charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Hide the results fragment once the input has been cleared
        if (this.lastText.length() > 0 && charSequence.toString().length() == 0) {
            Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.view_container);
            // With no fragment in the container there is nothing to hide, and no transaction is
            // begun.
            if (fragment != null) {
                FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }
        }
    }
}
