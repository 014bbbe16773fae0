package com.brarofen.eyepetizer.ui.fragment;

import android.support.v7.widget.RecyclerView;

public abstract class UgcRecFragment extends CommonVideoListFragment {

  boolean loadingMore;

  /**
   * Each fragment instance gets its own listener, which receives this fragment.
   */
  protected RecyclerView.OnScrollListener scrollListener = new UgcRecScrollListener(this);

}
