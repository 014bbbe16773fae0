/*
 * Shows the hot reply of a CommunityTopicModel: its like count, the replying user's nickname as a
 * bold, tappable link, and the reply message with that nickname in front of it. The whole item is
 * hidden when there is no hot reply or when the page fragment is not a ScrollableListFragment.
 * Tapping the nickname opens the user's action URL through DeepLinkHandler.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.CommunityTopicModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.fragment.ScrollableListFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextSpanTextView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import shared.text.string.util.StringUtil;

class TopicHotReplyPresenter extends ViewPresenter {

  @Override
  protected void bind(Object model) {
    if (model instanceof CommunityTopicModel) {
      ReplyModel hotReply;

      hotReply = ((CommunityTopicModel) model).getHotReplyBean();
      TextView like = view().findViewById(R.id.tv_like_count);
      // A null hot reply hides the entire item rather than showing empty fields.
      if (hotReply == null) {
        view().setVisibility(View.GONE);
      } else {
        view().setVisibility(View.VISIBLE);

        String num = hotReply.getLikeCount();
        // Concatenating with "" turns a null like count into the text "null" instead of throwing.
        like.setText("" + num);

        CustomFontTextSpanTextView replyText = view().findViewById(R.id.tv_reply);
        TextView replyUser = view().findViewById(R.id.tv_user);

        // Starts empty, so a reply without a user still gets a name made of just the full-width
        // colon.
        String username = "";
        replyText.setMaxLineCount(3);
        if (((EyepetizerPageContext) pageContext()).getFragment()
            instanceof ScrollableListFragment) {
          ReplyModel.User user = hotReply.getUser();
          if (user != null) {
            username = StringUtil.newBuilder("")
                .append(user.getNickname()).toString();
          }
          // Names longer than 20 characters are cut to their first 20 and given the suffix "...：";
          // a 25-character nickname becomes 20 characters plus 4, 24 in all.
          if (username.length() > 20) {
            username = StringUtil.concat(username.substring(0, 20), "...：");
          } else {
            username = StringUtil.concat(username, "："); //特别注意，这里不是英文冒号
          }
          SpannableString spanName = new SpannableString(username);

          // user may be null, so the click handler checks it again before opening the link.
          ClickableSpan name = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              if (user != null) {
                DeepLinkHandler.openLink(context(), user.getActionUrl());
              }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              //设置文本的颜色
              ds.setColor(Color.parseColor("#4A90E2"));
              //设置下划线
              ds.setUnderlineText(false);
            }
          };
          // Both spans cover the whole string, so the trailing colon is bold and clickable too.
          spanName.setSpan(name, 0, username.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          spanName.setSpan(new StyleSpan(Typeface.BOLD),
              0, username.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          replyUser.setText(spanName);
          // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive
          // taps.
          replyUser.setMovementMethod(LinkMovementMethod.getInstance());

          // The reply text repeats the name in the same colour value as the link, without a click
          // span, and the message is appended after it.
          SpannableString spanReply = new SpannableString(username);

          spanReply.setSpan(new ForegroundColorSpan(0xff4a90e2), 0, username.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          replyText.setText(spanReply);
          replyText.append(hotReply.getMessage());
        } else {
          view().setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void unbind() {
    super.unbind();
  }

}
