/*
 * A list card that shows a video ad's cover and, when told to auto-play, plays the ad's video
 * inline with a mute toggle. bindAd must first run with a non-null model: it caches the child
 * views that autoPlay and release use, loads the cover, and sets the click action and labels.
 * autoPlay opens the video and listens for player states, starting at the saved position and
 * replaying until the model's play count runs out. release stops playback and stores the position
 * back on the model. The playing flag keeps repeat calls from reopening or re-stopping the video,
 * and detaching unregisters the network listener and releases.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.RightTopLabelPresenter;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import common.logger.Logger;

public class VerticalVideoAdListItem extends LinearLayout implements NetworkWatcher.NetworkChangeListener, AutoPlayable {
  private VrSwitchVideoView videoView;
  private ImageView muteIcon;
  private ImageView endCover;
  private ImageView coverView;
  private boolean playing;
  private VerticalCardAdModel adModel;
  private LinearLayout labelContainer;
  GroupPresenter labelPresenter;

  public VerticalVideoAdListItem(Context context) {
    super(context);
  }


  public VerticalVideoAdListItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalVideoAdListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Reports a play to the ad tracker only for starts from position 0, which covers the first play
   * and each replay but not a resume from a saved position.
   */
  static void playFrom(VerticalVideoAdListItem view, int startPosition) {
    if (startPosition == 0 && view.adModel != null) {
      AdTrackerHelper.getInstance().trackPlayList(view.adModel.getTrackingData());
    }
    view.videoView.seekTo(startPosition);
    view.videoView.start();
  }

  public static VerticalVideoAdListItem create(Context context) {
    // The layout's root must be this class, since the inflated view is cast to it.
    return (VerticalVideoAdListItem) LayoutInflater.from(context).inflate(R.layout.video_ad_card_listitem, null, false);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    NetworkUtil.getNetworkType();
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
    Logger.debug("Robin", "autoplay  onAttachedToWindow ");

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releasing here saves the playback position on the model, so the same model played again
    // resumes from it.
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    release();
    Logger.debug("Robin", "autoplay  onDetachedFromWindow ");
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public void onNetworkChanged(int networkType) {

  }

  @Override
  public void onPlayStateReset() {

  }

  private void updateMuteIcon() {
    if (videoView == null || adModel == null || muteIcon == null) {
      return;
    }
    if (adModel.isMute()) {
      muteIcon.setImageResource(R.drawable.video_mute_close_icon_listitem);
      videoView.setVolume(0.0F, 0.0F);
    } else {
      muteIcon.setImageResource(R.drawable.video_mute_open_icon_listitem);
      videoView.setVolume(1.0F, 1.0F);
    }
  }

  @Override
  public View getView() {
    // Until bindAd has found the video view, the card itself stands in.
    return videoView != null ? videoView : this;
  }

  @Override
  public synchronized void autoPlay() {
    if (playing || adModel == null) {
      return;
    }
    // The whole tracking list goes to the player, but only if at least one entry has non-empty
    // monitor positions.
    if (adModel.getTrackingData() != null && adModel.getTrackingData().size() > 0) {
      for (int i = 0; i < adModel.getTrackingData().size(); i++) {
        if (!TextUtil.isEmpty(adModel.getTrackingData().get(i).getMonitorPositions())) {
          videoView.setAdTrackModel(adModel.getTrackingData());
          break;
        }
      }
    }
    String playUrl = adModel.getUrl();

    if (!TextUtils.isEmpty(playUrl) && adModel.canPlayByCount()) {
      coverView.setVisibility(View.VISIBLE);
      videoView.setStateChangeListener(new PlayerEventDispatcher.PlayerStateListener() {
        @Override
        public void onStateChanged(int newState) {
          // State 31 counts one play, then replays from 0 while the model still allows more plays.
          // Otherwise it hides the mute and end images and releases, which restores the cover.
          if (newState == 31) {
            adModel.addPlayCount();
            if (videoView != null && adModel.canPlayByCount()) {
              playFrom(VerticalVideoAdListItem.this, 0);
            } else {
              if (muteIcon != null) {
                muteIcon.setVisibility(View.GONE);
              }
              if (endCover != null) {
                endCover.setVisibility(View.GONE);
              }
              release();
            }
          } else if (newState == 12) {
            // State 12 hides the cover and starts from the position release last saved; when that
            // position is 0, playFrom also reports a play.
            coverView.setVisibility(View.INVISIBLE);
            Logger.debug("Robin", "ad prepare :" + adModel.getPlayStartPosition());
            playFrom(VerticalVideoAdListItem.this, adModel.getPlayStartPosition());
          }
        }
      });

      // VR mode is on only for 360 videos, and it is set before the URL is opened.
      videoView.setVirMode(adModel.getVideoType() == VideoModel.VideoType.VR_360);
      videoView.openVideo(playUrl);

      if (muteIcon == null) {
        muteIcon = (ImageView) findViewById(R.id.mute_icon);
      }
      // Applies the model's mute state to both the icon and the player volume.
      updateMuteIcon();
      muteIcon.setVisibility(VISIBLE);
      muteIcon.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (adModel != null) {
            // Mute state lives on the model, so it survives release and later autoPlay calls.
            adModel.toggleMute();
            updateMuteIcon();
          }
        }
      });
      Logger.debug("Robin", "autoplay  openVideo " + playUrl);
      playing = true;
      return;
    }
    // With no URL, or with the play count used up, only the cover is shown and playing stays
    // false, so a later call tries again.
    coverView.setVisibility(View.VISIBLE);
  }

  @Override
  public synchronized void release() {
    // When not playing there is nothing to stop, so repeated calls do nothing.
    if (!playing) return;
    playing = false;
    if (muteIcon != null) {
      muteIcon.setOnClickListener(null);
    }
    if (videoView == null) return;
    // The state listener is removed before stopping, so later player state changes no longer reach
    // this card.
    videoView.setStateChangeListener(null);
    videoView.pause();
    if (adModel != null) {
      // Read before stopPlayback; the state 12 handler resumes from this position.
      adModel.setPlayStartPosition(videoView.getCurrentPosition());
    }
    videoView.stopPlayback();

    if (coverView != null) {
      coverView.setVisibility(View.VISIBLE);
    }
  }

  public void bindAd(VerticalCardAdModel model) {
    // Rebinding the same model is allowed; the cover, click action and labels are reapplied either
    // way.
    if (adModel != model) {
      adModel = model;
    }
    if (adModel != null) {
      // Child views are looked up once and cached for later binds.
      if (coverView == null) {
        coverView = (ImageView) findViewById(R.id.video_thumbnail);
      }
      coverView.setVisibility(View.VISIBLE);
      ImageLoader.loadAnimatedImage(coverView, adModel.getCoverImageUrl(), false);
      if (muteIcon == null) {
        muteIcon = (ImageView) findViewById(R.id.mute_icon);
      }

      if (endCover == null) {
        endCover = (ImageView) findViewById(R.id.video_end);
      }

      endCover.setVisibility(VISIBLE);

      // Only the icon is reset here; the volume follows the model's mute flag once autoPlay calls
      // updateMuteIcon.
      muteIcon.setImageResource(R.drawable.video_mute_close_icon_listitem);

      if (videoView == null) {
        videoView = (VrSwitchVideoView) findViewById(R.id.videoview);
      }

      if (videoView != null) {
        // Clips the video to the rounded outline defined below.
        videoView.setOutlineProvider(new RoundCornerOutlineProvider());
        videoView.setClipToOutline(true);
      }

      final Action clickAction = adModel.getAction();
      // A null action clears any listener from an earlier bind, so the card stops reacting to
      // clicks.
      if (clickAction == null) {
        setOnClickListener(null);
      } else {
        setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // A click records the ad click and a log event before running the action.
            AdTrackerHelper.getInstance().trackClickList(adModel.getTrackingData());
            ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD,
                SensorsLogConst.ClickAction.REDIRECT, adModel.getLogTitle(),
                adModel.getActionUrl(), adModel);
            clickAction.run(v);
          }
        });
      }

      if (labelContainer == null) {
        labelContainer = (LinearLayout) findViewById(R.id.label_container);
      }
      // A new label presenter is built on every bind, holding one RightTopLabelPresenter at index
      // 0.
      labelPresenter = new GroupPresenter(labelContainer, null);
      labelPresenter.addPresenter(0, new RightTopLabelPresenter(), false);
      labelPresenter.bind(adModel);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public class RoundCornerOutlineProvider extends ViewOutlineProvider {

    private float cornerRadius;

    @Override
    public void getOutline(View view, Outline outline) {
      // Radius is 4dp converted to pixels on each call; the rectangle spans from the view's
      // top-left corner to its right coordinate and its full height.
      cornerRadius = ManagerUtils.dpToPxFloat(4.0F);
      // Padding
      int left = 0;
      int top = 0;
      int right = view.getRight() - left;
      int bottom = view.getBottom() - view.getTop() - top;

      outline.setRoundRect(new Rect(left, top, right, bottom), cornerRadius);
    }
  }
}
