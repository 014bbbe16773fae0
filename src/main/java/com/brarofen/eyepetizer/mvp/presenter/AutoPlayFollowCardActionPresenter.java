package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;

/**
 * Card action of an auto-playing follow card: tapping the card opens what it leads to. Other
 * models are left alone, since the card's player and header handle their own taps.
 */
class AutoPlayFollowCardActionPresenter extends CardActionPresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof AutoPlayFollowCardModel) {
      super.bind(model);
    }
  }
}
