/*
 * Builds share requests for a video or share detail and hands them to ShareUtil, one public method
 * per target. Image-based targets first obtain a bitmap, either by prefetching an image URL
 * through CommonUtils or by capturing a ShareImageView. They then pass either that bitmap or null
 * to ShareUtil from the load callbacks. Both the success and failure callbacks complete the share,
 * so a failed image load still shares without a picture. The Sina Weibo path without an image URL
 * may build a ShareImageView offscreen in a PopupWindow and share only after it reports its
 * content loaded.
 */
package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.ShareCall;
import com.brarofen.eyepetizer.ui.view.share.ShareImageView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.UiUtils;

public class VideoShareUtil {

  /**
   * Don't let anyone instantiate this class.
   */
  private VideoShareUtil() {
  }

  /**
   * Captures the given view as a bitmap and shares it with the video's cover URL; callers reach it
   * either with the layout's existing ShareImageView or with the popup-hosted one once it has
   * loaded.
   */
  private static void doShareToSinaWeibo(Activity activity, ShareCall video
      , ShareDetail shareDetail, ShareImageView imageView) {
    Bitmap bitmap = UiUtils.getViewBitmap(imageView);
    ShareUtil
        .shareToSinaWeibo(activity, bitmap, shareDetail, video.getShareCoverUrl());
  }

  /**
   * Picks the cover image URL for sharing, returning an empty string for anything that is not a
   * VideoModel. Without a cover object it uses the model's cover image URL; otherwise it prefers
   * the cover's sharing URL and falls back to its detail URL when that is empty.
   */
  public static String getShareCoverUrl(Object object) {
    String shareCoverUrl = "";
    if (object instanceof VideoModel) {
      VideoModel videoModel = (VideoModel) object;
      if (videoModel.getCover() == null) {
        shareCoverUrl = videoModel.getCoverImageUrl();
      } else {
        shareCoverUrl =
            videoModel.getCover().getSharing();
        if (TextUtils.isEmpty(shareCoverUrl)) {
          shareCoverUrl = videoModel.getCover().getDetail();
        }
      }
    }
    return shareCoverUrl;
  }

  public static void shareCopyLink(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareCopyLink(activity, shareDetail);
  }

  /**
   * Thin delegate that passes the video's cover URL along as the share image.
   */
  public static void shareToQQ(Activity activity, ShareCall video, ShareDetail shareDetail) {
    ShareUtil.shareToQQ(activity, shareDetail, video.getShareCoverUrl());
  }

  public static void shareToQQZone(Activity activity, ShareCall video, ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    ShareUtil.shareToQQZone(activity, shareDetail, video.getShareCoverUrl());
  }

  /**
   * Chooses among three image sources for Weibo: the share detail's own image URL, an already
   * laid-out ShareImageView, or a ShareImageView created on demand inside a popup.
   */
  public static void shareToSinaWeibo(final Activity activity, final ShareCall video
      , final ShareDetail shareDetail) {

    String shareDetailImageUrl = shareDetail.getImageUrl();
    if (!TextUtils.isEmpty(shareDetailImageUrl)) {
      // The small-image prefetch reports success or failure asynchronously; either way the share
      // goes ahead with the same image URL, just without a bitmap on failure.
      CommonUtils.prefetchSmallImage(shareDetailImageUrl, new ImageLoadCallback() {
        @Override
        public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
          ShareUtil
              .shareToSinaWeibo(activity, bitmap, shareDetail, shareDetailImageUrl);
        }

        @Override
        public void onLoadFail(String imageUrl, Throwable throwable) {
          ShareUtil
              .shareToSinaWeibo(activity, null, shareDetail, shareDetailImageUrl);
        }
      });
    } else {
      // Reuses a ShareImageView already present in the activity's layout when there is one.
      ShareImageView imageView = (ShareImageView) activity
          .findViewById(R.id.share_image_view);
      // An existing view is captured directly; with no cover URL there is nothing to render, so
      // the popup path is skipped as well.
      if (imageView != null || TextUtils.isEmpty(video.getShareCoverUrl())) {
        doShareToSinaWeibo(activity, video, shareDetail, imageView);
      } else {
        final PopupWindow mPopupWindow = new PopupWindow(activity);
        int widthPx = SystemUtil.getUsableScreenWidth(activity);
        int heightPx = SystemUtil.getUsableScreenHeight(activity);
        boolean isPortrait = ScreenUtils.isActivityPortrait(activity);
        // In landscape the width and height are swapped so the popup is always sized like a
        // portrait screen; e.g. a 1920x1080 landscape screen gives a 1080-wide popup with 1920 as
        // the starting height.
        int popupWidth = isPortrait ? widthPx : heightPx;
        float height = isPortrait ? heightPx : widthPx;
        // Two dimension resources are subtracted from the height; with a 1920 start and values of
        // 100 and 50 pixels the popup ends up 1770 pixels tall.
        height -= EyepetizerApplication
            .getInstance().getResources()
            .getDimensionPixelSize(R.dimen.weibo_image_margin_height);
        height -= EyepetizerApplication
            .getInstance().getResources().getDimensionPixelSize(R.dimen.custom_coordinate_move_y);
        // The created view notifies once its content has loaded; only then is it captured and
        // shared and the popup dismissed, so the snapshot includes the loaded image.
        imageView = ShareImageView.create(activity, video,
            new ShareImageView.LoadCompletedListener() {
              @Override
              public void loadCompleted(ShareImageView imageView) {
                int widthPx = imageView.getMeasuredWidth();
                doShareToSinaWeibo(activity, video, shareDetail, imageView);
                mPopupWindow.dismiss();
              }
            });
        mPopupWindow.setWidth(popupWidth);
        mPopupWindow.setHeight((int) height);
        // Hosting the new view in a popup shown over the decor view attaches it to a window; the
        // null background leaves no visible frame around it.
        mPopupWindow.setContentView(imageView);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
      }
    }
  }

  /**
   * For image items the startRecycledBitmap is shared as is with no prefetch; other items fetch a
   * decoded image first.
   */
  public static void shareToWeiXinChat(final Activity activity, final ShareCall video
      , final ShareDetail shareDetail, final Bitmap startRecycledBitmap) {
    if (shareDetail.getItemType() == ShareDetail.ItemType.IMAGE) {
      ShareUtil
          .shareToWeiXinChat(activity, null, startRecycledBitmap, shareDetail);
      return;
    }
    // Uses the share detail's image URL when set, otherwise the video's share cover URL.
    String shareDetailImageUrl =
        TextUtils.isEmpty(shareDetail.getImageUrl()) ? video
            .getShareCoverUrl() : shareDetail.getImageUrl();
    // Both callbacks forward to ShareUtil, passing null as the bitmap on failure, so the chat
    // share always completes.
    CommonUtils.prefetchDecodedImage(shareDetailImageUrl, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
        ShareUtil
            .shareToWeiXinChat(activity, bitmap, startRecycledBitmap, shareDetail);
      }

      @Override
      public void onLoadFail(String imageUrl, Throwable throwable) {
        ShareUtil
            .shareToWeiXinChat(activity, null, startRecycledBitmap, shareDetail);
      }
    });
  }

  /**
   * Same flow as shareToWeiXinChat, but sends to the WeChat moments target in ShareUtil.
   */
  public static void shareToWeiXinMoment(final Activity activity, final ShareCall video
      , final ShareDetail shareDetail, final Bitmap startRecycledBitmap) {
    if (shareDetail.getItemType() == ShareDetail.ItemType.IMAGE) {
      ShareUtil
          .shareToWeiXinMoment(activity, null, startRecycledBitmap, shareDetail);
      return;
    }
    String shareDetailImageUrl =
        TextUtils.isEmpty(shareDetail.getImageUrl()) ? video
            .getShareCoverUrl() : shareDetail.getImageUrl();
    CommonUtils.prefetchDecodedImage(shareDetailImageUrl, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
        ShareUtil
            .shareToWeiXinMoment(activity, bitmap, startRecycledBitmap,
                shareDetail);
      }

      @Override
      public void onLoadFail(String imageUrl, Throwable throwable) {
        ShareUtil
            .shareToWeiXinMoment(activity, null, startRecycledBitmap, shareDetail);
      }
    });
  }

  /**
   * Prefetches the share detail's image when it has one and hands the bitmap, or null if loading
   * fails, to the system share.
   */
  public static void shareUseSystem(final Activity activity, final ShareDetail shareDetail) {
    String urlImage = shareDetail.getImageUrl();
    if (!TextUtils.isEmpty(urlImage)) {
      CommonUtils.prefetchSmallImage(urlImage, new ImageLoadCallback() {
        @Override
        public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
          ShareUtil.shareUseSystem(activity, shareDetail, bitmap);
        }

        @Override
        public void onLoadFail(String imageUrl, Throwable throwable) {
          ShareUtil.shareUseSystem(activity, shareDetail, null);
        }
      });
    } else {
      // No image URL means the system share gets no bitmap.
      ShareUtil.shareUseSystem(activity, shareDetail, null);
    }
  }
}
