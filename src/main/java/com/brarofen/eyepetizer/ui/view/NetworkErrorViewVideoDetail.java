package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * Network error placeholder of the video detail page: the error over the video's blurred cover,
 * so the page keeps the look of the video it failed to load more of.
 */
public class NetworkErrorViewVideoDetail extends NetworkErrorView {

  private ImageView background;

  public NetworkErrorViewVideoDetail(Context context) {
    super(context);
  }

  public NetworkErrorViewVideoDetail(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NetworkErrorViewVideoDetail(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A video without a cover leaves the plain background.
   */
  public void bindVideo(VideoModel video) {
    if (video == null || video.getCover() == null) {
      return;
    }
    if (background == null) {
      background = new ImageView(getContext());
      background.setScaleType(ImageView.ScaleType.CENTER_CROP);
      addView(background, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
    ImageLoader.loadAnimatedImage(background, video.getCover().getBlurred(), false);
  }

  public void setVideoModel(VideoModel video) {
    bindVideo(video);
  }
}
