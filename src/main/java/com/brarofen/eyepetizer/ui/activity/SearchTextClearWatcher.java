/*
 * Saves the old search text in beforeTextChanged and compares it in onTextChanged, which
 * TextWatcher calls in that order for each edit. Only a change from non-empty to empty hides the
 * fragment in fragment_container, through a committed hide transaction. Typing into an empty box,
 * or an edit that leaves it empty when it already was, does nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;

/**
 * Hides the results fragment when the search box goes from some text to empty.
 */
class SearchTextClearWatcher implements TextWatcher {

  private final SearchTagActivity searchTagActivity;
  private String previousText;

  SearchTextClearWatcher(SearchTagActivity activity) {
    this.searchTagActivity = activity;
    // Starting with an empty string keeps the first length check from meeting a null.
    previousText = "";
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    previousText = s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // hide the results fragment once the search text has been cleared
    if (previousText.length() > 0 && s.toString().length() == 0) {
      Fragment fragment = searchTagActivity.getSupportFragmentManager()
          .findFragmentById(R.id.fragment_container);
      // With no fragment in the container there is nothing to hide, so no transaction is begun.
      if (fragment != null) {
        FragmentTransaction fragmentTransaction1 = searchTagActivity.getSupportFragmentManager()
            .beginTransaction();
        fragmentTransaction1.hide(fragment);
        fragmentTransaction1.commit();
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
