/*
 * Abstract video list fragment that builds one UgcRecScrollListener around itself and carries a
 * package-visible loadingMore flag.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

public abstract class UgcRecFragment extends CommonVideoListFragment {

  boolean loadingMore;

  protected RecyclerView.OnScrollListener scrollListener = new UgcRecScrollListener(this);

}
