/*
 * Renders the top of a brand page and handles following it. initView caches the views and makes
 * the whole item open the metro's link. onBindBody loads and sizes the background, sets the
 * avatar, title, optional subtitle and description, rebuilds the tag row and refreshes the follow
 * button. A follow tap checks login, then sends the follow or unfollow request from the follow
 * info, flips its followed flag on a successful response and redraws the button once the request
 * completes.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Follow;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;

import java.util.List;

/**
 * 品牌页 顶部
 */
public class BrandIntroHolder extends CardHolder {
    public final String TAG = BrandIntroHolder.class.getSimpleName();
    private ImageView v_follow;
    private ImageView v_cover;
    private AvatarView v_author_avatar;
    private TextView v_name;
    private TextView v_sub_name;
    private TextView v_desc;
    private LinearLayout v_tags_container;

    /**
     * Set before a follow or unfollow request starts and cleared in onComplete; while it is true,
     * further taps on the follow button are ignored.
     */
    private boolean isRequesting;

    public BrandIntroHolder(@NonNull ViewGroup itemView) {
        super(itemView);
    }

    @Override
    protected int layout() {
        return R.layout.layout_card_brand;
    }

    @Override
    protected void initView() {
        super.initView();
        matchRoot();
        v_follow = findView(R.id.v_follow);
        v_cover = findView(R.id.v_cover);
        v_author_avatar = findView(R.id.v_author_avatar);
        v_name = findView(R.id.v_name);
        v_sub_name = findView(R.id.v_sub_name);
        v_desc = findView(R.id.v_desc);
        v_tags_container = findView(R.id.v_tags_container);


        v_sub_name.getPaint().setFakeBoldText(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null anywhere along data.cardData.body.metro throws here; the exception is
                // caught and printed, so the tap simply has no effect.
                try {
                    String link = data.cardData.body.metro.link;
                    linkClick(link, data.cardData.body.metro.trackingData);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);

        Metro.MetroData brandMetroData = cardBody.metro.metroData;

        Glide.with(getContext())
                .load(brandMetroData.background.url)
                .into(v_cover);
        try {
            if (brandMetroData.background.imgInfo != null) {
                ViewGroup.LayoutParams layoutParams = v_cover.getLayoutParams();
                // Height is the screen width divided by the image's scale, so the cover keeps the
                // image's ratio at full width: a 1080 px wide screen with scale 1.5 gives 720 px,
                // truncated to int. Any exception here is caught so the rest of the bind still
                // runs.
                layoutParams.height = (int) ((float) CommonUtils.getScreenWidth() / brandMetroData.background.imgInfo.scale);
                v_cover.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        v_author_avatar.setAvatar(brandMetroData.avatar.url, brandMetroData.avatar.shape);
        v_name.setText(brandMetroData.title);
        // The subtitle view is hidden for a null or empty subtitle and made visible otherwise,
        // undoing an earlier hide on a reused holder.
        if (TextUtils.isEmpty(brandMetroData.subtitle)) {
            gone(v_sub_name);
        } else {
            visible(v_sub_name);
            v_sub_name.setText(brandMetroData.subtitle);
        }
        v_desc.setText(brandMetroData.desc);

        updateTags(brandMetroData.tags);
        updateFollow(brandMetroData.followInfo);
    }

    /**
     * Old tag views are removed first so rebinding never accumulates tags, and a null list leaves
     * the row empty. Each tag becomes a 12 sp grey TextView with a 4 dp right margin, clickable
     * only when its link is non-empty.
     */
    private void updateTags(List<Metro.Tag> tags) {
        v_tags_container.removeAllViews();
        if (tags == null)
            return;

        for (final Metro.Tag tag : tags) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = CommonUtils.dpToPx(4);

            TextView tagView = new TextView(getContext());
            tagView.setTextSize(12);
            tagView.setTextColor(Color.parseColor("#cccccc"));
            tagView.setText(tag.title);
            if (!TextUtils.isEmpty(tag.link)) {
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linkClick(tag.link, tag.trackingData);
                    }
                });
            }
            v_tags_container.addView(tagView, layoutParams);
        }
    }


    /**
     * With follow info, the icon reflects the followed flag and a tap goes through follow with
     * that same object; without it the button is set to GONE and reset to the not-followed icon.
     */
    private void updateFollow(Follow followInfo) {
        if (followInfo != null) {
            v_follow.setImageResource(followInfo.followed ? R.drawable.ic_user_followed : R.drawable.ic_user_follow);
            v_follow.setOnClickListener(view -> follow(followInfo));
        } else {
            v_follow.setVisibility(View.GONE);
            v_follow.setImageResource(R.drawable.ic_user_follow);
        }
    }


    /**
     * Logged-out users get the login dialog and no request is sent. The current followed flag
     * picks the request: when followed, the unfollow API is called, otherwise the follow API, each
     * with its own url and params from the follow link.
     */
    private void follow(Follow followInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(UiUtils.getActivity(itemView), -1);
            return;
        }
        if (isRequesting)
            return;
        isRequesting = true;


        if (followInfo.followed) {
            CardApi unfollowApi = followInfo.link.unfollowApi;
            NetHelper netHelper = new NetHelper();
            netHelper.setUrl(unfollowApi.url);
            netHelper.setParams(unfollowApi.params);
            netHelper.request(new NetHelper.ResponseCallback<NetResultImpl>(NetResultImpl.class) {
                @Override
                public void onResponse(NetResultImpl response) {
                    super.onResponse(response);
                    // The flag changes only on a successful response; otherwise it stays as it
                    // was, so the redraw in onComplete shows the unchanged state.
                    followInfo.followed = false;
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // The guard is released and the button is redrawn here; posting to itemView
                    // runs updateFollow on the UI thread, whatever thread delivers this callback.
                    isRequesting = false;
                    itemView.post(() -> updateFollow(followInfo));
                }
            });
        } else {
            CardApi followApi = followInfo.link.followApi;
            NetHelper netHelper = new NetHelper();
            netHelper.setUrl(followApi.url);
            netHelper.setParams(followApi.params);
            netHelper.request(new NetHelper.ResponseCallback<NetResultImpl>(NetResultImpl.class) {
                @Override
                public void onResponse(NetResultImpl response) {
                    super.onResponse(response);
                    // Same as the unfollow branch, but a successful response marks the entity as
                    // followed.
                    followInfo.followed = true;
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    isRequesting = false;
                    itemView.post(() -> updateFollow(followInfo));

                }
            });
        }
    }

}
