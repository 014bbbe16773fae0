package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ConversationModel;

/**
 * Card action of a conversation: opening it counts its messages as read, so the badge goes at once.
 */
public class ConversationCardActionPresenter extends CardActionPresenter {

  @Override
  protected void logClick(Model model) {
    if (model instanceof ConversationModel) {
      ((ConversationModel) model).setUnReadCount(0);
      View badge = view().findViewById(R.id.tv_badge);
      if (badge != null) {
        badge.setVisibility(View.GONE);
      }
    }
    super.logClick(model);
  }
}
