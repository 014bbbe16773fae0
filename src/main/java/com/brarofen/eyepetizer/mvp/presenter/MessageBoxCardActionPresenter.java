package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MessageModel;

/**
 * Card action of a message: the unread dot shows until the message is opened, and opening marks
 * it viewed before its action runs.
 */
public class MessageBoxCardActionPresenter extends CardActionPresenter {

  @Override
  protected void bind(final Model model) {
    final View unread = view().findViewById(R.id.v_unread);
    if (model instanceof MessageModel && unread != null) {
      unread.setVisibility(((MessageModel) model).isViewed() ? View.GONE : View.VISIBLE);
    }
    super.bind(model);
  }

  @Override
  protected void logClick(Model model) {
    if (model instanceof MessageModel) {
      ((MessageModel) model).setViewed(true);
      View unread = view().findViewById(R.id.v_unread);
      if (unread != null) {
        unread.setVisibility(View.GONE);
      }
    }
    super.logClick(model);
  }
}
