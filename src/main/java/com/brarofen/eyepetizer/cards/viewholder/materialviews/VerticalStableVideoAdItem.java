/*
 * Plays a video ad card with a cover image, a mute toggle, a Wi-Fi label and a promotion strip.
 * bindData resets the per-card state for each new Metro and sets up the views and the label
 * presenter. openVideo picks a cached file or the stream URL and starts loading. onStateChanged
 * then reacts to numeric states from VrSwitchVideoView: it hides or shows the cover, saves and
 * restores the resume position in PlayControlModel, and replays or releases after state 31.
 * isPlaying, playUrl and mNeedCache carry state between these calls, so bindData must come before
 * openVideo.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.liteav.demo.beauty.R;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.viewholder.model.PlayControlModel;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.presenter.RightTopLabelPresenter;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.h;
import com.brarofen.eyepetizer.ui.view.a0;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.List;

public class VerticalStableVideoAdItem extends LinearLayout implements h.n, a0,
    NetworkWatcher.OnNetworkChangeListener {

  protected VrSwitchVideoView vVideoView;
  protected ImageView vVideoCover;
  protected ImageView vMute, vWifiView;
  protected LinearLayout vPromotion;
  /**
   * Current card. bindData compares by reference, so binding the same instance again leaves
   * playback untouched.
   */
  protected Metro cardAdModel;
  /**
   * Per-card playback record holding the mute flag, play count and resume position. bindData
   * creates a new one for each new model.
   */
  protected PlayControlModel playControlModel;
  /**
   * After state 31, if this is set and onComplete returns true, playback is released instead of
   * replayed.
   */
  protected h.k onPlayCompleteListener;
  protected boolean dataChanged;
  protected int previousNetworkType;
  /**
   * Stops openVideo from starting twice. openVideo and state 21 set it. pause, and states 31, 23
   * and -1, clear it.
   */
  protected boolean isPlaying;
  protected GroupPresenter labelPresenter;
  /**
   * Set when openVideo falls back to the stream URL. State 12 reads it.
   */
  private boolean mNeedCache;
  /**
   * Source chosen by the last successful openVideo for this model. bindData clears it. While it is
   * non-empty, openVideo calls Q instead of loading again.
   */
  private String playUrl;

  public VerticalStableVideoAdItem(Context context) {
    this(context, null);
  }

  public VerticalStableVideoAdItem(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  /**
   * Inflates the layout into this view and looks up its children. bindData looks them up again
   * before using them.
   */
  public VerticalStableVideoAdItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(2131559010, this);
    vVideoView = findViewById(R.id.video_view);
    vMute = findViewById(R.id.video_mute);
    vWifiView = findViewById(R.id.wifi_label);
    vVideoCover = findViewById(2131363608);
    vPromotion = findViewById(R.id.promotion);
  }

  /**
   * Returns this in every case, so calls can be chained. Each new model resets playUrl and
   * isPlaying, so the next openVideo runs the full source selection.
   */
  public VerticalStableVideoAdItem bindData(Metro adModel) {
    if (adModel == null) {
      return this;
    }
    if (cardAdModel == adModel) {
      return this;
    }
    cardAdModel = adModel;
    playControlModel = new PlayControlModel(cardAdModel);
    playUrl = null;
    isPlaying = false;
    vVideoCover = (ImageView) findViewById(2131363608);
    vVideoView = (VrSwitchVideoView) findViewById(R.id.video_view);
    vPromotion = (LinearLayout) findViewById(R.id.promotion);
    vWifiView = (ImageView) findViewById(R.id.wifi_label);
    vMute = (ImageView) findViewById(R.id.video_mute);
    // Every new model starts with the cover, Wi-Fi label and mute button visible and the muted
    // icon shown. refreshMute below then sets the icon from the model.
    vVideoCover.setVisibility(View.VISIBLE);
    vWifiView.setVisibility(View.VISIBLE);
    vMute.setVisibility(VISIBLE);
    vMute.setImageResource(2131231229);
    // Clips the video surface to the outline from TextureVideoViewOutlineProvider.
    vVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider());
    vVideoView.setClipToOutline(true);
    // Each click flips the mute flag in playControlModel, then updates the icon and the player to
    // match.
    vMute.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (playControlModel != null) {
          playControlModel.toggleMute();
          refreshMute();
        }
      }
    });
    vVideoView.setStateChangeListener(this);
    ImageLoader.loadAnimatedImage(vVideoCover, cardAdModel.metroData.cover.url, false);
    // The promotion container hosts a GroupPresenter with a RightTopLabelPresenter at index 0,
    // kept in labelPresenter and bound to the card.
    GroupPresenter presenter = new GroupPresenter(vPromotion, null);
    presenter.add(0, new RightTopLabelPresenter(), false);
    labelPresenter = presenter;
    presenter.bind(cardAdModel);
    refreshMute();
    bindPromotion(cardAdModel != null ? cardAdModel.metroData.topTags : null);
    return this;
  }

  void bindPromotion(List<Metro.Tag> topTags) {
    if (vPromotion == null) {
      return;
    }
    if (topTags != null) {
      vPromotion.setVisibility(VISIBLE);
      vPromotion.removeAllViews();
      createTopTags(topTags, vPromotion);
    } else {
      vPromotion.setVisibility(GONE);
    }
  }

  /**
   * Builds a bold white 10dip label with 8dip by 4dip padding that opens tag.link when clicked. It
   * sets a 10dip rightMargin on the lp it receives.
   */
  View createTopTag(Metro.Tag tag, LinearLayout.LayoutParams lp) {
    CustomFontTextView tv = new CustomFontTextView(getContext());
    tv.setFontType("bold");
    tv.setTextColor(getContext().getResources().getColor(R.color.white));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    tv.setBackgroundResource(2131231549);
    tv.setPadding((int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4),
        (int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4));
    tv.setGravity(Gravity.CENTER);
    tv.setText(tag.title);
    tv.setOnClickListener(v -> CardLinkUtils.openLink(getContext(), tag.link));
    lp.rightMargin = (int) DimenUtils.dipToPx(getContext(), 10);
    tv.setLayoutParams(lp);
    return tv;
  }

  /**
   * Each tag gets fresh params, because createTopTag changes them.
   */
  void createTopTags(List<Metro.Tag> tags, ViewGroup parent) {
    if (tags != null) {
      for (Metro.Tag tag :
          tags) {
        parent.addView(createTopTag(tag, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
      }
    }
  }

  @Override
  public void forceLoudSpeaker() {

  }

  @Override
  public View getView() {
    return vVideoView;
  }

  @Override
  public boolean isPlaying() {
    return isPlaying;
  }

  @Override
  public void onConnectivityChanged(int type) {
  }

  /**
   * Every branch reads cardAdModel, and some use playControlModel, so this listener relies on
   * bindData having run first. It is registered only in bindData and openVideo, after both are
   * set.
   */
  @Override
  public void onStateChanged(int state) {
    // State 31 counts one play and resets the resume position to 0. While canPlayByCount allows
    // it, playback restarts unless onPlayCompleteListener.onComplete returns true. Otherwise the
    // mute and Wi-Fi overlays are hidden and playback is released.
    if (state == 31) {
      String videoId = cardAdModel.metroData.videoId;
      isPlaying = false;

      playControlModel.addPlayCount();
      playControlModel.setPlayStartPosition(0);
      if (vVideoView != null && playControlModel.canPlayByCount()) {
        if (onPlayCompleteListener == null || !onPlayCompleteListener.onComplete()) {
          startAfterReady();
        } else {
          release();
        }
      } else {
        if (vMute != null) {
          vMute.setVisibility(View.GONE);
        }
        if (vWifiView != null) {
          vWifiView.setVisibility(View.GONE);
        }
        release();
      }

    } else if (state == 12) {
      // State 12 hides the cover and resumes from the saved start position. If openVideo fell back
      // to the stream URL, it passes a VideoAdInfo to AdCacheHelper.preloadVideoAd. A videoId that is not numeric skips
      // this step.
      vVideoCover.setVisibility(View.INVISIBLE);
      String videoId = cardAdModel.metroData.videoId;
      // Resumes from the position saved by state 23, or from 0 after state 31.
      startAfterReady(playControlModel.getPlayStartPosition());

      if (mNeedCache) {
        try {
          VideoAdInfo videoAdInfo = new VideoAdInfo();
          videoAdInfo.setUrl(cardAdModel.metroData.playUrl);
          // Example: a videoId of "1024" caches under id 1024. The loading mode is 0, and false is
          // passed to preloadVideoAd.
          videoAdInfo.setId(Integer.parseInt(cardAdModel.metroData.videoId));
          videoAdInfo.setLoadingMode(0);
          AdCacheHelper.preloadVideoAd(videoAdInfo, false);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    } else if (state == -1) {
      // States -1 and 0 both show the cover again. Only -1 also clears isPlaying.
      vVideoCover.setVisibility(View.VISIBLE);
      isPlaying = false;
      String videoId = cardAdModel.metroData.videoId;
    } else if (state == 0) {
      vVideoCover.setVisibility(View.VISIBLE);
      String videoId = cardAdModel.metroData.videoId;
    } else if (state == 21) {
      // State 21 marks playback as running and uncovers the video.
      isPlaying = true;
      vVideoCover.setVisibility(View.INVISIBLE);
      String videoId = cardAdModel.metroData.videoId;
    } else if (state == 23) {
      // State 23 saves the current position, so a later state 12 or openVideo resumes from there.
      isPlaying = false;
      String videoId = cardAdModel.metroData.videoId;
      if (playControlModel != null) {
        playControlModel.setPlayStartPosition(vVideoView.getCurrentPosition());
      }

    }
  }

  /**
   * Each call first resets mNeedCache. With no video view it only shows the cover. With no model
   * it releases.
   */
  @Override
  public synchronized void openVideo() {
    mNeedCache = false;
    if (vVideoView == null) {
      isPlaying = false;
      vVideoCover.setVisibility(VISIBLE);
      return;
    }
    if (cardAdModel == null) {
      isPlaying = false;
      release();
      return;
    }

    String videoId = cardAdModel.metroData.videoId;
    // A call that arrives while playback is marked running is ignored.
    if (isPlaying) {
      return;
    }
    isPlaying = true;
    // A source was already chosen for this model, so it calls Q and skips reloading.
    if (!TextUtils.isEmpty(playUrl)) {
      vVideoView.Q();
      return;
    }
    vVideoCover.setVisibility(VISIBLE);
    // prefer a locally cached copy; otherwise stream and cache once prepared
    String cachedPath = AdCacheHelper.getAdVideoPathById(cardAdModel.metroData.videoId());
    // The cached path from AdCacheHelper.getAdVideoPathById is tried first. If AdCacheHelper.isFileReadable rejects it, the stream URL is used and
    // caching is requested.
    if (!AdCacheHelper.isFileReadable(cachedPath)) {
      cachedPath = cardAdModel.metroData.playUrl;
      mNeedCache = true;
    }
    playUrl = cachedPath;
    // Loading starts only with a non-empty source and a play count still within limits. It passes
    // playUrl to M and the saved position to S. Otherwise the cover stays up and isPlaying is
    // cleared again.
    if (!TextUtils.isEmpty(playUrl) && playControlModel.canPlayByCount()) {
      vVideoView.setStateChangeListener(this);
      vVideoView.M(playUrl);
      vVideoView.S(playControlModel.getPlayStartPosition());
    } else {
      vVideoCover.setVisibility(VISIBLE);
      isPlaying = false;
    }
  }

  /**
   * Clears isPlaying before calling N, so a later openVideo is not blocked by the isPlaying guard.
   */
  public void pause() {
    isPlaying = false;
    if (vVideoView != null) {
      vVideoView.N();
    }
  }

  /**
   * Does nothing until bindData has set the model. Otherwise the icon and the V arguments change
   * together, so the button always matches playControlModel.isMute().
   */
  void refreshMute() {
    if (vVideoView != null && playControlModel != null && vMute != null) {
      if (playControlModel.isMute()) {
        vMute.setImageResource(2131231229);
        vVideoView.V(0, 0);
      } else {
        vMute.setImageResource(2131231228);
        vVideoView.V(1, 1);
      }
    }
  }

  /**
   * Release here is only a pause. The model, playUrl and resume position are kept.
   */
  @Override
  public synchronized void release() {
    pause();
  }

  void reset() {
    if (vVideoView != null) {
      vVideoView.a0();
    }
  }

  /**
   * Calls W without seeking. State 31 uses it after the resume position was reset to 0.
   */
  void startAfterReady() {
    if (vVideoView != null) {

      vVideoView.W();
    }
  }

  /**
   * Seeks with S before calling W, so playback continues from the given position.
   */
  void startAfterReady(int currentPosition) {
    if (vVideoView != null) {
      vVideoView.S(currentPosition);
      vVideoView.W();
    }
  }
}
