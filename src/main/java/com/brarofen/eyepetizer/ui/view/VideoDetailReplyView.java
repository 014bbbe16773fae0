package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

/**
 * "Write a comment" bar of the video detail page. A tap opens the reply editor for the video the
 * player controller is playing at that moment.
 */
public class VideoDetailReplyView extends CustomFontTextView {

  private VideoPlayerController controller;

  public VideoDetailReplyView(Context context) {
    super(context);
    init();
  }

  public VideoDetailReplyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoDetailReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setText(R.string.view_write_reply);
    setTextColor(Color.GRAY);
    setGravity(Gravity.CENTER_VERTICAL);
    int padding = CommonUtils.dpToPx(12);
    setPadding(padding, padding, padding, padding);
    setOnClickListener(v -> openReplyEditor());
  }

  public void setController(VideoPlayerController controller) {
    this.controller = controller;
  }

  /**
   * Does nothing before a controller with a video is set or outside an activity.
   */
  private void openReplyEditor() {
    Activity activity = UiUtils.getActivity(this);
    VideoModel video = controller == null ? null : controller.getVideo();
    if (activity == null || video == null) {
      return;
    }
    VideoReplyAddActivity.startForVideo(activity, video.getModelId(),
        video.getCover() == null ? "" : video.getCover().getBlurred(),
        video.getResourceId(), video.getResourceType());
  }
}
