/*
 * Prepares a bitmap and hands share requests to ShareUtil for three share targets. Each entry
 * point first resolves an image and then calls the matching ShareUtil method. The image comes from
 * one of three places: a URL prefetched through CommonUtils with an ImageLoadCallback, the
 * ShareImageView already in the activity, or a ShareImageView built off-screen inside a
 * PopupWindow. Because the image sources run through callbacks, sharing is asynchronous, and a
 * failed load still shares, with a null bitmap. The chat and moment methods run the same steps and
 * differ only in the ShareUtil target they call.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.ShareCall;
import com.brarofen.eyepetizer.ui.view.share.ShareImageView;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

public class ShareHelper {
  

  /**
   * Picks the bitmap in order of preference: a prefetched shareDetail image URL, then a snapshot
   * of an existing ShareImageView, then a ShareImageView rendered on demand from coverUrl.
   */
  public static void shareToSinaWeibo(final Activity activity, final ShareModel.ShareDetail shareDetail, final String coverUrl, final VideoModel.WaterMarks waterMarks) {
    final String imageUrl = shareDetail.getImageUrl();
    // With an image URL, both callbacks still call ShareUtil, so the share happens whether or not
    // the prefetch succeeds; only the bitmap differs.
    if (!TextUtils.isEmpty(imageUrl)) {
      CommonUtils.prefetchSmallImage(imageUrl, new ImageLoadCallback() {
        @Override public void onLoadFail(String url, Throwable throwable) {
          ShareUtil.shareToSinaWeibo(activity, null, shareDetail, imageUrl);
        }

        @Override public void onLoadSuccess(String url, Bitmap resource) {
          ShareUtil.shareToSinaWeibo(activity, resource, shareDetail, imageUrl);
        }
      });
    } else {
      // Looks up the view with id contentView in the activity's layout and treats it as a
      // ShareImageView to snapshot.
      ShareImageView shareView = (ShareImageView)activity.findViewById(R.id.contentView);
      if (shareView != null || TextUtils.isEmpty(coverUrl)) {
        ShareUtil.shareToSinaWeibo(activity, UiUtils.getViewBitmap(shareView), shareDetail,
                coverUrl);
      } else {

        //兼容没有shareView的场景
        final PopupWindow shareWindow = new PopupWindow(activity);
        // The window takes the two usable dimensions and swaps them when the activity is not
        // portrait. For example, a landscape width of 1920 and height of 1080 gives a window 1080
        // wide and 1920 minus the action bar and status bar dimens tall.
        int screenWidth = SystemUtil.getUsableScreenWidth(activity);
        int screenHeight = SystemUtil.getUsableScreenHeight(activity);
        boolean isPortrait = ScreenUtils.isActivityPortrait(activity);
        int shareWindowWidth = isPortrait ? screenWidth :screenHeight;
        float shareWindowHeight = isPortrait ? screenHeight : screenWidth;
        shareWindowHeight = shareWindowHeight - EyepetizerApplication.getGlobalContext().getResources()
                .getDimensionPixelSize(R.dimen.action_bar_size)
                - EyepetizerApplication.getGlobalContext().getResources()
                .getDimensionPixelSize(R.dimen.status_bar_size);
        // The ShareCall supplies only coverUrl to the generated view and reports no watermarks.
        shareView = ShareImageView.create(activity, new ShareCall() {
          @Override public String getShareCoverUrl() {
            return coverUrl;
          }

          @Override public VideoModel.WaterMarks getWaterMarks() {
            return null;
          }
        }, new ShareImageView.LoadCompletedListener() {
          // Sharing waits until the view reports its load is complete, and the window is dismissed
          // only after the view's bitmap has been taken.
          @Override public void loadCompleted(ShareImageView shareImageView) {
            ShareUtil.shareToSinaWeibo(activity, UiUtils.getViewBitmap(shareImageView), shareDetail,
                    coverUrl);
            shareWindow.dismiss();
          }
        });
        shareWindow.setWidth(shareWindowWidth);
        shareWindow.setHeight((int) shareWindowHeight);
        shareWindow.setContentView(shareView);
        shareWindow.setBackgroundDrawable(null);
        // The view is shown at the top-left of the decor view, which puts it on screen so it can
        // load and be captured.
        shareWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
      }
    }
  }

  public static void shareToWeiXinChat(final Activity activity, final ShareModel.ShareDetail shareDetail, final Bitmap panelImage, final String coverUrl) {
    // IMAGE items are shared without any panel bitmap and skip the prefetch entirely.
    if (shareDetail.getItemType() == ShareModel.ShareDetail.ItemType.IMAGE) {
      ShareUtil.shareToWeiXinChat(activity, null, (Bitmap)null, shareDetail);
    } else {
      String panelImageUrl = shareDetail.getImageUrl();
      if (TextUtils.isEmpty(panelImageUrl)) {
        // Falls back to coverUrl when shareDetail has no image of its own.
        panelImageUrl = coverUrl;
      }
      // Whether the decoded prefetch fails or succeeds, the share goes ahead; only the bitmap
      // passed differs.
      CommonUtils.prefetchDecodedImage(panelImageUrl, true, new ImageLoadCallback() {
        @Override public void onLoadFail(String s, Throwable throwable) {
          ShareUtil.shareToWeiXinChat(activity, null, (Bitmap)null, shareDetail);
        }

        @Override public void onLoadSuccess(String s, Bitmap bitmap) {
          ShareUtil.shareToWeiXinChat(activity, bitmap, (Bitmap)null, shareDetail);
        }
      });
    }
  }

  /**
   * Follows the same steps as shareToWeiXinChat but hands off to ShareUtil.shareToWeiXinMoment.
   */
  public static void shareToWeiXinMoment(final Activity activity, final ShareModel.ShareDetail shareDetail, Bitmap panelImage, final String coverUrl) {
    if (shareDetail.getItemType() == ShareModel.ShareDetail.ItemType.IMAGE) {
      ShareUtil.shareToWeiXinMoment(activity, null, (Bitmap)null, shareDetail);
    } else {
      String panelImageUrl = shareDetail.getImageUrl();
      if (TextUtils.isEmpty(panelImageUrl)) {
        panelImageUrl = coverUrl;
      }
      CommonUtils.prefetchDecodedImage(panelImageUrl, true, new ImageLoadCallback() {
        @Override public void onLoadFail(String s, Throwable throwable) {
          ShareUtil.shareToWeiXinMoment(activity, null, (Bitmap)null, shareDetail);
        }

        @Override public void onLoadSuccess(String s, Bitmap bitmap) {
          ShareUtil.shareToWeiXinMoment(activity, bitmap, (Bitmap)null, shareDetail);
        }
      });
    }
  }
}
