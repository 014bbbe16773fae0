/*
 * Card page whose only addition is reporting "search" as its page url.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;

public class SearchCardFragment extends CustomCardFragment {

  @Override
  public String pageUrl() {
    return "search";
  }

}
