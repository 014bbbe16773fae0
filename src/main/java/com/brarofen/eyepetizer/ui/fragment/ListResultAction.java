/*
 * Takes a favourites list delivered through an Rx action and stores it on the recommend fragment,
 * using an empty list in place of null. It then builds the pager if videos are already loaded.
 * Results that arrive after the fragment is no longer alive are dropped.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class ListResultAction implements Action1 {

  final RecommendFragment fragment;

  ListResultAction(RecommendFragment recommendFragment) {
    fragment = recommendFragment;
  }

  @Override
  public void call(Object o) {
    List favoriteList = (List) o;
    if (ManagerUtils.isFragmentAlive(fragment)) {
      if (favoriteList == null) {
        fragment.favoriteVideos = new ArrayList<>();
      } else {
        fragment.favoriteVideos = favoriteList;
      }
      // With no videos yet, the pager is not built here.
      if (fragment.videos.size() > 0) {
        fragment.initPager();
      }
    }
  }
}
