/*
 * RecyclerView adapter that lists comments followed by one footer row. Each comment row shows a
 * styled text line built from the author's nick, an optional replied-to nick, the content and an
 * optional location, along with the time, a circular avatar loaded with Glide and a like state.
 * Reply, like, more and avatar taps go to a CommentAdapterListener, with the comment captured at
 * bind time.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import generated.outline.support.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.font.FontTypeSpan;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every bind; avatars are center-cropped first and the circle transform is applied
     * after that.
     */
    private com.bumptech.glide.load.resource.bitmap.CenterCrop centerCropTransform = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
    private GlideCircleTransform avatarTransform = new GlideCircleTransform(EyepetizerApplication.getInstance());
    private List<CommentBean.ItemListBean> comments = new ArrayList<>();
    private CommentAdapterListener listener;

    public GlobalCommentAdapter() {
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself; it must not be null, since getItemCount reads its size.
     */
    public void setComments(List<CommentBean.ItemListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer on its own.
        return this.comments.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        // Type 1 marks the footer at the last position; every other row is a comment of type 0.
        if (position == this.getItemCount() - 1) {
            return 1;
        }

        return 0;
    }

    @Override @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CommentViewHolder(StringUtil.inflate(parent, R.layout.comment_item_layout, parent, false));
        } else {
            return new FooterViewHolder(StringUtil.inflate(parent, R.layout.comment_footer_layout, parent, false));
        }
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding, so only comment rows are filled.
        if (holder instanceof CommentViewHolder) {
            CommentBean.ItemListBean item = comments.get(position);
            CommentViewHolder commentHolder = (CommentViewHolder)holder;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
            SpannableString ssb;
            // The reply form is used only when the replied-to user has a nick; otherwise the plain
            // form is used. Both forms read item.user.nick directly, so every comment needs a user
            // with a nick.
            if (item.atUser != null && item.atUser.nick != null) {
                if (!TextUtils.isEmpty(item.location)) {
                    ssb = new SpannableString(item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent + "  " + item.location);
                } else {
                    ssb = new SpannableString(item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent);
                }
                // Span offsets are lengths of prefixes of the same string. For nick "Al", reply
                // nick "Bo", content "hi" and location "SH", the text "Al 回复 Bo hi  SH" gets the
                // medium font on 0..2 and on 6..9, which includes the space after "Bo", and the
                // location spans cover 13..15.
                ssb.setSpan(new FontTypeSpan(TypefaceManager.FontType.HS_MEDIUM), 0, item.user.nick.length(), 33);
                ssb.setSpan(new FontTypeSpan(TypefaceManager.FontType.HS_MEDIUM), (item.user.nick + " 回复 ").length(), (item.user.nick + " 回复 " + item.atUser.nick + " ").length(), 33);
                if (!TextUtils.isEmpty(item.location)) {
                    // The location gets both the color span and the 10 dp size span, with the same
                    // start and end for each.
                    ssb.setSpan(colorSpan, (item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent + "  ").length(), (item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent + "  " + item.location).length(), 33);
                    ssb.setSpan(sizeSpan, (item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent + "  ").length(), (item.user.nick + " 回复 " + item.atUser.nick + " " + item.commentContent + "  " + item.location).length(), 33);
                }
            } else {
                if (!TextUtils.isEmpty(item.location)) {
                    ssb = new SpannableString(item.user.nick + " " + item.commentContent + "  " + item.location);
                } else {
                    ssb = new SpannableString(item.user.nick + " " + item.commentContent);
                }
                // Here the medium font also covers the space after the nick. For "Al", content
                // "hi" and location "SH", the text "Al hi  SH" gets the medium font on 0..3, and
                // the location spans cover 7..9.
                ssb.setSpan(new FontTypeSpan(TypefaceManager.FontType.HS_MEDIUM), 0, (item.user.nick + " ").length(), 33);
                if (!TextUtils.isEmpty(item.location)) {
                    ssb.setSpan(colorSpan, (item.user.nick + " " + item.commentContent + "  ").length(), (item.user.nick + " " + item.commentContent + "  " + item.location).length(), 33);
                    ssb.setSpan(sizeSpan, (item.user.nick + " " + item.commentContent + "  ").length(), (item.user.nick + " " + item.commentContent + "  " + item.location).length(), 33);
                }
            }
            commentHolder.contentText.setText(ssb);
            commentHolder.timeText.setText(item.commentTime);
            ((RequestBuilder)((RequestBuilder)Glide.with(holder.itemView.getContext())
                .load(item.user.avatar).transform(centerCropTransform, avatarTransform)).placeholder(R.drawable.icon_home_header)).into(
                ((CommentViewHolder)holder).avatarView);
            // The avatar request above shows the header icon until the image loads; the like
            // icon's selected state follows beFavorite.
            commentHolder.likeView.setSelected(item.beFavorite);
            // Listeners are recreated on every bind and check for an adapter listener only at
            // click time. onLikeClick receives the position from bind time, which is the row's
            // index in comments.
            commentHolder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyClick(item);
                    }
                }
            });
            commentHolder.likeView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onLikeClick(item, position);
                    }
                }
            });
            commentHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(item);
                    }
                }
            });
            commentHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(item);
                    }
                }
            });

        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private TextView timeText;
        private ImageView avatarView;
        private ImageView likeView;
        private ImageView moreView;
        private TextView replyView;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.comment_txt);
            timeText = (TextView) itemView.findViewById(R.id.time_txt);
            replyView = (TextView) itemView.findViewById(R.id.reply);
            avatarView = (ImageView) itemView.findViewById(R.id.author_avatar);
            likeView = (ImageView)itemView.findViewById(R.id.like_view);
            moreView = (ImageView)itemView.findViewById(R.id.more_view);
        }
    }

    /**
     * The footer layout is static, so its holder keeps no views.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives taps from comment rows; only onLikeClick also gets the row position, so the caller
     * can update that row.
     */
    public interface CommentAdapterListener {

        void onLikeClick(CommentBean.ItemListBean item, int itemPos);

        void onReplyClick(CommentBean.ItemListBean item);

        void onMoreClick(CommentBean.ItemListBean item);

        void onAvatarClick(CommentBean.ItemListBean item);
    }
}
