package com.brarofen.eyepetizer.display.videolist;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.mvp.model.DialogModel;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.ThreadHelper;

/**
 * Image-load callback that, once a dialog's image has loaded, either shows the dialog on the main
 * thread or keeps it on the fragment when the host activity is gone or stopped.
 */
class DialogLoadCallback implements ImageLoadCallback {
  final SelectedListFragment fragment;
  final DialogModel model;

  DialogLoadCallback(SelectedListFragment fragment, DialogModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  @Override
  public void onLoadSuccess(String source, Bitmap result) {
    // The host is cast to HomePageActivity. With no running activity, the model is kept in the
    // fragment's pendingDialog field and not shown.
    if (fragment.getActivity() == null || ((HomePageActivity)fragment.getActivity()).stopped()) {
      fragment.pendingDialog = model;
    } else {
      ThreadHelper.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          model.showDialog();
        }
      });
    }
  }

  @Override
  public void onLoadFail(String s, Throwable throwable) {

  }
}
