/*
 * Play-mode control fragment for a UGC detail screen. It offers caching of the video and attaches
 * the list item's player controller to the media control bar. On pause it posts the video's
 * collected, reply and follow state with the playback progress as RxBus event 111. The progress
 * comes from an explicitly set play position or, when that is 0, from the media control.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerControlsHolder;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.util.CommonUtils;

public class UgcDetailPlayFragment extends UgcDetailControlFragment {

  private PlayerControlsHolder mediaControl;

  private VideoPlayControl listItem;

  private int playPosition;

  public UgcDetailPlayFragment() {
    // Required empty public constructor
  }

  @Override protected String getDownloadLabel() {
    return getString(R.string.cache_video);
  }

  @Override protected void download(VideoModel model) {
    // Caching is refused with a toast while watermarking is required but the watermarked play URL
    // is still empty; otherwise the given model is cached.
    if(videoModel.isAddWatermark() && TextUtils.isEmpty(videoModel.getPlayUrlWatermark())){
      CommonUtils.showToast("视频还在转码压制中，请稍后再试");
    } else {
      VideoCacheHelper.cacheVideo(model, getActivity());
    }
  }

  public void setListItem(VideoPlayControl listItem) {
    this.listItem = listItem;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The holder is built on every activity creation. A controller is attached, and the control
    // bar made visible, only when the list item is an AutoPlayUgcDetailListItem.
    mediaControl = new PlayerControlsHolder(rlMediaControl);
    if (listItem != null) {
      if (listItem instanceof AutoPlayUgcDetailListItem) {
        rlMediaControl.setVisibility(View.VISIBLE);
        mediaControl.setController(
            ((AutoPlayUgcDetailListItem) listItem).getController());
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (videoModel != null && videoModel.getConsumption() != null) {
      // A set play position takes precedence. For example, playPosition 0 with the control
      // reporting 1534.7 posts 1534, because the cast truncates.
      int progress = playPosition;
      if (progress == 0 && mediaControl != null) {
        progress = (int) mediaControl.getProgress();
      }
      // Unlike the like-sync fragment's event, this one also carries the video id and the
      // progress.
      Options options = new Options(videoModel.getId(), videoModel.isCollected(),
          videoModel.getConsumption().getCollectionCount(),
          videoModel.isReallyCollected(),
          videoModel.getConsumption().getRealCollectionCount(),
          videoModel.getConsumption().getReplyCount(),
          followModel != null ? followModel.isFollowed() : false,
          videoModel.getPosition(),
          progress);

      RxBus.getInstance().post(new RxEvent(111, options));
    }

  }
}
