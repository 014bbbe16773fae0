package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.model.LightTopicModel;
import com.brarofen.eyepetizer.ui.view.LightTopicHeaderView;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

/**
 * The header of a light topic: hands the topic page (a LightTopicModel, not a card Model) to the
 * LightTopicHeaderView, which shows its header picture, its brief and its text.
 */
public class LightTopicHeaderPresenter extends ViewPresenter {

  @Override
  protected void bind(Object model) {
    if (view() instanceof LightTopicHeaderView && model instanceof LightTopicModel) {
      ((LightTopicHeaderView) view()).setLightTopic((LightTopicModel) model);
    }
  }
}
