/*
 * Binds a Metro item to a waterfall card that shows a square cover, title, author, a type badge
 * and a like toggle. onBind registers the holder on the default EventBus and stores the item's
 * metroData; the like helpers and the event handler read that stored data. onViewRecycled
 * unregisters the holder again. Like and unlike calls go to the card API on an IO thread and
 * deliver results on the main thread. Only a successful response flips the stored flag and icon.
 * Like events posted elsewhere with code 2 update this card when both resource id and type match.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.widget.AvatarView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaterfallHolder extends CardPreHolder<Metro> {

    public static final String KEY = "waterfall_cover_small_image";

    ImageView v_cover;
    AvatarView v_author_avatar;
    CustomFontTextView v_nick;
    CustomFontTextView v_desc;
    ImageView v_like;
    ImageView v_top_right;

    /**
     * Set in onBind and null until the first bind. likeSuccess, cancelLikeSuccess and
     * onMessageEvent therefore require a prior bind.
     */
    private Metro.MetroData mMetroData;

    public WaterfallHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return 2131624367;
    }

    @Override
    protected void onBindBodyStyle(Style style) {

    }

    @Override
    protected void onBindStyle(Style style) {
    }

    /**
     * Returns early when the item is already liked. If the API callback and an EventBus event
     * report the same like, the flag and icon change only once.
     */
    final void likeSuccess() {
        if (mMetroData.liked) {
            return;
        }
        mMetroData.liked = true;
        v_like.setImageResource(2131755058);
    }

    /**
     * Mirrors likeSuccess: does nothing unless the item is currently liked.
     */
    final void cancelLikeSuccess() {
        if (!mMetroData.liked) {
            return;
        }
        mMetroData.liked = false;
        v_like.setImageResource(2131755057);
    }

    /**
     * Logged-out users get the account screen and no request is sent. Otherwise the current liked
     * flag picks unlike or like. Nothing changes locally until onSuccess, so a failed request
     * leaves the flag and icon as they were.
     */
    public void toggleLike(Metro.MetroData data, Metro feed, View view) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.startAccountActivity(getContext(), false, null, null, null);
            return;
        }
        if (data.liked) {
            ApiManager.getCardApi()
                    .doUnlikeItem(data.resourceId, data.resourceType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FastSubscriber<NetResultImpl>() {

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                        }

                        @Override
                        public void onSuccess(NetResult<NetResultImpl> data) {
                            super.onSuccess(data);
                            cancelLikeSuccess();
                        }
                    });

            // Tracking fires right after subscribing, not after the response. Any exception here,
            // such as from a null trackingData, is only printed so it cannot break the click.
            try {
                clickTracking("unlike", feed.trackingData.click);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }
        ApiManager.getCardApi()
                .doLikeItem(data.resourceId, data.resourceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FastSubscriber<NetResultImpl>() {

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(NetResult<NetResultImpl> data) {
                        super.onSuccess(data);
                        likeSuccess();
                    }
                });

        try {
            clickTracking("like", feed.trackingData.click);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        wrapRoot();
        v_cover = findView(2131429844);
        v_author_avatar = findView(2131429795);
        v_nick = findView(2131429942);
        v_desc = findView(2131429850);
        v_like = findView(2131429899);
        v_top_right = findView(2131430006);
        // The listener reads the holder's data when the click happens, so it follows the item
        // bound last. A null item or an empty link does nothing.
        itemView.setOnClickListener(v -> {
            if (data == null || TextUtils.isEmpty(data.link)) {
                return;
            }
            linkClick(data.link, data.trackingData);
        });
    }

    // Keeps the like state in sync with likes changed elsewhere for the same resource
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Expects the event object to be a map holding resourceId, resourceType and isLike. The id
        // and type must both equal this card's values before the state changes.
        if (messageEvent.getCode() == 2) {
            HashMap<String, Object> resultMap = (HashMap<String, Object>) messageEvent.getObject();
            String resultResourceId = (String) resultMap.get("resourceId");
            String resultResourceType = (String) resultMap.get("resourceType");
            boolean isLiked = (boolean) resultMap.get("isLike");
            if (mMetroData.resourceId.equals(resultResourceId) && mMetroData.resourceType.equals(resultResourceType)) {
                if (isLiked) {
                    likeSuccess();
                } else {
                    cancelLikeSuccess();
                }
            }
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Pairs with the registration in onBind. Without it, a recycled holder would keep reacting
        // to like events for its old item.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the cover the same width and height. For example, width 300 makes a 300 by 300 cover
     * and a 300-wide item, and the item's height stays as its layout sets it.
     */
    public void setSize(int width) {
        ViewGroup.LayoutParams coverLayoutParams = v_cover.getLayoutParams();
        coverLayoutParams.width = width;
        coverLayoutParams.height = width;
        v_cover.setLayoutParams(coverLayoutParams);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBind(Metro data) {
        // onBind can run many times on one holder, so registering only when not yet registered
        // avoids a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMetroData = data.metroData;
        Glide.with(getContext()).load(mMetroData.cover.url).into(v_cover);
        v_desc.setText(mMetroData.title);

        if ("video".equalsIgnoreCase(data.type)) {
            visible(v_top_right);
            v_top_right.setImageResource(2131755066);
        } else {
            // A null or non-numeric imageCount counts as 0. For example, "3" shows the multi-image
            // badge, while "1" or "abc" hides it.
            int count = 0;
            try {
                count = Integer.parseInt(mMetroData.imageCount);
            } catch (NumberFormatException ignored) {
            }
            if (count > 1) {
                visible(v_top_right);
                v_top_right.setImageResource(2131755063);
            } else {
                gone(v_top_right);
            }
        }

        // The icon is set on every bind from the bound flag, so a reused view never keeps the
        // previous item's like icon.
        if (mMetroData.liked) {
            visible(v_like);
            v_like.setImageResource(2131755058);
        } else {
            visible(v_like);
            v_like.setImageResource(2131755057);
        }

        // If the author or avatar data is missing, the exception is only printed, so the like
        // button and tracking below still bind.
        try {
            v_author_avatar.setAvatar(mMetroData.author.avatar.url, mMetroData.author.avatar.shape);
            v_nick.setText(mMetroData.author.nick);
            if (!TextUtils.isEmpty(data.metroData.author.link)) {
                v_author_avatar.setOnClickListener(v -> linkClick(data.metroData.author.link, data.metroData.author.trackingData));
            } else {
                v_author_avatar.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lambda reads the mMetroData field when clicked and passes this bind's data as the
        // feed for tracking.
        v_like.setOnClickListener(v -> toggleLike(mMetroData, data, v));
        if (data.trackingData != null) {
            showTracking(data.trackingData);
        }
    }
}
