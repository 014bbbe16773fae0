package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

/**
 * Reports that a card was shown, each time it is bound. Ad view tracking always fires; the show
 * log only while the page logs card shows and the model asks for it.
 */
public class CardShowEventPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    AdTrackerHelper.getInstance().trackViewList(model.getTrackingData());
    if (pageContext() instanceof EyepetizerPageContext && !page().logCardShowEnabled()) {
      return;
    }
    if (model.enableLogShow()) {
      SensorsLogManager.getInstance().logExposure(model, 2);
    }
  }
}
