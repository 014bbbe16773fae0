/*
 * Card holder for a topic introduction: a background cover sized to the content width, a title, a
 * joined tag line and a follow button. onBindBody fills these views and wires the button to
 * toggleFollow. toggleFollow sends a follow or unfollow request depending on the bound data's
 * tagFollowed flag, or opens the account screen when no user is logged in. The request callbacks,
 * FollowListener and UnfollowListener, flip that flag and the button icon, so the flag decides
 * what the next tap does.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Size;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

import java.util.List;

public class TopicIntroHolder extends CardHolder {

    protected CatchImageView v_cover;
    protected TextView v_name;
    protected TextView v_tags;
    protected ImageView v_follow;

    public TopicIntroHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return 2131624365;
    }

    @Override
    protected void initView() {
        super.initView();
        v_cover = (CatchImageView) findView(R.id.v_cover);
        v_name = (TextView) findView(R.id.v_name);
        v_tags = (TextView) findView(R.id.v_tags);
        v_follow = (ImageView) findView(R.id.v_follow);
    }

    public void toggleFollow(Metro.MetroData metroData, View view) {
        // When no user is logged in, only the account screen opens; no request is sent and the
        // follow state is unchanged.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.startAccountActivity(getContext(), false, null, null, null);
        } else {
            // The current flag picks the opposite action. The flag and icon change only in the
            // success callbacks, not here.
            if (metroData.tagFollowed) {
                CardAPIUtil.getInstance().unfollow(metroData.resourceId, metroData.resourceType, new UnfollowListener(this, metroData));
            } else {
                CardAPIUtil.getInstance().follow(metroData.resourceId, metroData.resourceType, new FollowListener(this, metroData));
            }
        }
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        Metro.MetroData metroData = body.metro.metroData;

        // The cover height changes only when there is a background and calcImageSize returns a
        // size; otherwise the height already in the layout params is kept, including one set by an
        // earlier bind.
        Size size = null;
        if (metroData.background != null) {
            size = calcImageSize(metroData.background.imgInfo, CONTENT_WIDTH);
        }
        if (size != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) v_cover.getLayoutParams();
            lp.height = (int) size.height;
            v_cover.setLayoutParams(lp);
        }
        if (metroData.background != null) {
            Glide.with(v_cover).load(metroData.background.url).into(v_cover);
        }
        v_name.setText(metroData.title);

        List<Metro.Tag> tags = metroData.tags;
        if (tags == null || tags.isEmpty()) {
            v_tags.setText("");
        } else {
            // Non-empty titles are joined with " | ", so tags A, "", B give "A | B".
            String tagResult = null;
            for (int i = 0; i < tags.size(); i++) {
                Metro.Tag tag = tags.get(i);
                if (!TextUtils.isEmpty(tag.title)) {
                    tagResult = (!TextUtils.isEmpty(tagResult) ? tagResult + " | " : "") + tag.title;
                }
            }
            v_tags.setText(tagResult);
        }

        // Visibility is reset on every bind because the holder is reused; the button shows only
        // when showFollowBtn is set.
        v_follow.setVisibility(View.GONE);
        if (metroData.showFollowBtn) {
            v_follow.setVisibility(View.VISIBLE);
        }

        //update follow state
        if (metroData.tagFollowed) {
            // These are the same two drawables the follow and unfollow callbacks set, so a rebind
            // shows the same icon as a successful request does.
            v_follow.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131755040));
        } else {
            v_follow.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131755045));
        }

        // The lambda captures this bind's metroData, so a tap acts on the data bound most
        // recently.
        v_follow.setOnClickListener(v -> toggleFollow(metroData, v));
    }
}
