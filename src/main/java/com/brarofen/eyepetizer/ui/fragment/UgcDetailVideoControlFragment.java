/*
 * Video variant of the UGC detail control overlay. onActivityCreated wraps rlMediaControl in a
 * MediaControlPresenter. Only when an AutoPlayUgcDetailListItem was passed in through setListItem
 * does it show the controls and bind them to that item's player controller. On pause it posts a
 * VideoStateEvent through the EventBus with the collect, reply, follow and playback state. The
 * download action plays the video instead of saving it.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.BusEvent;
import com.brarofen.eyepetizer.event.model.VideoStateEvent;
import com.brarofen.eyepetizer.manager.VideoPlayManager;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaControlPresenter;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.ui.view.ListItem;
import com.brarofen.eyepetizer.util.ScreenUtils;

public class UgcDetailVideoControlFragment extends UgcDetailControlFragment {

  private ListItem listItem;
  private MediaControlPresenter controller;
  /**
   * Playback position given through setProgress; zero counts as unset, and onPause then reads the
   * position from the controller instead.
   */
  private int progress;

  public static UgcDetailVideoControlFragment newInstance(Bundle bundle) {
    UgcDetailVideoControlFragment fragment = new UgcDetailVideoControlFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void download(VideoModel videoModel) {
    // A model that needs a watermark but has no watermarked URL yet cannot be played, so the user
    // sees a toast and nothing starts.
    if (videoModel.isAddWatermark() && TextUtils.isEmpty(videoModel.getPlayUrlWatermark())) {
      ScreenUtils.showToast("视频还在转码压制中，请稍后再试");
      return;
    }
    VideoPlayManager.play(videoModel, getActivity());
  }

  @Override
  protected String getDownloadLabel() {
    return getString(R.string.detail_title);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    controller = new MediaControlPresenter(rlMediaControl);
    // setListItem must run before onActivityCreated; otherwise the controls keep the visibility
    // they inherit and stay unbound.
    if (listItem != null && listItem instanceof AutoPlayUgcDetailListItem) {
      rlMediaControl.setVisibility(View.VISIBLE);
      controller.bindController(((AutoPlayUgcDetailListItem) listItem).getController());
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
      int progress = this.progress;
      // Fall back to the player's current position when no progress was set
      if (progress == 0 && controller != null) {
        progress = (int) controller.getCurrentPosition();
      }
      // The follow flag is false when no followModel is loaded, and the event is posted under code
      // 111.
      VideoStateEvent event = new VideoStateEvent(videoModel.getId(), videoModel.isCollected(), videoModel.getConsumption()
          .getCollectionCount(), videoModel.getConsumption().getReplyCount(), followModel != null ? followModel.isFollowed() : false, videoModel
          .getPosition(), progress);
      EventBus.getInstance().post(new BusEvent(111, event));
    }
  }

  public void setListItem(ListItem listItem) {
    this.listItem = listItem;
  }
  
  public void setProgress(int progress) {
    this.progress = progress;
  }

}
