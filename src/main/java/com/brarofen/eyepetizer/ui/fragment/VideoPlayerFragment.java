/*
 * Plays a run of videos from a shared data list, starting at the page and item index given in the
 * arguments. onCreateView builds the player, wires its listeners, reads the arguments, registers
 * as a data listener and calls refreshVideoList, where updateCurrentPage picks and plays the
 * current video and updateNextPage picks the one offered by the next button. When a page has no
 * items, it sets waitingForData and calls loadMore; onLoadDone then repeats the refresh after an
 * ADD. playNextVideo and advanceItem move the page and item indices forward. A network watcher can
 * pause playback and show a continue-or-pause dialog when the network type changes from 1 to 0.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.base.log.Log;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.view.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.videoplayer.VideoControllerView;
import com.brarofen.eyepetizer.util.NetworkWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.FeatureSwitch;
import common.FragmentStateChecker;
import common.ListItem;
import common.MediaRetryListener;
import common.NextVideoClickListener;
import common.PauseDialogClickListener;
import common.ContinueDialogClickListener;
import common.PlayerCompletionListener;
import common.PlayerErrorListener;
import common.PlayerPreparedListener;
import common.VideoControllerBinder;
import common.VideoLogHelper;
import common.VideoPlayer2;
import common.ViewInflater;

public class VideoPlayerFragment extends BaseLoggerFragment implements
    NetworkWatcher.NetworkTypeListener, DataLoadListener {

  private static final String TAG = VideoPlayerFragment.class.getSimpleName();

  private VideoPlayer2 player;
  @BindView(R.id.video_player_controller) public VideoControllerView videoControllerView;
  private int savedPosition;
  /**
   * Set only when this fragment calls loadMore; onLoadDone ignores loads it did not ask for.
   */
  private boolean waitingForData = false;
  private boolean resumed = true;

  private int networkType = NetworkUtil.getNetworkType();
  /**
   * Once true, playVideo no longer registers the watcher and onNetworkTypeChanged never pauses
   * again.
   */
  private boolean cellularPaused = false;
  private boolean networkWatcherRegistered = false;

  private RelativeLayout rootLayout;
  private MediaErrorContainer errorContainer;

  private VideoModel currentVideo;
  private VideoModel nextVideo;

  private DataListHelper dataListHelper;
  private int itemIndex;
  private int pageIndex;
  /**
   * Per-page caches; the first element's page index is what tells whether a cache still matches.
   */
  private List<VideoModel> currentPageVideos = new ArrayList<VideoModel>();
  private List<VideoModel> nextPageVideos = new ArrayList<VideoModel>();

  /**
   * One listener is reused; setNextVideo swaps in null when there is no next video, which hides
   * the action.
   */
  private View.OnClickListener nextClickListener = new NextVideoClickListener(this);

  public static VideoPlayerFragment newInstance(DataListHelper dataListHelper, int pageIndex, int itemIndex) {
    VideoPlayerFragment fragment = new VideoPlayerFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", dataListHelper);
    bundle.putInt("argu_video_page_index", pageIndex);
    bundle.putInt("argu_video_item_index", itemIndex);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_video_player, container, false);
    ButterKnife.bind(this, rootLayout);

    player = new VideoPlayer2(getActivity());
    RelativeLayout.LayoutParams videoParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    videoParams.addRule(RelativeLayout.CENTER_VERTICAL);
    videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rootLayout.addView(player.getVideoView(), 0, videoParams);

    player.setOnCompletionListener(new PlayerCompletionListener(this));
    player.setOnErrorListener(new PlayerErrorListener(this));
    player.setOnPreparedListener(new PlayerPreparedListener(this));
    videoControllerView.setVideoView(player);
    videoControllerView.setNextListener(nextClickListener);

    // Without arguments no data listener is registered and no video is played; the bare layout is
    // returned.
    if (getArguments() == null) {
      if (FragmentStateChecker.shouldFinishHost(this)) {
        getActivity().finish();
      }
      return rootLayout;
    }

    Bundle arguments = getArguments();
    dataListHelper = arguments.getParcelable("argu_data_list_helper");
    itemIndex = arguments.getInt("argu_video_item_index");
    pageIndex = arguments.getInt("argu_video_page_index");
    // Registered before refreshVideoList because a loadMore it triggers reports back through
    // onLoadDone.
    dataListHelper.getDataList().addListener(this);
    refreshVideoList();

    ((VideoPlayerActivity) getActivity()).setControllerView(videoControllerView);
    return rootLayout;
  }

  private boolean isVideoDownloaded(VideoModel video) {
    DownloadInfo downloadInfo = DownloadInfo.findByUrl(video.getPlayUrl());
    // Counts as downloaded only with a SUCCESS record for the play URL and the file still present
    // on disk.
    return downloadInfo != null && downloadInfo.status == DownloadInfo.Status.SUCCESS &&
            new File(downloadInfo.filePath).exists();
  }

  private void refreshVideoList() {
    // Order matters: updateNextPage reads itemIndex and currentPageVideos as updateCurrentPage
    // leaves them.
    updateCurrentPage();
    updateNextPage();
  }

  private void updateCurrentPage() {
    // Skips rebuilding when the cache already holds this page's videos.
    if (!CollectionUtils.isEmpty(currentPageVideos) &&
            currentPageVideos.get(0).getPageIndex() == pageIndex) {
      return;
    }

    List<ListItem> items = dataListHelper.getDataList().getItems(pageIndex);
    if (CollectionUtils.isEmpty(items)) {
      waitingForData = true;
      dataListHelper.getDataList().loadMore();
      return;
    }

    if (items.size() <= itemIndex) {
      // something wrong here.
      getActivity().onBackPressed();
      return;
    }

    // Walking from the end, non-video items before the last matching video are counted and then
    // subtracted; for [Header, Video, Video, Footer] and itemIndex 2 the count is 1, giving video
    // index 1.
    int releatedItems = 0;
    boolean foundItem = false;
    currentPageVideos.clear();
    for (int i = items.size() - 1; i >= 0; i--) {
      ListItem item = items.get(i);
      if (item instanceof VideoModel) {
        if (((VideoModel) item).getPageIndex() == pageIndex) {
          currentPageVideos.add(0, (VideoModel) item);
          foundItem = true;
        }
      } else {
        if (foundItem) {
          releatedItems++;
        }
      }
    }
    // Clamped so a large count cannot make the index negative.
    itemIndex = Math.max(0, itemIndex - releatedItems);

    if (CollectionUtils.isEmpty(currentPageVideos) || itemIndex >= currentPageVideos.size()) {
      getActivity().onBackPressed();
      return;
    }

    VideoModel video = currentPageVideos.get(itemIndex);
    playVideo(video);
    Log.d(TAG, "refresh data currentVideo " + video.getTitle()
        + " nextVideo: " + (nextVideo == null ? "null" : nextVideo.getTitle())
        + " pageIndex: " + pageIndex + " itemIndex: " + itemIndex);
  }

  private void updateNextPage() {
    int nextPageIndex = pageIndex;
    // The last video on a page takes its next video from the following page; with 3 videos,
    // itemIndex 1 gives same-page index 2, itemIndex 2 gives next-page index 0.
    if (itemIndex + 1 >= currentPageVideos.size()) {
      nextPageIndex = pageIndex + 1;
    }

    if (CollectionUtils.isEmpty(nextPageVideos) ||
        nextPageVideos.get(0).getPageIndex() != nextPageIndex) {
      List<ListItem> items = dataListHelper.getDataList().getItems(nextPageIndex);
      if (CollectionUtils.isEmpty(items)) {
        // Nothing left to load means there is no next video; otherwise waits for onLoadDone.
        if (!dataListHelper.getDataList().hasMore()) {
          setNextVideo(null);
        } else {
          waitingForData = true;
          dataListHelper.getDataList().loadMore();
        }
        return;
      }
      nextPageVideos.clear();
      for (ListItem item : items) {
        if (item instanceof VideoModel) {
          nextPageVideos.add((VideoModel) item);
        }
      }
      // A page holding no videos leaves no next video and ends here.
      if (CollectionUtils.isEmpty(nextPageVideos)) {
        setNextVideo(null);
        return;
      }
    }

    VideoModel video = nextPageVideos.get(nextPageIndex == pageIndex ? itemIndex + 1 : 0);
    setNextVideo(video);
    Log.d(TAG, "refresh data nextVideo " + video.getTitle()
        + " nextVideo: " + (nextVideo == null ? "null" : nextVideo.getTitle())
        + " pageIndex: " + pageIndex + " itemIndex: " + itemIndex);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops this view's player and drops its source; the next view makes its own player.
    player.reset();
    // Unregisters only if playVideo registered, keeping the two calls paired.
    if (networkWatcherRegistered) {
      EyepetizerApplication.getInstance().getNetworkWatcher().unregisterNetworkListener(this);
    }

    if (dataListHelper != null) {
      dataListHelper.getDataList().removeListener(this);
    }
  }

  @Override public void onPause() {
    super.onPause();
    videoControllerView.resumeControls();
    // Saved so onResume can seek back; a position of 0 skips the seek.
    savedPosition = player.getCurrentPosition();
    setResumed(false);
  }

  @Override public void onResume() {
    super.onResume();
    if (savedPosition > 0) {
      player.seekTo(savedPosition);
      videoControllerView.showControls(true);
    }
    VideoControllerBinder.bind(this, videoControllerView);
  }

  @Override protected String getPageName() {
    return EyepetizerLogger.PageName.VIDEO_PLAYER + "/"
        + (currentVideo == null ? "null" : currentVideo.getModelId());
  }

  public void setResumed(boolean value) {
    resumed = value;
  }

  public boolean isPlaybackResumed() {
    return resumed;
  }

  private void playVideo(VideoModel video) {
    // Registers the watcher only while not paused for network, with type non-zero or the video
    // downloaded, and the switch enabled (default true); any other case sets cellularPaused, which
    // blocks later registration and prompts.
    if (!cellularPaused && (networkType != 0 || isVideoDownloaded(video))
        && FeatureSwitch.isEnabled("ENABLE_CELLULAR_NOTIFICATION", true)) {
      if (!networkWatcherRegistered) {
        EyepetizerApplication.getInstance().getNetworkWatcher().registerNetworkListener(this);
        networkWatcherRegistered = true;
      }
    } else {
      cellularPaused = true;
    }
    // Resets only when switching to a different model id; the first video, with currentVideo null,
    // skips it.
    if (currentVideo != null && currentVideo.getModelId() != video.getModelId()) {
      resetPlayback();
    }
    setResumed(true);
    currentVideo = video;
    videoControllerView.setVideo(currentVideo);

    dataListHelper.getDataList().recordPlayed(currentVideo);
  }

  private void setNextVideo(VideoModel next) {
    nextVideo = next;
    // The controller shows the next action only when a next video exists, so playNextVideo is
    // reached only with nextVideo set.
    videoControllerView.setNextListener(nextVideo == null ? null : nextClickListener);
  }

  private void playNextVideo() {
    videoControllerView.hideShare();
    // Plays first, then advanceItem moves the indices to match the video now playing.
    playVideo(nextVideo);
    advanceItem();
  }

  private void advanceItem() {
    itemIndex++;
    // Past the page end with nothing to load, itemIndex stays past the end and only the next video
    // is cleared.
    if (itemIndex >= currentPageVideos.size()) {
      if (!dataListHelper.getDataList().hasMore()) {
        setNextVideo(null);
      } else {
        // Moves to index 0 of the next page; updateCurrentPage then rebuilds the cache and plays
        // that same video, whose matching id skips the reset.
        itemIndex = 0;
        pageIndex++;
      }
    }

    updateCurrentPage();
    updateNextPage();
    Log.d(TAG, "updateVideoInfos currentItemIndex: " + itemIndex
        + " next: " + (nextVideo == null ? "null" : nextVideo.getTitle()));
  }

  private void finishHost() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  private String getErrorPageName() {
    // Builds a name such as the lower-cased function type plus "/videoplayer/error", or an empty
    // string with no current video.
    return currentVideo != null ?
        currentVideo.getFunctionType().toString().toLowerCase() + "/videoplayer/error" : "";
  }

  private void showErrorView() {
    // Created once and reused; it is added to the layout again only when detached.
    if (errorContainer == null) {
      errorContainer = MediaErrorContainer.create(getActivity());
      errorContainer.setOnRetryListener(new MediaRetryListener(this));
    }
    if (errorContainer.getParent() == null) {
      RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      rootLayout.addView(errorContainer, layoutParams);
    }
    errorContainer.show();

    EyepetizerLogger.logEvent(getActivity(),
            getErrorPageName(), VideoLogHelper.buildParams(currentVideo));
  }

  @Override public void onNetworkTypeChanged(int newNetworkType) {
    // Pauses only on a change from type 1 to type 0 while playing a video that is not downloaded
    // and not already paused for network.
    if (!cellularPaused && player.isPlaying() &&
        newNetworkType == 0 && networkType == 1 &&
        !isVideoDownloaded(currentVideo)) {

      Activity activity = getActivity();
      // Returns before setting cellularPaused, so a later change can still prompt.
      if (activity == null || activity.isFinishing()) {
        return;
      }

      cellularPaused = true;
      player.pause();
      ViewInflater.showDialog(activity,
          "", activity.getString(R.string.non_wifi_play_tips),
          activity.getString(R.string.pause_play),
          activity.getString(R.string.continue_play),
          new PauseDialogClickListener(this), new ContinueDialogClickListener(this));
    }
    // Always records the new type, so the next change compares against it.
    networkType = newNetworkType;
  }

  @Override public void onLoadStart(Op op) {
  }

  @Override public void onLoadDone(Op op, Result result) {
    // Ignores loads this fragment did not start.
    if (!waitingForData) {
      return;
    }
    waitingForData = false;
    // The flag is cleared for every operation, but only ADD triggers a refresh.
    if (Op.ADD == op) {
      refreshVideoList();
    }
  }

  @Override public void onLoadFailed(Exception e) {
    // Clears the flag without retrying; a later loadMore call must set it again.
    waitingForData = false;
  }

  @Override public void onLoadItem(Object item) {

  }
}
