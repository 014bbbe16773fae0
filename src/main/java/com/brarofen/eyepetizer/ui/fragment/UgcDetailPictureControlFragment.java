/*
 * Control panel for a picture-type UGC detail. Its download action opens the URL of the picture at
 * urlIndex through UrlLauncher, and uses the watermarked URL list when the model asks for a
 * watermark. When its view is torn down, it posts a BusEvent with code 111 that carries the item's
 * id, collected flag, collection and reply counts, follow state and position.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.eventbus.BusEvent;
import com.brarofen.eyepetizer.eventbus.EventBus;
import com.brarofen.eyepetizer.eventbus.events.VideoStateEvent;
import com.brarofen.eyepetizer.launcher.UrlLauncher;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class UgcDetailPictureControlFragment extends UgcDetailControlFragment {

  /**
   * Defaults to 0; setUrlIndex chooses which picture download opens.
   */
  private int urlIndex;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  protected String getDownloadLabel() {
    return getString(R.string.ugc_picture_topic_title);
  }

  @Override
  protected void download(VideoModel videoModel) {
    if (videoModel != null) {
      String url = null;
      // Sources are tried in order: the watermarked list when requested and present, then the
      // plain URL list, then the play URL, then the plain url. A watermark request with no
      // watermarked list falls through to the plain list.
      if (videoModel.isAddWatermark() && videoModel.getUrlsWithWatermark() != null) {
        // An index outside the chosen list leaves url null, so nothing is launched. For example,
        // urlIndex 2 with two URLs opens nothing.
        if (urlIndex > -1 && urlIndex < videoModel.getUrlsWithWatermark().size()) {
          url = videoModel.getUrlsWithWatermark().get(urlIndex);
        }
      } else if (videoModel.getUrls() != null){
        if (urlIndex > -1 && urlIndex < videoModel.getUrls().size()) {
          url = videoModel.getUrls().get(urlIndex);
        }
      } else {
        url = videoModel.getPlayUrl();
        if (TextUtils.isEmpty(url)) {
          url = videoModel.getUrl();
        }
      }
      if (!TextUtils.isEmpty(url)) {
        UrlLauncher.launch(url, getActivity());
      }
    }
  }

  public void setUrlIndex(int index) {
    urlIndex = index;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The event is posted only when consumption data exists, because both counts are read from it.
    if (videoModel != null && videoModel.getConsumption() != null) {
      VideoStateEvent eventData = new VideoStateEvent(
        videoModel.getId(),
        videoModel.isCollected(),
        videoModel.getConsumption().getCollectionCount(),
        videoModel.getConsumption().getReplyCount(),
        followModel != null ? followModel.isFollowed() : false,
        videoModel.getPosition()
      );
      EventBus.getInstance().post(new BusEvent(111, eventData));
    }
  }

  public static UgcDetailPictureControlFragment newInstance(Bundle bundle) {
    UgcDetailPictureControlFragment instance = new UgcDetailPictureControlFragment();
    instance.setArguments(bundle);
    return instance;
  }
}
