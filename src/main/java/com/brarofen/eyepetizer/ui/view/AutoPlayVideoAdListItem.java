/*
 * Shows a list card that plays a looping video ad in a VrSwitchVideoView over a cover image.
 * bindAd fills the cover, icon, text, mute button, labels and click action from an
 * AutoPlayVideoAdModel. startPlay then chooses the offline path or, depending on network type and
 * loading mode, the online URL, and a state listener counts plays to loop or stop. The network
 * type is taken on attach and updated from NetworkWatcher callbacks; detaching stops playback and
 * stores the position as the next start position. Linkage ads whose linkage id matches
 * VideoLinkageController's stored value report their geometry there and can adopt a handed-over
 * video view through setVideoView and restoreState.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.RightTopLabelPresenter;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import common.logger.Logger;

public class AutoPlayVideoAdListItem extends LinearLayout implements VideoPlayControl,
        NetworkWatcher.NetworkChangeListener {

  private FixRatioRelativeLayout ratioLayout;
  private VrSwitchVideoView videoView;
  private ImageView coverView;
  /**
   * Cached network type, refreshed on attach and on each onNetworkTypeChanged call, and compared
   * with 1 in startPlay.
   */
  private int networkType;
  /**
   * Guards startPlay against starting twice and makes release a no-op when nothing is playing.
   */
  private boolean playing;
  private AutoPlayVideoAdModel adModel;
  private ImageView muteButton;

  private ImageView icon;
  private TextView titleView;
  private TextView descriptionView;
  private LinearLayout labelContainer;
  GroupPresenter labelPresenter;

  public AutoPlayVideoAdListItem(Context context) {
    super(context);
  }

  public AutoPlayVideoAdListItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayVideoAdListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Inflates without a parent, so the caller supplies layout params when it adds the view.
   */
  public static AutoPlayVideoAdListItem create(Context context) {
    return (AutoPlayVideoAdListItem) LayoutInflater.from(context)
            .inflate(R.layout.listitem_autoply_video_ad, null, false);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.networkType = NetworkUtil.getNetworkType();
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
    Logger.debug("AutoPlay", "autoplay  onAttachedToWindow ");
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    release();
    Logger.debug("AutoPlay", "autoplay  onDetachedFromWindow ");
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }


  @Override
  public synchronized void startPlay() {
    if (playing || adModel == null
            ) {
      return;
    } else if (VideoLinkageController.isVrActive() || (adModel.getDetail() != null && adModel.getDetail().isIfLinkage())) {
      return;
    }
    // The whole track list goes to the video view only when at least one entry has non-empty
    // monitor positions; the first such entry ends the scan.
    if (adModel.getDetail() != null && adModel.getDetail().getAdTrack() != null && adModel.getDetail().getAdTrack().size() > 0) {
      int i = 0;
      while (i < adModel.getDetail().getAdTrack().size()) {
        if (!TextUtil.isEmpty(adModel.getDetail().getAdTrack().get(i).getMonitorPositions()))
        {
          videoView.setAdTrackModel(adModel.getDetail().getAdTrack());
          break;
        }
        i++;
      }
    }
    // The cover is shown before the finished check, so an ad that has used up its plays still
    // shows its cover.
    coverView.setVisibility(View.VISIBLE);
    if (adModel.isPlayFinished()) {
      Logger.debug("AutoPlay", "ddddddd: no play");
      return;
    }

    String url = adModel.getDetail().getOfflinePath();
    if (!TextUtils.isEmpty(url)) {
      Logger.debug("AutoPlay", "ddddddd: offline play");
    } else {
      AutoPlayVideoAdModel.VideoAdDetail detail = adModel.getDetail();
      if (detail != null) {
        int loadingMode = detail.getLoadingMode();
        // With networkType 1 or loadingMode 1 the online URL is used. Otherwise the method returns
        // with playing still false, so a later call can try again.
        if (networkType == 1 || loadingMode == 1) {
          url = adModel.getDetail().getUrl();
          Logger.debug("AutoPlay", "ddddddd: online play");
        } else {
          Logger.debug("AutoPlay", "ddddddd: no play");
          return;
        }
      }
    }

    // On state 31, a matching linkage ad adds one to its cycle count and either stops and posts
    // event 152 with the ad id, or restarts from 0. Other ads add one to their play count and
    // either release or restart. On state 12, the cover is hidden and playback resumes at the
    // saved start position.
    videoView.setStateChangeListener(state -> {
      Log.d("test", "status called" + state);
      if (state == 31) {
        Log.d("test", "initListener() called");
        if (adModel != null) {
          Log.d("test", "initListener() called" + (adModel.getDetail().getLinkageAdId() == VideoLinkageController.getVideoHeight()));

          if (adModel.getDetail().isIfLinkage() && adModel.getDetail().getLinkageAdId() == VideoLinkageController.getVideoHeight()) {
            adModel.setLinkAgeCycleCount(adModel.getCycleCount() + 1);
            if (adModel.isCyclePlayFinished()) {
              stopPlayback();
              RxBus.getInstance().post(new RxEvent(152, adModel.getDetail().getId()));
            } else if (videoView != null) {
              seekAndPlay(0);
            }
          } else {
            adModel.setPlayCount(adModel.getPlayCount() + 1);
            if (adModel.isPlayFinished()) {
              release();
            } else if (videoView != null) {
              seekAndPlay(0);
            }
          }
        }
      } else if (state == 12) {
        Log.d("test", "initListener() called");
        coverView.setVisibility(View.INVISIBLE);
        Logger.debug("AutoPlay", "ad prepare :" + adModel.getPlayStartPosition());
        seekAndPlay(adModel.getPlayStartPosition());
      }
    });
    // VR mode is used only for the VR_360 video type.
    videoView.setVirMode(adModel.getDetail().getVideoType() == VideoModel.VideoType.VR_360);
    videoView.openVideo(url);

    if (muteButton == null) {
      muteButton = findViewById(R.id.mute_button);
    }
    // Applies the model's mute state to the volume before the toggle is wired, so a resumed ad
    // keeps its earlier mute choice.
    updateMuteIcon();
    muteButton.setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                if (adModel != null) {
                  adModel.toggleMute();
                  updateMuteIcon();
                }
              }
            });
    Logger.debug("AutoPlay", "autoplay  openVideo " + url);
    // Set only after the video is opened; every earlier return leaves the item not playing.
    playing = true;
  }

  private void updateMuteIcon() {
    // Does nothing until the view, model and button all exist. Volume is 0 when the model is muted
    // and 1 otherwise.
    if (videoView == null || adModel == null || muteButton == null) {
      return;
    }
    if (adModel.isMute()) {
      muteButton.setImageResource(R.drawable.icn_unmuted);
      videoView.setVolume(0.0f, 0.0f);
    } else {
      muteButton.setImageResource(R.drawable.icn_muted);
      videoView.setVolume(1.0f, 1.0f);
    }
  }
  public void setMuted(boolean muted){
    if(adModel!=null){
      adModel.setMute(muted);
      updateMuteIcon();
    }
  }

  @Override
  public synchronized void release() {
    // Releasing while not playing does nothing, so duplicate detach or completion calls are
    // harmless.
    if (!playing) {
      return;
    }
    stopPlayback();
  }

  private void stopPlayback() {
    // Cleared first so startPlay can run again. The listener is detached before pause and stop so
    // those calls fire no callbacks. The position is read between pause and stop; for example,
    // 7300 becomes the start position used on the next state 12.
    playing = false;
    Logger.debug("AutoPlay", "autoplay  release " + adModel.getDetail().getUrl());
    if (muteButton != null) {
      muteButton.setOnClickListener(null);
    }
    if (videoView == null) {
      return;
    }
    videoView.setStateChangeListener(null);
    videoView.pause();
    if (adModel != null) {
      adModel.setPlayStartPosition(videoView.getCurrentPosition());
    }
    videoView.stop();
    if (coverView != null) {
      // Bringing the cover to the front hides whatever the stopped video surface last showed.
      coverView.bringToFront();
      coverView.setVisibility(View.VISIBLE);
    }
  }

  private void seekAndPlay(int inNum) {
    // Only a start at 0 counts as a fresh play and reports play tracking; resuming at a non-zero
    // position does not.
    if ((inNum == 0) && (adModel != null)) {
      AdTrackerHelper.getInstance().trackPlayList(adModel.getDetail().getAdTrack());
    }
    videoView.seekTo(inNum);
    videoView.start();
  }

  public void bindAd(AutoPlayVideoAdModel ad) {
    // Each view is looked up once and cached. A null ad skips all view setup, and scheduleMeasure
    // then returns at once.
    if (adModel != ad) {
      adModel = ad;
    }
    if (adModel != null) {
      if (coverView == null) {
        coverView = findViewById(R.id.cover_view);
      }
      coverView.setVisibility(View.VISIBLE);
      ImageLoader.loadAnimatedImage(coverView, adModel.getDetail().getImageUrl(), false);
      if (ratioLayout == null) {
        ratioLayout = findViewById(R.id.ratio_layout);
      }
      if (icon == null) {
        icon = (EyepetizerSimpleDraweeView) findViewById(R.id.icon);
      }
      ImageLoader.loadAnimatedImage(icon, adModel.getDetail().getIcon(), false);
      if (titleView == null) {
        titleView = findViewById(R.id.title);
      }
      if (titleView instanceof CustomFontTypeWriterTextView) {
        ((CustomFontTypeWriterTextView) titleView).setUseWriter(false);
      }
      titleView.setText(adModel.getDetail().getTitle());
      if (descriptionView == null) {
        descriptionView = findViewById(R.id.description);
      }
      if (descriptionView instanceof CustomFontTypeWriterTextView) {
        ((CustomFontTypeWriterTextView) descriptionView).setUseWriter(false);
      }
      descriptionView.setText(adModel.getDetail().getDescription());
      if (muteButton == null) {
        muteButton = findViewById(R.id.mute_button);
      }
      // Resets the icon; startPlay applies the real mute state through updateMuteIcon.
      muteButton.setImageResource(R.drawable.icn_unmuted);
      if (videoView == null) {
        videoView = findViewById(R.id.video_view);
      }
      videoView.setOutlineProvider(new RoundOutlineProvider());
      videoView.setClipToOutline(true);
      Action clickAction = adModel.getAction();
      if (clickAction == null) {
        setOnClickListener(null);
      } else {
        // The listener reads adModel when clicked, so tracking and logging use whatever ad is
        // bound at that moment. clickAction stays the one captured here.
        setOnClickListener(
                new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    AdTrackerHelper.getInstance().trackClickList(adModel.getDetail().getAdTrack());

                    ManagerUtils.logClickIfEnabled(
                            SensorsLogConst.ClickElement.CARD,
                            SensorsLogConst.ClickAction.REDIRECT,
                            adModel.getLogTitle(),
                            adModel.getActionUrl(),
                            adModel);
                    clickAction.run(v);
                  }
                });
      }
      if (labelContainer == null) {
        labelContainer = findViewById(R.id.container_label);
      }
      // A new label presenter is built on every bind and replaces the previous one in the field.
      GroupPresenter myGroupPresenter = new GroupPresenter(labelContainer, null);
      myGroupPresenter.addPresenter(0, new RightTopLabelPresenter(), false);
      labelPresenter = myGroupPresenter;
      myGroupPresenter.bind(adModel);
    }
    scheduleMeasure();
  }

  public void setCover(VrSwitchVideoView videoView) {
    // Copies the given view's current frame into the cover, stretched with FIT_XY, and hides the
    // cover once that view renders its first frame. If no bitmap is available it does nothing.
    // coverView must already be bound.
    Bitmap bm = videoView.getBitmap();
    if (bm != null) {
      coverView.setScaleType(ImageView.ScaleType.FIT_XY);
      coverView.setImageBitmap(bm);
      videoView.setOnFirstFrameCallback(() -> {
        coverView.setVisibility(View.INVISIBLE);
        Log.d("test", "hideCover");
      });
    }
  }

  public VrSwitchVideoView getVideoView() {
    return videoView;
  }

  /**
   * Resumes the adopted video at the position kept by the hand-over; null (nothing kept) leaves
   * playback as it is.
   */
  public void restoreState(Integer position) {
    // Goes through seekAndPlay, so a kept position of 0 also reports play tracking.
    if (position != null && videoView != null) {
      seekAndPlay(position);
    }
  }

  public void setVideoView(View newView) {
    // Needs ratioLayout from bindAd. Index 0 puts the adopted view behind the layout's other
    // children, such as the cover.
    ratioLayout.removeView(videoView);
    ratioLayout.addView(newView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    videoView = (VrSwitchVideoView) newView;
    videoView.setOutlineProvider(new RoundOutlineProvider());
    videoView.setClipToOutline(true);
    // Installs the same state handling as startPlay, because the adopted view does not carry this
    // item's listener.
    videoView.setStateChangeListener(state -> {
      Log.d("test", "status called" + state);
      if (state == 31) {
        Log.d("test", "initListener() called");
        if (adModel != null) {
          Log.d("test", "initListener() called" + (adModel.getDetail().getLinkageAdId() == VideoLinkageController.getVideoHeight()));

          if (adModel.getDetail().isIfLinkage() && adModel.getDetail().getLinkageAdId() == VideoLinkageController.getVideoHeight()) {
            adModel.setLinkAgeCycleCount(adModel.getCycleCount() + 1);
            if (adModel.isCyclePlayFinished()) {
              stopPlayback();
              RxBus.getInstance().post(new RxEvent(152, adModel.getDetail().getId()));
            } else if (videoView != null) {
              seekAndPlay(0);
            }
          } else {
            adModel.setPlayCount(adModel.getPlayCount() + 1);
            if (adModel.isPlayFinished()) {
              release();
            } else if (videoView != null) {
              seekAndPlay(0);
            }
          }
        }
      } else if (state == 12) {
        Log.d("test", "initListener() called");
        coverView.setVisibility(View.INVISIBLE);
        Logger.debug("AutoPlay", "ad prepare :" + adModel.getPlayStartPosition());
        seekAndPlay(adModel.getPlayStartPosition());
      }
    });
  }

  @Override
  public View getView() {
    // Falls back to this item until a video view has been found.
    return videoView != null ? videoView : this;
  }

  @Override
  public void onNetworkTypeChanged(int type) {
    this.networkType = type;
  }

  public void reportPosition() {
    // Passes the view's height to setVideoPosition and its width to setListIndex as they stand,
    // along with the on-screen y, the layout, the view and this item.
    int[] location = new int[2];
    videoView.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    VideoLinkageController.setVideoPosition(videoView.getHeight());
    VideoLinkageController.setListIndex(videoView.getWidth());
    Log.d("test", "y:" + y);
    VideoLinkageController.setVideoY(y);
    VideoLinkageController.setFixRatioLayout(ratioLayout);
    VideoLinkageController.setVrVideoHolder(videoView);
    VideoLinkageController.setAutoPlayAdItem(this);
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  public void scheduleMeasure() {
    // Runs only for linkage ads whose linkage id equals the stored value. Posting to the view
    // delays the report until after layout, when the sizes are set.
    if (adModel != null && adModel.getDetail() != null
            && adModel.getDetail().isIfLinkage() &&
            adModel.getDetail().getLinkageAdId() == VideoLinkageController.getVideoHeight()) {
      Log.d("test", "measurePosition() called ");
      videoView.post(this::reportPosition);
    }
  }

  /**
   * Rounds the video view's outline with 4 dp corners, recomputed on each request; at a density of
   * 3 that is 12 px.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public class RoundOutlineProvider extends ViewOutlineProvider {
    private float radius;

    @Override
    public void getOutline(View view, Outline outline) {
      radius = ManagerUtils.dpToPxFloat(4.0f);
      Rect roundRect = new Rect(0, 0, view.getRight() - 0, view.getBottom() - view.getTop() - 0);
      outline.setRoundRect(roundRect, radius);
    }
  }

  @Override
  public void onNetworkConnected() {

  }
}
