/*
 * Builds cover thumbnails for the video in VideoEditorFragment. It reads the frame at the clip's
 * start time and saves it both full size and scaled down to 100 by 140 into the publish dir. The
 * full path goes into the video info and a new ThumbnailInfo at item position 0, and the small
 * path goes to the cover view.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.editbar.VideoFrameExtractor;

class ThumbnailTask implements Runnable {

  final VideoEditorFragment fragment;

  ThumbnailTask(VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    VideoFrameExtractor thumbnailExtractor = new VideoFrameExtractor(fragment.videoInfo.filePath);
    Bitmap frameBitmap = thumbnailExtractor.getFrameAt(fragment.videoInfo.startTime);
    // If no frame can be read, nothing is saved or changed.
    if (frameBitmap != null) {
      Context context = EyepetizerApplication.getInstance();
      String path = ManagerUtils.getPublishDir(context);

      String thumbPath = ManagerUtils.saveBitmapThumb(frameBitmap, path);
      Bitmap smallBitmap = ImageUtil.scaleDown(frameBitmap, 100, 140);
      String smallThumbPath = ManagerUtils.saveBitmapThumb(smallBitmap, path);
      // The scaled copy is recycled once it is saved.
      if (smallBitmap != null) {
        smallBitmap.recycle();
      }
      // With an empty path the fragment's thumbnail fields keep their old values.
      if (!TextUtils.isEmpty(thumbPath)) {
        fragment.videoInfo.thumbnailPath = thumbPath;
        fragment.thumbnailInfo = new ThumbnailInfo();
        fragment.thumbnailInfo.setItemPos(0);
        fragment.thumbnailInfo.setPath(thumbPath);
      }
      // With coverView null the small thumbnail is saved but not shown.
      if (!TextUtils.isEmpty(smallThumbPath) && fragment.coverView != null) {
        fragment.coverView.setCoverPath(smallThumbPath);
      }
    }
  }

}
