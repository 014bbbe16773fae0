package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * The parts of a reply around its text: the author's avatar leads to the author's page, the time
 * and place it was written, and the reply it answers, quoted under it when the reply asks for that.
 */
public class ReplyPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof ReplyModel)) {
      return;
    }
    final ReplyModel reply = (ReplyModel) model;
    bindAuthor(reply);
    TextView time = (TextView) view().findViewById(R.id.time);
    if (time != null) {
      String text = reply.getCreateTime() == null ? "" : reply.getCreateTime();
      if (!TextUtils.isEmpty(reply.getLocation())) {
        text = text + "  " + reply.getLocation();
      }
      time.setText(text);
    }
    TextView quote = (TextView) view().findViewById(R.id.content);
    if (quote != null) {
      ReplyModel.ReplyBrief parent = reply.getParentReply();
      if (reply.isShowParentReply() && parent != null) {
        quote.setVisibility(View.VISIBLE);
        if (parent.getReplyStatus() == ReplyModel.ReplyStatus.DELETED) {
          quote.setText(R.string.deleted);
        } else {
          String nickname = parent.getUser() == null ? "" : parent.getUser().getNickname();
          quote.setText(nickname + ": " + parent.getMessage());
        }
      } else {
        quote.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The avatar opens the author's page; the PGC and expert marks follow the author.
   */
  protected void bindAuthor(final ReplyModel reply) {
    final ReplyModel.User user = reply.getUser();
    View avatar = view().findViewById(R.id.cover);
    if (avatar != null) {
      avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (user != null && !TextUtils.isEmpty(user.getActionUrl())) {
            DeepLinkHandler.openLink(v.getContext(), user.getActionUrl());
          }
        }
      });
    }
    View pgcFlag = view().findViewById(R.id.icon_pgcUgc_flag);
    if (pgcFlag != null) {
      pgcFlag.setVisibility(user != null && user.isIfPgc() ? View.VISIBLE : View.GONE);
    }
    View expertFlag = view().findViewById(R.id.icon_expert_flag);
    if (expertFlag != null) {
      expertFlag.setVisibility(user != null && user.isExpert() ? View.VISIBLE : View.GONE);
    }
  }
}
