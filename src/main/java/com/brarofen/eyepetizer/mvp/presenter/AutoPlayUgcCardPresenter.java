package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;

/**
 * A community video card that plays in the list: the card view plays the video it is given.
 */
public class AutoPlayUgcCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof VideoModel && view() instanceof AutoPlayUgcDetailListItem) {
      ((AutoPlayUgcDetailListItem) view()).bindVideo((VideoModel) model);
    }
  }

  @Override
  public void unbind() {
    if (view() instanceof AutoPlayUgcDetailListItem) {
      ((AutoPlayUgcDetailListItem) view()).release();
    }
    super.unbind();
  }
}
