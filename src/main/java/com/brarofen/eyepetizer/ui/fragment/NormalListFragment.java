package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;

/**
 * The page of a "normal" nav tab of the card home: the cards behind the tab's api url, loaded,
 * paged and refreshed by CustomCardFragment.
 */
public class NormalListFragment extends CustomCardFragment {

  /**
   * The tab's title, set by the tab pager right after newInstance.
   */
  public String pageTitle;

  public static NormalListFragment newInstance(String url) {
    NormalListFragment fragment = new NormalListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    fragment.setArguments(bundle);
    return fragment;
  }
}
