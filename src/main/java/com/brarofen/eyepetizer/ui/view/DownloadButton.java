package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadStatusListener;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

/**
 * The cache button of a video: its text shows the video's download state and follows it while a
 * video is set (caching, waiting, paused, failed, cached). Without a download it reads "cache".
 */
public class DownloadButton extends CustomFontTextView {

  private VideoModel video;
  private final DownloadStatusListener statusListener = info -> post(this::renderState);

  public DownloadButton(Context context) {
    super(context);
    renderState();
  }

  public DownloadButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    renderState();
  }

  public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    renderState();
  }

  /**
   * Shows this video's state from now on and stops following the previous one.
   */
  public void setVideo(VideoModel video) {
    stopListening();
    this.video = video;
    if (video != null) {
      DownloadHelper.getInstance().getListeners().addListener(DownloadInfo.Type.VIDEO, video.getId(), statusListener);
    }
    renderState();
  }

  public void bindVideo(VideoModel video) {
    setVideo(video);
  }

  /**
   * Forgets the video and goes back to the plain "cache" look.
   */
  public void reset() {
    stopListening();
    video = null;
    renderState();
  }

  public void resetState() {
    reset();
  }

  private void stopListening() {
    if (video != null) {
      DownloadHelper.getInstance().getListeners().removeListener(DownloadInfo.Type.VIDEO, video.getId(), statusListener);
    }
  }

  private void renderState() {
    DownloadInfo info = video == null ? null : DownloadHelper.getInstance().findVideoInfo(video.getId());
    if (info == null || info.getStatus() == DownloadInfo.Status.DELETED) {
      setText(R.string.cache);
      return;
    }
    switch (info.getStatus()) {
      case SUCCESS:
        setText(R.string.already_cached);
        break;
      case FAILED:
        setText(R.string.cache_failed);
        break;
      case PAUSED:
        setText(R.string.cache_pause);
        break;
      case WAITING:
        setText(R.string.cached_wait);
        break;
      default:
        setText(R.string.cached_start);
        break;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    stopListening();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (video != null) {
      DownloadHelper.getInstance().getListeners().addListener(DownloadInfo.Type.VIDEO, video.getId(), statusListener);
      renderState();
    }
  }
}
