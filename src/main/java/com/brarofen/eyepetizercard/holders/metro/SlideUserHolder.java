/*
 * Binds a metro card for a user: avatar, nick, a counts line and a follow button, with the item
 * resized on each bind to a width given at construction. Clicking the card opens the bound item's
 * link, and clicking the avatar opens the user's own link when one is set. updateFollow draws the
 * follow button from MetroData.followed. When the user is not followed, a click sends a signed-out
 * user to the account screen and otherwise calls CardAPIUtil.follow with a SlideUserFollowListener
 * wrapping this holder.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import shared.text.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

public class SlideUserHolder extends BaseCardHolder<Metro> {
    public static final String KEY = "slide_user";
    AvatarView v_author_avatar;
    TextView v_nick;
    TextView v_count;
    ImageView v_follow;
    /**
     * Item width, applied on every bind through setViewWidth.
     */
    int width;
    CardAPIUtil.CardAPIUtilListener cardAPIUtilListener;

    public SlideUserHolder(ViewGroup parent, int width, CardAPIUtil.CardAPIUtilListener cardAPIUtilListener) {
        super(CommonUtils.inflateView(parent, 2131624353, parent));
        this.width = width;
        this.cardAPIUtilListener = cardAPIUtilListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        wrapRoot();
        v_author_avatar = findView(R.id.v_author_avatar);
        v_nick = findView(R.id.v_nick);
        v_count = findView(R.id.v_count);
        v_follow = findView(R.id.v_follow);
        // Reads data at click time, so it follows rebinding and does nothing before the first
        // bind.
        itemView.setOnClickListener(view -> {
            if (data != null) {
                linkClick(data.link, data.trackingData);
            }
        });
    }

    void updateFollow(Metro.MetroData data) {
        // The format string receives the follow count and the fan count, in that order, each
        // passed through StringUtil.appendText.
        v_count.setText(String.format(getString(2131951843), StringUtil.appendText(new StringBuilder(), data.followCount, ""), StringUtil.appendText(new StringBuilder(), data.fansCount, "")));
        // A followed user gets a grey button and no click listener, so a reused holder drops the
        // follow action from its previous item.
        if (data.followed) {
            v_follow.setImageResource(2131755046);
            v_follow.setBackgroundColor(Color.parseColor("#bdbdbd"));
            v_follow.setOnClickListener(null);
        } else {
            v_follow.setImageResource(2131755045);
            v_follow.setBackgroundColor(Color.BLACK);
            v_follow.setOnClickListener(view -> {
                // Login is checked at click time, not at bind time.
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    AccountHelper.startAccountActivity(getContext(), false);
                } else {
                    CardAPIUtil.getInstance().follow(data.uid, data.ugcType,
                            new SlideUserFollowListener(this));
                }
            });
        }

    }

    @Override
    protected void onBind(Metro data) {
        try {
            showTracking(data.trackingData);
        } catch (Exception ignore) {
            ignore.getMessage();
        }
        setViewWidth(itemView, width, true);
        Metro.MetroData metroData = data.metroData;
        v_nick.setText(metroData.nick);
        // The avatar is read without a null check, so a missing avatar throws out of onBind.
        v_author_avatar.setAvatar(metroData.avatar.url, metroData.avatar.shape);
        final String link = metroData.link;
        // The listener is cleared when the link is empty so a reused holder does not open the
        // previous user's link.
        if (!TextUtils.isEmpty(link)) {
            v_author_avatar.setOnClickListener(view -> linkClick(link, data.trackingData));
        } else {
            v_author_avatar.setOnClickListener(null);
        }
        updateFollow(metroData);
    }
}
