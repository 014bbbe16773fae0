/*
 * Background task for VideoCropFragment that makes a cover from the video frame at the media start
 * time. It saves that frame and a 100x140 scaled copy to the publish directory, and records the
 * saved path of the full frame as the thumbnail. If the frame extractor cannot be created, the
 * host activity is finished.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.editbar.VideoFrameExtractor;

class ThumbnailGenerateRunnable
  implements Runnable
{
  final VideoCropFragment fragment;
  
  ThumbnailGenerateRunnable(VideoCropFragment paramVideoCropFragment)
  {
    fragment = paramVideoCropFragment;
  }
  
  @Override
  public void run()
  {
    VideoFrameExtractor localVideoFrameExtractor;
    try
    {
      localVideoFrameExtractor = new VideoFrameExtractor(fragment.mediaInfo.filePath);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localVideoFrameExtractor = null;
    }
    // Without an extractor no cover can be made, so the screen closes if it is still attached.
    if (localVideoFrameExtractor == null)
    {
      if (fragment.getActivity() != null) {
        fragment.getActivity().finish();
      }
    }
    else
    {
      Bitmap localBitmap = localVideoFrameExtractor.getFrameAt(fragment.mediaInfo.startTime);
      // A missing frame leaves thumbnailPath as it was.
      if (localBitmap != null)
      {
        String str1 = ManagerUtils.getPublishDir(EyepetizerApplication.getInstance());
        String str2 = ManagerUtils.saveBitmapThumb(localBitmap, str1);
        Object localObject = ImageUtil.scaleDown(localBitmap, 100, 140);
        ManagerUtils.saveBitmapThumb((Bitmap)localObject, str1);
        // Only the scaled copy is recycled here.
        if (localObject != null) {
          ((Bitmap)localObject).recycle();
        }
        // An empty save result keeps the previous thumbnail path.
        if (!TextUtils.isEmpty(str2)) {
          fragment.mediaInfo.thumbnailPath = str2;
        }
      }
    }
  }
}
