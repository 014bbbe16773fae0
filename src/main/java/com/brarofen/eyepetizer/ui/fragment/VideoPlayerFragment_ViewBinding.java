package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.videoplayer.VideoControllerView;

/**
 * Binds the controller view by id, and findRequiredView fails if the layout lacks it. reset nulls
 * the field after unbinding.
 */
public class VideoPlayerFragment_ViewBinding implements Unbinder {

  private com.brarofen.eyepetizer.ui.fragment.VideoPlayerFragment target;
  public VideoPlayerFragment_ViewBinding(final com.brarofen.eyepetizer.ui.fragment.VideoPlayerFragment target, View source) {

  
  this.target = target;
    target.videoControllerView = (VideoControllerView) Utils.findRequiredView(source, R.id.video_player_controller, "field 'videoControllerView'");
  }

  @Override public void unbind() {
    target.videoControllerView = null;
  }
}
