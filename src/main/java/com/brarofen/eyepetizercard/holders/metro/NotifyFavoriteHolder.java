/*
 * Binds a NotifyFavorite card: title, time, description, one or two avatars, and a body preview
 * chosen by bodyType. "item" shows either ugc text or a cover image with a play icon, and
 * "comment" shows the comment text. Every bind first hides the three preview views, and each
 * branch re-shows only what it uses, so an unknown bodyType leaves all three hidden. Tapping the
 * card opens a user list keyed by the favorite's id when there is more than one avatar, and
 * otherwise the favorite's own link.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyFavorite;
import com.brarofen.eyepetizercard.model.NotifyFavoriteBody;
import com.brarofen.eyepetizercard.widget.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyFavoriteHolder extends BaseCardHolder<Notify> {

    protected ImageView v_play;
    protected ImageView v_image;
    protected TextView v_time;
    protected TextView v_title;
    protected TextView v_desc;
    protected FrameLayout v_icon_container;
    protected CustomFontTextView tv_comment;
    public final String TAG = NotifyFavoriteHolder.class.getSimpleName();

    public NotifyFavoriteHolder(@NonNull ViewGroup v_content) {
        super(CommonUtils.inflateView(v_content, 2131624325, v_content));

    }

    /**
     * Clears the container first. One URL gives a single avatar filling the container, centered.
     * Two or more give the first two only, at 36dp each, the first at the start and the second at
     * bottom right, both with a ring color. An empty list leaves the container empty.
     */
    void bindAvatar(List<String> list) {
        v_icon_container.removeAllViews();
        if (list.size() == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            AvatarView iv_avatar = new AvatarView(getContext());
            iv_avatar.setAvatar(list.get(0), "");
            v_icon_container.addView(iv_avatar, layoutParams);
        } else if (list.size() > 1) {
            // at most two overlapping avatars: the first at the start, the second at the bottom right
            int size = CommonUtils.dpToPx(36.0F);
            for (int i = 0; i < list.size(); i++) {
                // Caps the layout at two avatars; later entries are ignored.
                if (i == 2) {
                    break;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
                String avatarUrl = list.get(i);
                if (i == 0) {
                    layoutParams.gravity = Gravity.START;
                } else {
                    layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                }
                AvatarView iv_avatar = new AvatarView(getContext());
                iv_avatar.setRingColor(Color.parseColor("#33ffffff"));
                iv_avatar.setAvatar(avatarUrl, "");
                v_icon_container.addView(iv_avatar, layoutParams);
            }
        }

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        v_play = findView(R.id.v_play);
        v_image = findView(R.id.v_image);
        v_time = findView(R.id.v_time);
        v_title = findView(R.id.v_title);
        v_desc = findView(R.id.v_desc);
        v_icon_container = findView(R.id.v_icon_container);
        tv_comment = findView(R.id.tv_comment);
    }

    @Override
    protected void onBind(Notify data) {
        super.onBind(data);
        if (data instanceof NotifyFavorite) {
            NotifyFavorite favorite = (NotifyFavorite) data;
            try {
                showTracking(favorite.trackingData);
            } catch (Exception e) {
                e.getMessage();
            }
            v_title.setText(favorite.title);
            v_time.setText(favorite.time);
            v_desc.setText(favorite.desc);
            bindAvatar(favorite.avatarList);

            String bodyType = favorite.bodyType;

            // The holder is recycled, so all preview views are reset before the branches re-show
            // what they need.
            gone(v_play);
            gone(v_image);
            gone(tv_comment);

            if ("item".equals(bodyType)) {
                try {
                    final NotifyFavoriteBody body = favorite.body;
                    // For "ugc_text" the text itself is the preview. Its click passes
                    // body.getUgcDetailInfo() in a Bundle under "key_ugcTextInfo" along with the
                    // body's link.
                    if ("ugc_text".equals(body.resourceType)) {
                        visible(tv_comment);
                        tv_comment.setText(body.text);
                        tv_comment.setOnClickListener(v -> {
                            HashMap<String, Object> ugcTextInfo = body.getUgcDetailInfo();
                            Bundle args = new Bundle();
                            args.putSerializable("key_ugcTextInfo", ugcTextInfo);
                            DeepLinkHandler.openLinkFromAppWithExtras(favorite.body.link, args);
                        });
                    } else {
                        // Cover fallback order: body.cover, then the first image's cover, then the
                        // video's cover. A null video throws into the catch and leaves cover null,
                        // so v_image stays hidden.
                        Metro.ImgInfo cover = body.cover;
                        if (cover == null) {
                            ArrayList<Metro.MetroData> images = body.images;
                            if (images != null && !images.isEmpty()) {
                                cover = images.get(0).cover;
                            }
                        }
                        if (cover == null) {
                            try {
                                cover = body.video.cover;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (cover != null) {
                            visible(v_image);
                            Glide.with(itemView).load(cover.url).into(v_image);
                            v_image.setOnClickListener(v -> {
                                DeepLinkHandler.openLinkFromApp(favorite.body.link);
                            });
                        }
                        // The play icon depends only on resourceType containing "video", not on
                        // which cover was found. A null resourceType throws into the outer catch
                        // after the image is already shown.
                        if (body.resourceType.contains("video")) {
                            CommonUtils.showView(v_play);
                        } else {
                            CommonUtils.hideView(v_play);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("comment".equals(bodyType)) {
                // The comment text view is made visible before the body is read, so it shows even
                // if reading the body fails.
                visible(tv_comment);
                try {
                    final NotifyFavoriteBody body = favorite.body;
                    tv_comment.setText(body.commentContent);
                    tv_comment.setOnClickListener(v -> {
                        DeepLinkHandler.openLinkFromApp(favorite.body.resourceLink);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemView.setOnClickListener(v -> {
                // Zero or one avatar opens favorite.link; two or more open the user list for
                // favorite.id.
                if (favorite.avatarList.size() > 1) {
                    DeepLinkHandler.openLinkFromAppWithExtras("eyepetizer://favorite/users",
                    BundleBuilder.with().putString("id", favorite.id).build());
                } else {
                    DeepLinkHandler.openLinkFromApp(favorite.link);
                }
            });
        }
    }
}
