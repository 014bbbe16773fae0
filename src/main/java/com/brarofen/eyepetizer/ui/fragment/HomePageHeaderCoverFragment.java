/*
 * Shows one video's cover image in a home page header and, while the fragment is both resumed and
 * visible to the user, swaps it for a looping video played from a completed download of that
 * video. refreshPlayback makes every decision between playing and showing the cover. onResume,
 * onPause, setUserVisibleHint and the download status listener each update state and then call it.
 * The shared playerActive flag keeps playback from restarting while it runs. Tapping the header
 * builds a local video list from the fragment arguments and runs the current video's action.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.LocalVideoList;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadStatusListener;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.listener.StateChangeListener;

import java.io.File;
import java.util.List;

public class HomePageHeaderCoverFragment extends BaseTrackingFragment {

  private static final DownloadInfo.Type TOP_ISSUE_TYPE = DownloadInfo.Type.TOP_ISSUE_VIDEO;
  /**
   * True from the moment local playback starts until it is released; refreshPlayback returns early
   * while it is set, so repeated visibility or resume events do not restart the video.
   */
  private boolean playerActive;
  private VideoModel currentVideo;
  private List<VideoModel> videoList;
  private DataListHelper dataListHelper;
  @BindView(R.id.cover)
  SimpleDraweeView cover;
  @BindView(R.id.video_view)
  VrSwitchVideoView videoView;
  /**
   * Set in onResume and cleared in onPause, because getUserVisibleHint alone does not show whether
   * the fragment is in the foreground.
   */
  private boolean resumed;
  /**
   * Index into videoList taken from the arguments; it is also reported as the log index and set as
   * the item index on click.
   */
  private int position;

  private LogModel logModel = new LogModel();

  /**
   * Builds a tag unique to this instance from the simple class name followed by the instance hash
   * code; the click handler uses it to key the DataListHelper for this fragment's list.
   */
  static String getFragmentTag(HomePageHeaderCoverFragment fragment) {
    return HomePageHeaderCoverFragment.class.getSimpleName() + fragment.hashCode();
  }

  /**
   * Plays the downloaded file only when the fragment is visible, resumed and holding a video;
   * otherwise it tears playback down and pauses the download. When playback is allowed but no
   * readable completed file exists, it asks the download manager to retry instead, and a later
   * SUCCESS notification calls back here to start playing.
   */
  private void refreshPlayback() {
    if (getUserVisibleHint() && resumed && currentVideo != null) {
      if (playerActive) {
        return;
      }
      String filePath = null;
      DownloadInfo downloadInfo = EyepetizerApplication.getInstance().getDownloadManager()
          .getTask(DownloadInfo.Type.TOP_ISSUE_VIDEO, currentVideo.getId());
      if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.Status.SUCCESS) {
        File file = new File(downloadInfo.filePath);
        // A SUCCESS record whose file is gone or unreadable is deleted so it is not used again;
        // filePath stays null and the retry branch below runs.
        if (file.exists() && file.canRead()) {
          filePath = file.getPath();
        } else {
          EyepetizerApplication.getInstance().getDownloadManager()
              .deleteTask(downloadInfo.type, downloadInfo.contentId);
        }
      }
      if (!TextUtils.isEmpty(filePath)) {
        videoView.setVideoPath(filePath);
        videoView.startPlayback();
        // The cover is hidden rather than removed, so getCoverBitmap can tell from its visibility
        // which view to capture.
        cover.setVisibility(View.INVISIBLE);
        videoView.setStateChangeListener(new StateChangeListener() {
          @Override public void onStateChanged(int state) {
            // state 31: rewind and play again
            if (state == 31) {
              videoView.seekTo(0);
              videoView.startPlayback();
            }
          }
        });
        // Set only after playback has started, so a call that finds no file leaves the next call
        // free to try again.
        playerActive = true;
        return;
      } else {
        if (currentVideo == null) {
          return;
        }
        // Resumes the download; the listener registered in onCreateView calls refreshPlayback
        // again once it reports SUCCESS.
        EyepetizerApplication.getInstance().getDownloadManager()
            .retryTask(TOP_ISSUE_TYPE, currentVideo.getModelId(), false);
        return;
      }
    }
    // Reached when the fragment is hidden, paused or has no video: the player is released, its
    // listener dropped and the cover shown again.
    if (playerActive) {
      playerActive = false;
      videoView.setStateChangeListener(null);
      videoView.releaseVideo();
      cover.setVisibility(View.VISIBLE);
    }
    // The download is paused while the header is off screen and is resumed through retryTask when
    // the fragment becomes eligible again.
    if (currentVideo != null) {
      EyepetizerApplication.getInstance().getDownloadManager()
          .pauseTask(TOP_ISSUE_TYPE, currentVideo.getModelId());
    }
  }

  /**
   * Returns a snapshot of what the header shows right now: a copy of the cover's drawing cache
   * when the cover is visible, otherwise a frame from the video view; either path can yield null.
   */
  public Bitmap getCoverBitmap() {
    Bitmap bitmap;
    if (cover.getVisibility() == View.VISIBLE) {
      cover.setDrawingCacheEnabled(true);
      cover.buildDrawingCache();
      Bitmap drawingCache = cover.getDrawingCache();
      // The cache is copied because disabling the drawing cache on the next line frees it; a
      // missing or recycled cache gives null.
      bitmap = (drawingCache != null && !drawingCache.isRecycled()) ? Bitmap.createBitmap(drawingCache) : null;
      cover.setDrawingCacheEnabled(false);
    } else {
      bitmap = videoView.getBitmap();
    }
    return bitmap;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home_page, container, false);
    ButterKnife.bind(this, view);
    // The creator must supply the "arg_key_video_list" and "position" arguments; with an empty or
    // missing list currentVideo stays null.
    videoList = (List<VideoModel>) getArguments().getSerializable("arg_key_video_list");
    position = getArguments().getInt("position");
    if (!ManagerUtils.isEmptyCollection(videoList)) {
      currentVideo = videoList.get(position);
    }
    // Without a video or a cover, neither the click handler nor the download listener is set up.
    if (currentVideo == null || currentVideo.getCover() == null) {
      return view;
    }
    ImageLoader.loadAnimatedImage(cover, currentVideo.getCover().getHomepage(), false);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A new helper is created on each click, keyed by this fragment's tag and filled with the
        // whole argument list, so the opened page can move through the same videos starting at the
        // tapped one.
        dataListHelper =
            new DataListHelper(VideoListType.LOCAL_VIDEO_LIST, getFragmentTag(HomePageHeaderCoverFragment.this));
        LocalVideoList localVideoList = (LocalVideoList) dataListHelper.getDataList();
        localVideoList.setVideos(videoList);
        localVideoList.refresh(true);
        localVideoList.setCurrentItem(currentVideo);
        currentVideo.setHelper(dataListHelper);
        currentVideo.setItemIndex(position);

        currentVideo.getAction().run(v);
        ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD,
            SensorsLogConst.ClickAction.REDIRECT, "", "", logModel);
      }
    });
    // Removing before adding keeps the same listener from being registered twice for this video
    // when the view is recreated.
    EyepetizerApplication.getInstance().getDownloadManager().getStatusNotifier()
        .removeListener(TOP_ISSUE_TYPE, currentVideo.getModelId(), downloadListener);
    EyepetizerApplication.getInstance().getDownloadManager().getStatusNotifier().addListener(TOP_ISSUE_TYPE, currentVideo.getModelId(), downloadListener);
    return view;
  }

  /**
   * Releases the player and unregisters the download listener with the same type and model id used
   * at registration, before the views go away.
   */
  @Override public void onDestroyView() {
    if (videoView != null) {
      videoView.releaseVideo();
    }
    if (currentVideo != null) {
      EyepetizerApplication.getInstance().getDownloadManager().getStatusNotifier()
          .removeListener(DownloadInfo.Type.TOP_ISSUE_VIDEO, currentVideo.getModelId(), downloadListener);
    }
    super.onDestroyView();
  }

  @Override public void onPause() {
    super.onPause();
    // resumed is updated before refreshPlayback so that call sees the new state.
    resumed = false;
    refreshPlayback();
  }

  @Override public void onResume() {
    super.onResume();
    resumed = true;
    refreshPlayback();
    if (getUserVisibleHint()) {
      ManagerUtils.logShowIfEnabled(logModel);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This can arrive before onCreateView; with currentVideo still null, refreshPlayback returns
    // without touching any view.
    refreshPlayback();
    // A show event is logged here and in onResume, so becoming visible while resumed and resuming
    // while visible each log once.
    if (getUserVisibleHint()) {
      ManagerUtils.logShowIfEnabled(logModel);
    }
  }

  private final DownloadStatusListener downloadListener = new DownloadStatusListener() {
    @Override public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
      if (downloadInfo == null) {
        return;
      }
      // Only SUCCESS triggers refreshPlayback, which then plays only if the fragment is still
      // visible and resumed.
      if (downloadInfo.getStatus() == DownloadInfo.Status.SUCCESS) {
        refreshPlayback();
      }
    }
  };

  /**
   * Supplies the values for the show and click log events, reading currentVideo and position at
   * log time, with "0" as the id and an empty title when no video is set.
   */
  private class LogModel extends Model {

    @Override public TemplateType getModelType() {
      return null;
    }

    @Override public String getLogType() {
      return "dynamic_video_card";
    }

    @Override public String getLogId() {
      return currentVideo != null ? String.valueOf(currentVideo.getModelId()) : String.valueOf(0);
    }

    @Override public int getLogIndex() {
      return position;
    }

    @Override public CharSequence getTitle() {
      return "";
    }

    @Override public String getLogTitle() {
      return currentVideo != null ? currentVideo.getTitle() : "";
    }
  }
}
