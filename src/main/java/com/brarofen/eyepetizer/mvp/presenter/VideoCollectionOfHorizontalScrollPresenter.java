package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A header over cards that scroll sideways one page at a time: the snap helper is always on.
 */
public class VideoCollectionOfHorizontalScrollPresenter extends VideoCollectionWithCoverPresenter {

  @Override
  protected void bind(Model model) {
    needSnapHelper = true;
    super.bind(model);
  }
}
