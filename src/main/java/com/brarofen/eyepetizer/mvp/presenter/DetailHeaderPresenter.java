package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.VideoDetailHeaderView;

/**
 * The header of a video's detail list: the header view shows the video it is given.
 */
public class DetailHeaderPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof VideoModel && view() instanceof VideoDetailHeaderView) {
      ((VideoDetailHeaderView) view()).bindVideo((VideoModel) model);
    }
  }
}
