/*
 * Renders the "current comment" card for a comment notification, from either a NotifyCommentBean
 * or a bare CommentBean.ItemListBean. onCreate looks up the views once. onBind picks a branch by
 * runtime type, fills avatar, name, text, date, quote and cover, and sets click handlers that open
 * deep links or the inherited reply dialog. In the notification branch each of the five listeners
 * also clears the bean's unread flag and hides the unread dot. Because that state is written back
 * to the bean, it survives rebinding. updateArrow switches between an arrow-and-quote layout and a
 * plain link layout.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import shared.text.builder.util.StringUtil;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyCommentBean;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.ExpendTextViewV2;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

public class NotifyCommentCurrentHolder extends NotifyCommentBaseHolder<Notify> {


    private CustomFontTextView tv_top_tips;
    private AvatarView iv_avatar;
    private CustomFontTextView tv_name;
    private ExpendTextViewV2 tv_content;
    private CustomFontTextView tv_reply;
    private CustomFontTextView tv_date;
    private CustomFontTextView link;
    private View right_arrow;
    private View iv_play;
    private CustomFontTextView tv_quote_content;
    private ImageView iv_content;
    private View v_top_line;
    private View line_dividing;
    private View v_unread;

    public NotifyCommentCurrentHolder(@NonNull ViewGroup v_content) {
        super(CommonUtils.inflateView(v_content, 2131624324, v_content));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_top_tips = findView(R.id.tv_top_tips);
        iv_avatar = findView(R.id.iv_avatar);
        tv_name = findView(R.id.tv_name);
        tv_content = findView(R.id.tv_content);
        tv_reply = findView(R.id.tv_reply);
        tv_date = findView(R.id.tv_date);
        link = findView(R.id.link);
        right_arrow = findView(R.id.right_arrow);
        iv_play = findView(R.id.iv_play);
        tv_quote_content = findView(R.id.tv_quote_content);
        iv_content = findView(R.id.iv_content);
        v_top_line = findView(R.id.v_top_line);
        line_dividing = findView(R.id.line_dividing);
        v_unread = findView(R.id.v_unread);
    }

    /**
     * The true branch does not touch iv_play or iv_content and keeps what onBind set. The false
     * branch hides them even after onBind has loaded a cover.
     */
    void updateArrow(boolean show) {
        if (show) {
            visible(right_arrow);
            visible(tv_quote_content);
            gone(link);
            gone(tv_top_tips);
        } else {
            gone(right_arrow);
            gone(iv_play);
            gone(iv_content);
            gone(tv_quote_content);
            visible(link);
        }
    }

    void updateRead(boolean show) {
        if (show) {
            visible(v_unread);
        } else {
            gone(v_unread);
        }
    }

    @Override
    protected void onBind(Notify data) {
        super.onBind(data);
        if (data instanceof NotifyCommentBean) {
            NotifyCommentBean commentBean = (NotifyCommentBean) data;
            try {
                // A failing tracking payload is swallowed so the rest of the card still binds.
                showTracking(commentBean.trackingData);
            } catch (Exception e) {
                e.getMessage();
            }
            String url = "";
            // Any missing link in the chain (no resourceInfo, empty image list) throws, and url
            // stays "".
            try {
                url = commentBean.resourceInfo.images.get(0).cover.url;
            } catch (Exception e) {

            }
            boolean isVideo = false;
            // a video cover, when present, replaces the first image
            try {
                // A null resourceType throws before the video lookup, leaving isVideo false and
                // the image url. If only video is null, isVideo may already be true. Example: type
                // "video" with no video object gives the first image cover with the play icon over
                // it.
                isVideo = commentBean.resourceInfo.resourceType.contains("video");
                url = commentBean.resourceInfo.video.cover.url;
            } catch (Exception e) {

            }
            // Recycled holders may still show the play icon from an earlier item, so it is reset
            // before deciding.
            gone(iv_play);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(itemView).load(url).into(iv_content);
                visible(iv_content);
                if (isVideo) {
                    visible(iv_play);
                }
            } else {
                gone(iv_content);
            }
            bindQuote(commentBean);
            updateRead(commentBean.unread);
            // Runs after the cover logic. Key "link" picks the link layout, which hides the cover
            // and play icon just set. Any other key, null included, shows the arrow and quote.
            updateArrow(!"link".equals(commentBean.key));
            tv_top_tips.setText("当前评论");
            iv_avatar.setAvatar(commentBean.commentInfo.user.avatar, "");
            iv_avatar.setOnClickListener(v -> {
                DeepLinkHandler.openLinkFromApp(commentBean.commentInfo.user.link);
                commentBean.unread = false;
                updateRead(commentBean.unread);
            });
            tv_name.setText(commentBean.commentInfo.user.nick);
            // The expanded state lives on the bean and the listener writes it back, so expansion
            // survives recycling.
            tv_content.setTextAndExpend(commentBean.commentInfo.commentContent, commentBean.isExpend);
            tv_content.setExpendListener(isExpend -> commentBean.isExpend = isExpend);
            tv_date.setText(commentBean.commentInfo.commentTime);
            itemView.setOnClickListener(v -> {
                // The detail deep link is built by appending commentId to a fixed comment-detail
                // URL.
                DeepLinkHandler.openLinkFromApp(StringUtil.newBuilder("eyepetizer://comment/detail?id=").append(commentBean.commentInfo.commentId).toString());
                commentBean.unread = false;
                updateRead(commentBean.unread);
            });
            iv_content.setOnClickListener(v -> {
                // The resource link opens only when resourceInfo exists, but the unread flag is
                // cleared either way.
                if (commentBean != null) {
                    if (commentBean.resourceInfo != null) {
                        linkClick(commentBean.resourceInfo.link, commentBean.resourceInfo.trackingData);
                    }
                }
                commentBean.unread = false;
                updateRead(commentBean.unread);
            });
            tv_reply.setOnClickListener(v -> {
                initInputTextMsgDialog(true, commentBean.commentInfo);
                commentBean.unread = false;
                updateRead(commentBean.unread);
            });
            link.setOnClickListener(v -> {
                DeepLinkHandler.openLinkFromApp(commentBean.commentInfo.resourceLink);
                commentBean.unread = false;
                updateRead(commentBean.unread);
            });
            // Only this branch hides the top line and insets the divider by 18dp on each side at a
            // height of 1. The bare-comment branch leaves both as they were.
            gone(v_top_line);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) line_dividing.getLayoutParams();
            layoutParams.setMarginStart(CommonUtils.dpToPx(18.0F));
            layoutParams.setMarginEnd(CommonUtils.dpToPx(18.0F));
            line_dividing.setLayoutParams(layoutParams);
            setViewHeight(line_dividing, 1.0F);
        } else if (data instanceof CommentBean.ItemListBean) {
            // Bare comments get no unread dot handling, no quote and no cover. The link layout is
            // forced, and the text is shown fully expanded with the toggle hidden.
            CommentBean.ItemListBean comment = (CommentBean.ItemListBean) data;
            try {
                showTracking(comment.trackingData);
            } catch (Exception e) {
                e.getMessage();
            }
            updateArrow(false);
            tv_top_tips.setText("当前评论");
            iv_avatar.setAvatar(comment.user.avatar, "");
            iv_avatar.setOnClickListener(v -> DeepLinkHandler.openLinkFromApp(comment.user.link));
            tv_name.setText(comment.user.nick);
            String s = "";
            // The text is "@" + atUser nick + ": " followed by the content. Example: nick "x" and
            // content "hi" give "@x: hi". Without an atUser nick it is just the content.
            if (comment.atUser != null && !TextUtils.isEmpty(comment.atUser.nick)) {
                s = StringUtil.newBuilder("@")
                .append(comment.atUser.nick)
                .append(": ")
                .toString();
            }
            if (!TextUtils.isEmpty(comment.commentContent)) {
                s = StringUtil.newBuilder(s).append(comment.commentContent).toString();
            }
            tv_content.setTextAndExpend(s, false);
            tv_content.setMaxLines(Integer.MAX_VALUE);
            tv_content.setToggleVisible(false);
            tv_date.setText(comment.commentTime);
            // The empty listener replaces a handler left from an earlier bind of this holder.
            itemView.setOnClickListener(v -> {
            });
            tv_reply.setOnClickListener(v -> {
                initInputTextMsgDialog(true, comment);
            });
            link.setOnClickListener(v -> {
                DeepLinkHandler.openLinkFromApp(comment.resourceLink);
            });
        }
    }

    /**
     * Prefers the resource's author nick and text. Otherwise it falls back to the comment's atUser
     * nick and parent comment content. In either case an "@", nick and ":" prefix is joined before
     * the text.
     */
    private void bindQuote(NotifyCommentBean data) {
        NotifyCommentBean.ResourceInfo info = data.resourceInfo;
        CommentBean.ItemListBean info2 = data.commentInfo;
        String s = "";
        // The resource branch wins whenever info has an author object or non-empty text, even if
        // the author's nick is empty. Example: info present with a null author and empty text
        // falls through to commentInfo.
        if (info != null && (info.author != null || !TextUtils.isEmpty(info.text))) {
            if (info.author != null && !TextUtils.isEmpty(info.author.nick)) {
                s = StringUtil.appendAndBuild(StringUtil.concatToBuilder("", "@"), info.author.nick, ":");
            }
            if (!TextUtils.isEmpty(info.text)) {
                s = StringUtil.newBuilder(s).append(info.text).toString();
            }
        } else if (info2 != null) {
            if (info2.atUser != null || (info2.parentComment != null && !TextUtils.isEmpty(info2.parentComment.content))) {
                if (info2.atUser != null && !TextUtils.isEmpty(info2.atUser.nick)) {
                    s = StringUtil.appendAndBuild(StringUtil.concatToBuilder("", "@"), info2.atUser.nick, ":");
                }
                if (info2.parentComment != null && !TextUtils.isEmpty(info2.parentComment.content)) {
                    s = StringUtil.newBuilder(s).append(info2.parentComment.content).toString();
                }
            }
        }
        // Always sets the text, possibly empty, so a recycled holder does not keep an earlier
        // quote.
        tv_quote_content.setText(s);
    }
}
