/*
 * Passes the bound model to a TopicDetailHeaderView as a TopicHeaderModel, and does nothing when
 * the bound view is of any other type.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;
import com.brarofen.eyepetizer.ui.view.TopicDetailHeaderView;

public class TopicDetailHeaderPresenter extends BasePresenter {

  private static final String TAG = "TopicDetailHeaderPresenter";

  @Override
  protected void bind(Model model) {
    if (!(view() instanceof TopicDetailHeaderView)) {
      return;
    }

    TopicDetailHeaderView headerView = (TopicDetailHeaderView) view();

    // A null model is still forwarded, as null, so the header view handles the empty case itself;
    // a non-null model of another type would throw ClassCastException at the cast.
    if (model == null) {
      headerView.bindTopic(null);
    } else {
      headerView.bindTopic((TopicHeaderModel) model);
    }

  }
  @Override
  public void unbind() {
    super.unbind();
  }

}
