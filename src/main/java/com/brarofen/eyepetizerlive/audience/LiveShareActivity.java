/*
 * Shows a share sheet for a live room, built from a RoomInfo passed as JSON in the "live_json"
 * extra. The activity finishes at once if that extra is missing. The share panel starts below the
 * screen. Once layout has measured it, initShareContent sizes the cover area to fill the rest of
 * the screen, adds the share image and slides the panel up. Back, a tap on the container and a
 * dismissed share view all run translateOut, which slides the panel down, fades the container and
 * only then lets the activity close.
 */
package com.brarofen.eyepetizerlive.audience;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.brarofen.base.R;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;
import com.brarofen.eyepetizer.ui.view.share.LiveShareViewWithViewPager;
import com.brarofen.eyepetizer.ui.view.share.ShareImageView;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveShareActivity extends BaseActivity {

  static final String TAG = LiveShareActivity.class.getSimpleName();
  @BindView(R.id.container)
  ViewGroup container;
  @BindView(R.id.share_video)
  LiveShareViewWithViewPager shareView;
  @BindView(R.id.background)
  SimpleDraweeView background;

  /**
   * Both heights are set in initShareContent and then reused as the animation targets in
   * translateIn and translateOut.
   */
  private int shareViewHeight;
  private int coverHeight;
  private RoomInfo mRoomInfo;

  private ShareImageView shareImageView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_share);
    ImmersionBar.with(LiveShareActivity.this).init();
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        mRoomInfo = (new Gson()).fromJson(bundle.getString("live_json"), RoomInfo.class);
      }
    }

    // Returning here matters: everything below calls into mRoomInfo.
    if (mRoomInfo == null) {
      finish();
      return;
    }

    if (shareView != null) {
      List<List<String>> channels = new ArrayList<>();
      List<String> friendChannels = new ArrayList<>();
      List<String> socialNetworks = new ArrayList<>();
      List<String> qq = new ArrayList<>();
      List<String> poster = new ArrayList<>();
      List<String> sinaWeibo = new ArrayList<>();
      List<String> copyLink = new ArrayList<>();
      List<String> qqZone = new ArrayList<>();

      friendChannels.add("0");
      socialNetworks.add("1");
      qq.add("2");
      poster.add("4");
      sinaWeibo.add("6");
      copyLink.add("8");
      qqZone.add("3");

      // The outer list's order sets the order of the entries handed to setShareItems, starting
      // with the poster code; each inner list holds one code string.
      channels.add(poster);
      channels.add(socialNetworks);
      channels.add(friendChannels);
      channels.add(qq);
      channels.add(qqZone);
      channels.add(sinaWeibo);
      channels.add(copyLink);

      shareView.setShareItems(channels, false);
    }


    int screenHeight = SystemUtil.getScreenHeight(LiveShareActivity.this);
    // start with the share panel below the visible screen
    if (AnimatorProxy.NEEDS_PROXY) {
      // The panel's y is set through the nineoldandroids proxy when AnimatorProxy.NEEDS_PROXY is
      // true, and on the view itself otherwise.
      AnimatorProxy.wrap(shareView).setY(screenHeight);
    } else {
      shareView.setY(screenHeight);
    }

    // The work is posted because shareView has no measured height during onCreate; running after
    // layout gives initShareContent a real height.
    shareView.post(() -> initShareContent(screenHeight));
  }

  /**
   * Left with an empty body, so no page-show event is sent from here; onResume logs pageUrl
   * instead.
   */
  @Override
  protected void logPageShow() {
  }

  public void initShareContent(int screenHeight) {
    this.shareViewHeight = shareView.getHeight();
    // For example, a 2000px screen and a 700px panel give a coverHeight of 1300, so the panel's
    // top settles at y=1300.
    this.coverHeight = screenHeight - shareViewHeight;
    // Must run after both heights are set, because it sizes the share image with coverHeight and
    // animates toward it.
    getVideoToShare();
    String cover = "";
    if (mRoomInfo.getCover().getBlurred() != null) {
      cover = mRoomInfo.getCover().getBlurred();
    }

    ImageLoader.loadImage(background, cover, R.color.image_default_color, null);
    container.setOnClickListener(view -> translateOut());
  }

  private void getVideoToShare() {
    shareImageView = ShareImageView.create(this, mRoomInfo, null);
    ViewGroup.LayoutParams mLayoutParams = shareImageView.getLayoutParams();
    if (mLayoutParams == null) {
      mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, coverHeight);
    } else {
      mLayoutParams.height = coverHeight;
    }
    shareImageView.setLayoutParams(mLayoutParams);
    // The image is inserted at index 0, so it is drawn beneath the container's other children.
    container.addView(shareImageView, 0, mLayoutParams);
    shareView.setShareObject(mRoomInfo);
    shareView.setShareViewListener(new ShareViewNew.ShareStateListener() {

      @Override
      public void onShared() {

      }

      @Override
      public void onDismissed() {

        translateOut();
      }
    });
    translateIn();
  }

  @Override
  protected void setStatusBar() {

  }

  private void translateIn() {
    shareView.animate()
      .setDuration(350)
      .y(coverHeight)
      .start();

    // The image starts fully transparent, so it fades in over the same 350 ms as the panel slides
    // up.
    ViewHelper.setAlpha(shareImageView, 0.0f);
    shareImageView.animate()
      .setDuration(350)
      .alpha(1f)
      .start();
  }

  /**
   * The panel slides to coverHeight + shareViewHeight, which is the screen height measured
   * earlier, so it ends fully off screen.
   */
  private void translateOut() {
    shareView.animate()
      .setDuration(350)
      .y(coverHeight + shareViewHeight)
      .setListener(new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {

          try {
            // The base class's onBackPressed is called explicitly because this class's own
            // override would start translateOut again.
            LiveShareActivity.super.onBackPressed();
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      })
      .start();

    container.animate()
      .setDuration(350)
      .alpha(0f)
      .start();

  }

  @Override
  public void onBackPressed() {
    // Pressing back plays the exit animation; the activity closes only when that animation ends.
    translateOut();

  }

  @Override
  protected void onResume() {
    super.onResume();
    ManagerUtils.logEvent(pageUrl());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Turns off the system window transition, since the sheet plays its own exit animation.
    overridePendingTransition(0, 0);
  }

  /**
   * A groupId of "42" and a room name of "Night" give "live_share?id=42&title=Night". The cast
   * makes the call use append(Object).
   */
  @Override
  public String pageUrl() {
    return new StringBuilder("live_share")
      .append("?id=").append(mRoomInfo == null ? "null" : mRoomInfo.getGroupId())
      .append("&title=").append((Object) getVideoTitle())
      .toString();
  }

  private CharSequence getVideoTitle() {
    return mRoomInfo != null ? mRoomInfo.getRoomName() : "";
  }


}
