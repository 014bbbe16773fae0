/*
 * Control fragment that, when its view is destroyed, posts the video's collected flags and counts,
 * its reply count, its follow state and its position on the RxBus as an event with code 111.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;

public class UgcDetailLikeSyncFragment extends UgcDetailControlFragmentV2 {

  public UgcDetailLikeSyncFragment() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nothing is posted when there is no model or no consumption data; a missing follow model
    // counts as not followed.
    if (videoModel != null && videoModel.getConsumption() != null){
      videoModel.getId();
      Options options = new Options(videoModel.isCollected(),
          videoModel.getConsumption().getCollectionCount(),
          videoModel.isReallyCollected(),
          videoModel.getConsumption().getRealCollectionCount(),
          videoModel.getConsumption().getReplyCount(),
          followModel != null ? followModel.isFollowed() : false,
          videoModel.getPosition());
      RxBus.getInstance().post(new RxEvent(111, options));
    }
  }
}
