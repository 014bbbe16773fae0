/*
 * Sets a conversation row's unread badge from the model's count on each bind. Rows whose model is
 * not a conversation, or whose layout has no badge, are left as they are.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ConversationModel;

/**
 * A conversation row's count of unread messages, which is hidden when everything is read and shown
 * as "99+" above 99.
 */
public class ConversationPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof ConversationModel)) {
      return;
    }
    ConversationModel conversation = (ConversationModel) model;
    TextView badge = (TextView) view().findViewById(R.id.tv_badge);
    if (badge != null) {
      int unread = conversation.getUnReadCount();
      if (unread <= 0) {
        badge.setVisibility(View.GONE);
      } else {
        badge.setVisibility(View.VISIBLE);
        // Counts from 1 to 99 show as digits, so 99 shows "99" while 100 shows "99+".
        badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
      }
    }
  }
}
