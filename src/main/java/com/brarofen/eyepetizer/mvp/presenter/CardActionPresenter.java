package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Makes the whole card run the model's action when tapped. The click is logged and ad-tracked
 * before the action runs, so it is recorded even when the action leaves the page. A model without
 * an action leaves the card without a listener.
 */
public class CardActionPresenter extends BasePresenter {

  @Override
  protected void bind(final Model model) {
    final Action action = model.getAction();
    if (action == null) {
      view().setOnClickListener(null);
      return;
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logClick(model);
        AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
        action.run(v);
      }
    });
  }

  /**
   * Cards log as CARD; presenters of elements inside a card log in their own way.
   */
  protected void logClick(Model model) {
    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
        model.getLogTitle(), model.getActionUrl(), model);
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}
