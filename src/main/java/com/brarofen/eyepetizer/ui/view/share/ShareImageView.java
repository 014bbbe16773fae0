/*
 * Builds a share image from the share_add_watermark layout. create loads the cover and any of five
 * watermark images into their ImageViews, then reports through LoadCompletedListener once every
 * started load has completed. pendingLoadCount goes up once per started load and down once per
 * completion. Each completion schedules a check 200 ms later on the main thread, which calls the
 * listener when the count is at or below zero.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.imagepipeline.image.ImageInfo;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.image.LoadCallback;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.ShareCall;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;

public class ShareImageView extends FrameLayout {

  private ShareCall shareCall;

  /**
   * Number of image loads started but not yet completed. For a cover plus two watermarks it
   * reaches 3, and the listener can fire only after three completions.
   */
  private int pendingLoadCount = 0;

  public ShareImageView(Context context) {
    super(context);
  }

  public ShareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private LoadCompletedListener loadListener;

  LoadCallback imageLoadListener = new LoadCallback() {
    @Override
    public void loadCompleted(ImageView imageView, ImageInfo image) {
      pendingLoadCount--;
      // The count is read when the delayed task runs, not at completion time, so increments made
      // before then are counted.
      ThreadHelper.postToMainDelayed(new Runnable() {
        @Override
        public void run() {
          if (pendingLoadCount <= 0 && loadListener != null) {
            loadListener.loadCompleted(ShareImageView.this);
          }
        }
      }, 200L);
    }
  };

  /**
   * The layout's root must be a ShareImageView for the cast to hold. If the cover URL and all
   * watermark URLs are empty, no load starts and the listener is never called.
   */
  public static ShareImageView create(Context context, ShareCall shareCall,
      LoadCompletedListener loadCompletedListener) {

    ShareImageView shareImageView = (ShareImageView) UiUtils.inflateView(
        context, R.layout.share_add_watermark);
    shareImageView.shareCall = shareCall;
    shareImageView.loadListener = loadCompletedListener;

    shareImageView.loadImage(shareCall.getShareCoverUrl(), R.id.cover);

    VideoModel.WaterMarks waterMarks = shareImageView.shareCall.getWaterMarks();
    if (waterMarks != null) {
      shareImageView.loadImage(waterMarks.getCenter(), com.brarofen.base.R.id.center);
      shareImageView.loadImage(waterMarks.getTopLeft(), R.id.top_left);
      shareImageView.loadImage(waterMarks.getTopRight(), R.id.top_right);
      shareImageView.loadImage(waterMarks.getBottomLeft(), R.id.bottom_left);
      shareImageView.loadImage(waterMarks.getBottomRight(), R.id.bottom_right);
    }

    return shareImageView;

  }

  /**
   * Empty or null URLs leave the view as it is; otherwise the view is made visible before loading.
   */
  private void loadImage(String url, int viewId) {
    if (!TextUtils.isEmpty(url)) {
      ImageView img = (ImageView) findViewById(viewId);
      img.setVisibility(View.VISIBLE);
      ImageLoader.loadImage(img, url, 0, imageLoadListener);
      pendingLoadCount++;
    }
  }


  public interface LoadCompletedListener {

    void loadCompleted(ShareImageView shareImageView);
  }

}
