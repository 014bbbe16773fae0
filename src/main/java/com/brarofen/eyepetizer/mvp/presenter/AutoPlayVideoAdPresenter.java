package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;

/**
 * A video ad that plays inside the list: the card view plays the ad it is given.
 */
public class AutoPlayVideoAdPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof AutoPlayVideoAdModel && view() instanceof AutoPlayVideoAdListItem) {
      ((AutoPlayVideoAdListItem) view()).bindAd((AutoPlayVideoAdModel) model);
    }
  }
}
