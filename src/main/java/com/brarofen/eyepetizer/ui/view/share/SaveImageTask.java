package com.brarofen.eyepetizer.ui.view.share;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the share view's picture as a JPEG in the app's album folder, adds it to the gallery and
 * tells the user how it went. Runs off the main thread.
 */
class SaveImageTask implements Runnable {

  private final ImageShareView shareView;

  SaveImageTask(ImageShareView shareView) {
    this.shareView = shareView;
  }

  @Override
  public void run() {
    Bitmap bitmap = shareView.bitmap;
    if (bitmap == null) {
      return;
    }
    File albumDir = new File(StoragePaths.getAlbumDir());
    albumDir.mkdirs();
    File file = new File(albumDir, "p_" + System.currentTimeMillis() + ".jpg");
    boolean saved;
    try (FileOutputStream out = new FileOutputStream(file)) {
      saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      e.printStackTrace();
      saved = false;
    }
    if (saved) {
      ManagerUtils.scanMediaFile(file.getAbsolutePath());
    }
    final int message = saved ? R.string.image_save_done : R.string.image_save_error;
    ThreadHelper.runOnMainThread(() ->
        CommonUtils.showToast(EyepetizerApplication.getInstance().getString(message)));
  }
}
