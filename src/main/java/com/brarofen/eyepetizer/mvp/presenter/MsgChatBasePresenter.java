package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MsgChatBaseModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;

/**
 * Base of the chat message presenters. It shows the time stamp above a message when the message
 * asks for one, opens the sender's page from the avatar, and hands taps and long presses on the
 * message content to the subclass.
 */
public abstract class MsgChatBasePresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof MsgChatBaseModel)) {
      return;
    }
    final MsgChatBaseModel message = (MsgChatBaseModel) model;
    TextView time = (TextView) view().findViewById(R.id.time);
    if (time != null) {
      if (message.showTimeStamp()) {
        time.setVisibility(View.VISIBLE);
        time.setText(TextFormatUtils.formatTimeAgo(message.getCreateTime()));
      } else {
        time.setVisibility(View.GONE);
      }
    }
    View avatar = view().findViewById(R.id.cover);
    if (avatar != null) {
      avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (message.getUser() != null && !TextUtils.isEmpty(message.getUser().getActionUrl())) {
            DeepLinkHandler.openLink(v.getContext(), message.getUser().getActionUrl());
          }
        }
      });
    }
    View content = view().findViewById(R.id.content);
    if (content != null) {
      content.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onContentClick(v);
        }
      });
      content.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          return onContentLongClick();
        }
      });
    }
  }

  /**
   * A tap on the message content runs the message's action, if it has one.
   */
  protected void onContentClick(View contentView) {
    if (model() != null && model().getAction() != null) {
      model().getAction().run(contentView);
    }
  }

  /**
   * Whether a long press on the content was handled; by default it is not.
   */
  protected boolean onContentLongClick() {
    return false;
  }
}
