/*
 * Shows a follow or unfollow button for one Follow model. setData copies the model's state and
 * request links, then styles the button. A click either opens the login dialog or sends the
 * request that matches the current state. Only a completed request flips isFollowed and
 * follow.followed, tells the FollowCaller and restyles the button on the UI thread.
 */
package com.brarofen.eyepetizer.cards.widget;

import com.brarofen.eyepetizer.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Follow;

public class FollowView extends CustomFontTextView {

  CardApi followApi;
  CardApi unfollowApi;
  boolean isFollowed = false;
  boolean requesting = false;
  Follow follow;
  FollowCaller followCaller;

  public FollowView(Context context) {
    this(context, null);
  }

  public FollowView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public FollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFontType(TypefaceManager.FontType.HS_MEDIUM);
    setTextSize(10);
    // Gives 10 dp horizontal and 5 dp vertical padding around the 10 sp text.
    setPadding(
      CommonUtils.dpToPx(10f),
      CommonUtils.dpToPx(5f),
      CommonUtils.dpToPx(10f),
      CommonUtils.dpToPx(5f)
    );
    // The caller's onClick receives isFollowed as it stands after the request has been issued.
    setOnClickListener(v -> {
      requestFollowChange();
      if (followCaller != null) {
        followCaller.onClick(isFollowed);
      }
    });
  }

  private void requestFollowChange() {
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(UiUtils.getActivity(this), -1);
    } else {
      // Nothing is sent while a request is flagged as running, or before setData has supplied a
      // Follow.
      if (requesting || follow == null) {
        return;
      }
      // The current state picks the link: a followed item sends unfollowApi, otherwise followApi,
      // each with its own URL and params.
      if (isFollowed) {
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(unfollowApi.url);
        netHelper.setParams(unfollowApi.params);
        netHelper.execute(new NetHelper.ResponseCallback(NetResultImpl.class) {
          @Override
          public void onComplete() {
            super.onComplete();
            // State changes only on completion; onFailure keeps the old state and appearance.
            isFollowed = false;
            follow.followed = false;
            if (followCaller != null) {
              followCaller.onFollowed(false);
            }
            // post queues the restyle on the view's UI thread.
            FollowView.this.post(new Runnable() {
              @Override
              public void run() {
                updateAppearance();
              }
            });
          }

          @Override
          public void onFailure() {
            super.onFailure();
          }

          @Override
          public void onResponse(Object result) {
            super.onResponse((NetResultImpl) result);
          }
        });
      } else {
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(followApi.url);
        netHelper.setParams(followApi.params);
        netHelper.execute(new NetHelper.ResponseCallback(NetResultImpl.class) {
          @Override
          public void onComplete() {
            super.onComplete();
            isFollowed = true;
            follow.followed = true;
            if (followCaller != null) {
              followCaller.onFollowed(true);
            }
            FollowView.this.post(new Runnable() {
              @Override
              public void run() {
                updateAppearance();
              }
            });
          }

          @Override
          public void onFailure() {
            super.onFailure();
          }

          @Override
          public void onResponse(Object result) {
            super.onResponse((NetResultImpl) result);
          }
        });
      }
    }
  }

  private void updateAppearance() {
    // A null model leaves the previous text, colors and background as they were.
    if (follow == null) {
      return;
    }

    // The button is dimmed to half opacity while a request is flagged as running.
    if (requesting) {
      setAlpha(0.5f);
    } else {
      setAlpha(1f);
    }

    if (!follow.followed) {
      setText(follow.textFollow);
      setTextColor(getResources().getColor(2131099789));
      setBackgroundResource(2131231980);
    } else {
      setText(follow.textUnfollow);
      // The followed style is resolved from theme attributes, so it tracks the current theme; the
      // unfollowed style uses fixed resources.
      TypedValue typedValue1 = new TypedValue();
      getContext().getTheme().resolveAttribute(R.attr.followTextColor, typedValue1, true);
      setTextColor(typedValue1.data);
      TypedValue typedValue2 = new TypedValue();
      getContext().getTheme().resolveAttribute(R.attr.followBackground, typedValue2, true);
      setBackgroundResource(typedValue2.resourceId);
    }
  }


  public void setData(Follow follow) {
    // Reset first so that a null model leaves isFollowed false.
    isFollowed = false;
    this.follow = follow;
    if (follow != null) {
      followApi = follow.linkFollow;
      unfollowApi = follow.linkUnfollow;
      isFollowed = follow.followed;
    }
    updateAppearance();
  }

  public void setFollowCaller(FollowCaller followCaller) {
    this.followCaller = followCaller;
  }

  /**
   * onClick reports the state when the button is tapped; onFollowed reports the new state after a
   * request completes.
   */
  public interface FollowCaller {
    void onClick(boolean state);

    void onFollowed(boolean state);
  }

  public void setText(String text) {
    super.setText(text);
  }
}
