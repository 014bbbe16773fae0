/*
 * Sends a report for the fragment's current video when a reason row is tapped, using the tapped
 * view's tag as the reason, and hands the result to ReportSubscriber. The dialog is dismissed even
 * when there is no video.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
  final UgcDetailControlFragment fragment;
  final ArrayListDialog dialog;

  ReportItemClickListener(
      UgcDetailControlFragment fragment,
      ArrayListDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VideoModel model = fragment.videoModel;
    if (model != null) {
      ApiManager
          .getGlobalShareApi()
          .reportItem(model.getModelId() + "", model.getResourceType(), String.valueOf(view.getTag()))
          .subscribe(new ReportSubscriber(fragment));
    }
    dialog.dismissDialog();
  }
}
