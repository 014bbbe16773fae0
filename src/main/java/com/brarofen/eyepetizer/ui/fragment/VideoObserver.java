package com.brarofen.eyepetizer.ui.fragment;

import android.util.Log;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Result of UgcDetailRequestFragment.requestVideo: the video work loaded for a list
 * position is kept under that position and handed to onVideoLoaded.
 */
class VideoObserver extends BaseSubscriber<VideoModel> {
  final UgcDetailRequestFragment fragment;
  final int position;

  VideoObserver(UgcDetailRequestFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onSuccess(VideoModel videoModel) {
    videoModel.setPosition(position);
    fragment.videoMap.put(position, videoModel);
    fragment.onVideoLoaded(videoModel);
  }

  @Override
  public void onError(int code, String message) {
    Log.e("VideoObserver", "onError: " + message);
    CommonUtils.showToast("该作品已被删除");
    if (fragment.loadingDialog != null) {
      fragment.loadingDialog.dismiss();
    }
  }
}
