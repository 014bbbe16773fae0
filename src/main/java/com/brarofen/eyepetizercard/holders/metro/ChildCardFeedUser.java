/*
 * Shows a user row for a Metro item with avatar, nickname, description and a follow button, and
 * opens the user's link on tap. onBind picks the button image from metroData.followed and arms the
 * button only while the user is not followed. followUser then sends a follow request that needs a
 * login, and its result goes to a FollowResultListener holding this holder and the item.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

public class ChildCardFeedUser extends CardPreHolder<Metro> {

  public ChildCardFeedUser(ViewGroup parent) {
    super(parent);
  }


  @Override
  protected int layout() {
    return 2131624312;
  }

  /*************
   *   VIEWS   *
   *************/

  private AvatarView ivAvatar;
  ImageView ivFollow;
  private TextView tvDescription;
  private TextView tvName;

  @Override
  protected void initView() {
    super.initView();
    ivAvatar = findView(R.id.iv_avatar);
    ivFollow = findView(R.id.iv_follow);
    tvName = findView(R.id.tv_name);
    tvDescription = findView(R.id.tv_description);

    // Taps on the row are ignored until both data and metroData are set.
    itemView.setOnClickListener(v -> {
      if (data != null) {
        if (data.metroData != null) {
          linkClick(data.metroData.link, data.metroData.trackingData);
        }
      }
    });
  }

  /*************
   *   BINDS   *
   *************/

  @Override
  protected void onBind(Metro data) {

    try {
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }

    ivAvatar.setAvatar(data.metroData.avatar.url, data.metroData.avatar.shape);
    tvName.setText(data.metroData.nick);
    tvDescription.setText(data.metroData.description);
    // For a followed user the listener is removed, so a reused view does not keep the follow
    // action of an earlier item.
    if (data.metroData.followed) {
      ivFollow.setImageResource(2131755040);
      ivFollow.setOnClickListener(null);
    } else {
      ivFollow.setImageResource(2131755045);
      // Captures this bind's item, so the request targets the user who was shown when the button
      // was armed.
      ivFollow.setOnClickListener(v1 -> followUser(data, v1));
    }
  }

  /**
   * follow User
   *
   * @param v click view
   */
  public void followUser(Metro metroChild, View v) {
    // A logged-out user is sent to the account screen and no request is made.
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.startAccountActivity(getContext(), false, null, null, null);
      return;
    }

    // Sends the item's uid and ugcType; FollowResultListener gets the result along with this
    // holder and the item.
    CardAPIUtil.getInstance()
        .follow(metroChild.metroData.uid, metroChild.metroData.ugcType, new FollowResultListener(this, metroChild));
  }

  private CenterCrop centerCrop = new CenterCrop();
  private GlideCircleTransform glideCircleTransform = new GlideCircleTransform(getContext());
}
