/*
 * Shows a large ad card that plays an IVideoBundle's video under a cover image and a duration
 * label. bind attaches the bundle and sets the overlays, and start picks the source and seeks. The
 * player's state callback then plays once prepared, hides the overlays once playback begins and,
 * on completion, counts the play and either loops or resets. Every step shares the playing flag:
 * start sets it before loading so the prepared callback knows to play, and pause, release and
 * resetPlayback clear it. The view listens for network changes only while it is attached to a
 * window.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;

public class AdvertLargeView extends VideoControlFrameLayout implements NetworkWatcher.NetworkChangeListener, IVideoPlayer {

  VrSwitchVideoView videoView;
  EyepetizerSimpleDraweeView coverView;
  CatchImageView playButton;
  CatchImageView muteButton;
  LinearLayout timeLayout;
  CustomFontTextView durationText;
  View timeBackground;

  IVideoBundle bundle;
  String videoUrl;
  private Handler handler;
  boolean playing;
  boolean pendingResume;

  public AdvertLargeView(@NonNull Context context) {
    this(context, null);
  }
  public AdvertLargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public AdvertLargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(2131624776, this, true);
    videoView = findViewById(R.id.video);
    coverView = findViewById(R.id.cover);
    playButton = findViewById(R.id.play_button);
    muteButton = findViewById(R.id.mute_button);
    timeLayout = findViewById(R.id.time_box);
    durationText = findViewById(R.id.duration_text);
    timeBackground = findViewById(R.id.time_background);

    durationText.setVisibility(GONE);
    videoView.setOutlineProvider(new RoundOutlineProvider());
    videoView.setClipToOutline(true);

    // VideoView 视频播放器状态回调
    videoView.setStateChangeListener(state -> {
      // 31: 播放结束
      if (state == 31) {
        // The play is counted and the position zeroed before isCompleted is checked, so start()
        // restarts from 0 while the bundle still allows plays. playing is cleared first so start()
        // skips its already-playing shortcut.
        playing = false;
        if (bundle == null) {
          resetPlayback();
          return;
        }

        bundle.playCountPlus(1);
        // 视频播放完毕就重置进度
        bundle.playPosition(0);

        if (bundle.isCompleted()) {
          resetPlayback();
        } else {
          start();
        }
      } else if (state == 12) {
        // 12: 准备就绪
        if (playing || pendingResume) {
          pendingResume = false;
          updateMuteState();
          playing = true;
          videoView.play();
        }
      } else if (state == 21) {
        // 21: 开始播放
        playing = true;
        showTime(false);
        showCover(false);
      }
    });

    // 静音按钮点击监听
    muteButton.setOnClickListener(v -> {
      if (bundle != null) {
        bundle.toggleMute();
        updateMuteState();
      }
    });
  }

  /**
   * Reached through the handler that showCover(false) posts with what set to 100, so the cover is
   * hidden one message later. Other values are ignored. Subclasses may override it.
   */
  protected void onPlayProgress(int state) {
    if (state == 100) {
      if (coverView != null) {
        coverView.setVisibility(GONE);
      }
    }
  }

  private void resetPlayback() {
    // Pauses, zeroes the saved position and stops the player, then shows the cover and duration so
    // the card looks unplayed.
    playing = false;
    videoView.pause();
    bundle.playPosition(0);
    videoView.stopPlayback();
    showCover(true);
    showTime(true);
  }

  private void updateMuteState() {
    if (bundle == null) {
      muteButton.setImageResource(2131231486);
      videoView.setVolume(0f, 0f);
      return;
    }
    if (bundle.isMute()) {
      muteButton.setImageResource(2131231486);
      videoView.setVolume(0f, 0f);
    } else {
      muteButton.setImageResource(2131231485);
      videoView.setVolume(1f, 1f);
    }
  }

  @Override
  public boolean isAuto() {
    return false;
  }

  @Override
  public VrSwitchVideoView videoView() {
    return videoView;
  }

  @Override
  public IVideoPlayer bind(@NonNull IVideoBundle bundle) {
    videoUrl = "";
    this.bundle = bundle;

    // 加载封面图片
    ImageLoader.loadAnimatedImage(coverView, bundle.cover(), false);

    // 赋值UI时间控件
    durationText.setText(this.bundle.duration() != null ? this.bundle.duration().text : "");
    // 静音控件
    updateMuteState();
    // A view rebound while still playing keeps the overlays hidden only when it is 100 percent
    // visible; otherwise playback is reset.
    if (playing) {
      if (ViewVisibilityUtils.getVisiblePercent(this) == 100) {
        showCover(false);
        showTime(false);
      } else {
        resetPlayback();
      }
    } else {
      showCover(true);
      showTime(true);
    }
    return this;
  }

  @Override
  public IVideoBundle getBundle() {
    return bundle;
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public void load(String url) {
    videoUrl = url;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    NetworkUtil.getNetworkType();
    // Added here and removed in onDetachedFromWindow, so the watcher holds this listener only
    // while the view is attached.
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
  }

  @Override
  public synchronized void pause() {
    videoView.pause();
    playing = false;
    if (bundle !=  null) {
      // The saved position lets the next start() resume here, since start() passes
      // bundle.playPosition().
      int position = videoView.getCurrentPosition();
      // 视频暂停时缓存播放进度
      bundle.playPosition(position);
    }
    showCover(true);
    showTime(true);
  }

  @Override
  public synchronized void release() {
    // 如果没有播放就什么都不干
    if (!playing) {
      return;
    }
    // Unlike pause, this goes through resetPlayback, so the saved position returns to 0.
    resetPlayback();
  }

  @Override
  public IVideoPlayer showCover(boolean isShow) {
    if (isShow) {
      coverView.setVisibility(VISIBLE);
    } else {
      // Hiding is deferred: a message with what set to 100 is posted with a 1 ms delay. Its
      // callback runs onCoverHidden and then onPlayProgress, which sets the cover GONE. Nothing is
      // posted when the cover is already GONE.
      if (coverView.getVisibility() != GONE) {
        if (handler == null) {
          // Created lazily on the first hide. Handler(Callback) binds to the looper of the thread
          // that creates it.
          handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
              if (msg != null) {
                onCoverHidden();
                onPlayProgress(msg.what);
              }
              return false;
            }
          });
        }
        Message msg = handler.obtainMessage(100, null);
        handler.sendMessageDelayed(msg, 1);
      }
    }
    return this;
  }

  @Override
  public IVideoPlayer showSpeaker(boolean speaker) {
    return this;
  }

  @Override
  public IVideoPlayer showTime(boolean isShow) {
    if (isShow) {
      durationText.setVisibility(VISIBLE);
    } else {
      durationText.setVisibility(GONE);
    }
    return this;
  }

  @Override
  public synchronized void start() {
    if (bundle != null) {
      start(bundle.playPosition());
    } else {
      start(0);
    }
  }

  @Override
  public synchronized void start(int startPosition) {
    // 如果已经在播放, 隐藏封面时间
    if (playing) {
      showTime(false);
      showCover(false);
      return;
    }
    // 播放时隐藏封面和时间, 后面判断不符合播放条件不隐藏
    // 排除视频为空或已播完, 或是加载模式不为1
    if (bundle == null
            || bundle.isCompleted()
            || TextUtil.isEmpty(bundle.video())
            || bundle.loadingMode() != 1) {
      showTime(true);
      showCover(true);
      return;
    }

    // 设置播放状态
    playing = true;
    // Source order: the bundle's preloaded video, then the ad cache file for videoId if it is
    // readable, then the remote video URL.
    String video = bundle.preVideo();
    // 预加载视频不存在
    if (TextUtils.isEmpty(video)) {
      // 获取缓存视频
      video = AdCacheHelper.getAdVideoPathById(bundle.videoId());
      // 检查缓存视频状态
      if (!AdCacheHelper.isFileReadable(video)) {
        video = bundle.video();
      }
    }
    videoUrl = video;
    // 设置VR模式并加载视频
    videoView.setVirMode(!"normal".equals(bundle.videoType()));
    videoView.setVideoPath(videoUrl);
    // The bundle's saved position wins over startPosition. For example, a saved 0 and a
    // startPosition of 5000 store 5000 in the bundle and seek there. Playback itself begins in the
    // prepared-state callback, not here.
    if (bundle.playPosition() > 0) {
      // 恢复播放进度
      videoView.seekTo(bundle.playPosition());
    } else if (startPosition > 0) {
      bundle.playPosition(startPosition);
      videoView.seekTo(startPosition);
    }
  }

  /**
   * Empty hook that runs when the deferred cover-hide message arrives, before onPlayProgress.
   */
  protected void onCoverHidden() {
  }

  public void onBufferUpdate(int percentsLoaded) {
  }

  @Override
  public String videoId() {
    return bundle != null ? bundle.videoId() : "";
  }

  @Override
  public IVideoController proxyController() {
    return null;
  }

  @RequiresApi(api = 21)
  static class RoundOutlineProvider extends ViewOutlineProvider {
    private float radius;

    public RoundOutlineProvider() {
    }

    @Override
    public void getOutline(View view, Outline outline) {
      int bottom;
      int paddingTop;
      int paddingLeft = 0;
      int paddingRight = 0;
      int paddingBottom = 0;
      // The radius is recomputed from dp on every call. Since every padding term is 0, the
      // rectangle spans from the origin to view.getRight() across and the view's height down.
      radius = ManagerUtils.dpToPxFloat(4f);
      int left = 0;
      int top = 0;
      bottom = view.getBottom() - view.getTop();
      paddingTop = 0;
      left = left + paddingLeft;
      top = top + paddingTop;
      int right = view.getRight() - (paddingLeft + paddingRight);
      bottom -= paddingBottom + paddingTop;
      Rect selfRect = new Rect(left, top, right, bottom);
      outline.setRoundRect(selfRect, radius);
    }
  }
}
