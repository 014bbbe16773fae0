package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Card action for an element inside a card (a video of a follow card, an item of a collection):
 * the click is logged as a card element, with the containing card as its section.
 */
public class ElementActionPresenter extends CardActionPresenter {

  @Override
  protected void logClick(Model model) {
    ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT,
        model.getLogTitle(), model.getActionUrl(), model);
  }
}
