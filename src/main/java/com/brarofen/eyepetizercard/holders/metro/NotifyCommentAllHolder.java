/*
 * Shows one comment in an all-comments notification list: avatar, nickname, content prefixed with
 * any mentioned user, comment time and a reply action. The header with the 全部评论 (all comments)
 * label shows only on the row at adapter position 1. The comment fields are bound only when the
 * Notify item is a CommentBean.ItemListBean, and other items get only the header handling. Tapping
 * reply opens the input dialog through initInputTextMsgDialog.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import base.app.common.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

public class NotifyCommentAllHolder extends NotifyCommentBaseHolder<Notify> {

  private CustomFontTextView tv_top_tips;
  private View v_top_line;
  private AvatarView iv_avatar;
  private CustomFontTextView tv_name;
  private CustomFontTextView tv_content;
  private CustomFontTextView tv_date;
  private CustomFontTextView tv_reply;

  public NotifyCommentAllHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624323, parent));
  }

  /**
   * Shows or hides the tips text and its divider line together.
   */
  private void setTopViewState(boolean isShow) {
    if (isShow) {
      visible(tv_top_tips);
      visible(v_top_line);
    } else {
      gone(tv_top_tips);
      gone(v_top_line);
    }
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    tv_top_tips = findView(R.id.tv_top_tips);
    v_top_line = findView(R.id.v_top_line);
    iv_avatar = findView(R.id.iv_avatar);
    tv_name = findView(R.id.tv_name);
    tv_content = findView(R.id.tv_content);
    tv_reply = findView(R.id.tv_reply);
    tv_date = findView(R.id.tv_date);


  }

  @Override
  protected void onBind(Notify data) {
    super.onBind(data);

    // Hides the header first, so a reused row that has moved away from position 1 does not keep
    // it.
    setTopViewState(false);//隐藏

    // Position 1 rather than 0, so the header appears on the second adapter row.
    if (getAdapterPosition() == 1) {//位置为一的时候就开启头部
      setTopViewState(true);
    }
    {//需要判断是否是本数据再进行解析

      if (data instanceof CommentBean.ItemListBean) {//判断是指定Bean 再进行赋值
        final CommentBean.ItemListBean itemListBean = (CommentBean.ItemListBean) data;

        try {
          showTracking(itemListBean.trackingData);
        } catch (Exception e) {
          e.getMessage();
        }

        //top
        tv_top_tips.setText("全部评论");
        //user
        iv_avatar.setAvatar(itemListBean.user.avatar, "");
        // A tap on the avatar opens the commenter's own link, apart from the reply action.
        iv_avatar.setOnClickListener(v -> {
          DeepLinkHandler.openLinkFromApp(itemListBean.user.link);
        });
        tv_name.setText(itemListBean.user.nick);


        //content
        String contentStr = itemListBean.commentContent;

        CommentBean.ItemListBean.UserBean atUser = itemListBean.atUser;

        // Prefixes the content only when the at-user has a non-empty nick: nick Ann and content hi
        // are joined in the order "@", "Ann", ": ", "hi" through StringUtil.
        if (atUser != null && !TextUtils.isEmpty(atUser.nick)) {
          contentStr = StringUtil.concat(StringUtil.text("@"), itemListBean.atUser.nick, ": ",
              contentStr);
        }

        // Sets the text built above, so a comment without an at-user shows its content unchanged.
        tv_content.setText(contentStr);
        //date
        tv_date.setText(itemListBean.commentTime);

        //layout点击
        itemView.setOnClickListener((view) -> {
        });
        //reply
        tv_reply.setOnClickListener((view) -> {
          //进行回复
          initInputTextMsgDialog(true, itemListBean);
        });
      }
    }
  }
}
