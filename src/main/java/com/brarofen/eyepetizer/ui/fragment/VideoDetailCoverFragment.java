/*
 * Shows a video's cover as a detail image over a blurred copy, both loaded from the VideoModel
 * passed under arg_key_video.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.UiUtils;

public class VideoDetailCoverFragment extends BaseTrackingFragment {

  @BindView(R.id.img_video_item_cover)
  SimpleDraweeView imageView;

  @BindView(R.id.img_video_item_cover_blurred)
  SimpleDraweeView imageViewBlurred;

  private VideoModel video;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_video_detail_cover, container, false);
    ButterKnife.bind(this, rootView);
    video = (VideoModel) getArguments().getSerializable("arg_key_video");
    UiUtils.resetViewTransform(imageViewBlurred);
    // Without a cover, both image views are left empty; the blurred layer is reset and requested
    // before the detail one.
    if (video.getCover() == null) {
      return rootView;
    }
    ImageLoader.loadAnimatedImage(imageViewBlurred, video.getCover().getBlurred(), false);
    ImageLoader.loadAnimatedImage(imageView, video.getCover().getDetail(), false);
    return rootView;
  }

  @Override
  public String pageUrl() {
    return null;
  }

}
