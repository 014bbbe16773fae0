package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.ui.view.VerticalVideoAdListItem;

/**
 * A section ad whose video plays in the list: the big section ad whose card view plays the ad.
 */
public class SectionAdAutoPresenter extends SectionAdBigPresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof VerticalCardAdModel && view() instanceof VerticalVideoAdListItem) {
      ((VerticalVideoAdListItem) view()).bindAd((VerticalCardAdModel) model);
    }
    super.bind(model);
  }
}
