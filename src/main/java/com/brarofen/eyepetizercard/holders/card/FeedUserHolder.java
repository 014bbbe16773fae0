/*
 * Binds a feed card showing one user's avatar, nickname and description, plus a follow button.
 * initView looks up the views once and makes the whole row open the metro link. onBindBody fills
 * the views from the body's metro data on each bind. The button is either a followed icon with no
 * listener, or a follow icon wired to FollowClickListener, whose FollowCallback later switches it
 * to the followed state.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;

public class FeedUserHolder extends CardHolder {
    AvatarView v_avatar;
    ImageView v_action;
    TextView v_name;
    TextView v_desc;

    public FeedUserHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_feed_user;
    }

    @Override
    protected void initView() {
        super.initView();
        matchRoot();

        v_avatar = (AvatarView) findView(R.id.v_avatar);
        v_action = (ImageView) findView(R.id.v_action);
        v_name = (TextView) findView(R.id.v_name);
        v_desc = (TextView) findView(R.id.v_desc);

        // The link is read when the row is clicked, not when it is bound, so it follows the card
        // currently bound. A null anywhere in the chain throws, is caught and printed, and the
        // click does nothing.
        itemView.setOnClickListener(view -> {
            try {
                String link = data.cardData.body.metro.link;
                linkClick(link, data.cardData.body.metro.trackingData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody b) {
        super.onBindBody(b);
        final Metro.MetroData d = b.metro.metroData;

        v_avatar.setAvatar(d.avatar.url, d.avatar.shape);
        v_name.setText(d.nick);
        v_desc.setText(d.description);

        // The avatar opens the user's own link and tracking, not the row's metro link.
        v_avatar.setOnClickListener(view -> linkClick(d.link, d.trackingData));

        // Views are recycled, so each branch sets the listener. Clearing it here stops a follow
        // listener left over from an earlier bind from firing for a user who is already followed.
        if (d.followed) {
            v_action.setImageResource(R.drawable.login_man);
            v_action.setOnClickListener(null);
        } else {
            v_action.setImageResource(R.drawable.follow);
            v_action.setOnClickListener(new FollowClickListener(this, d));
        }

    }

}
