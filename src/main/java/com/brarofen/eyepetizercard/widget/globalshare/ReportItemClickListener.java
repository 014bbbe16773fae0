/*
 * Handles a choice in the report dialog. It sends the chosen item's text as the report reason for
 * the detail's resource, runs the request on the io scheduler with results delivered on the main
 * thread to ReportSubscriber, and then hides the dialog.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListAdapter;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ReportItemClickListener implements BottomListAdapter.OnItemClickListener {
  final GlobalShareUtil util;
  final ShareDetail detail;
  final BottomListDialog dialog;

  ReportItemClickListener(GlobalShareUtil util, ShareDetail detail, BottomListDialog dialog) {
    this.util = util;
    this.detail = detail;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(String s, int position) {
    String resourceId = detail.resourceId;
    String name = detail.getSourceType().name;
    ApiManager.getGlobalShareApi().reportItem(resourceId, name, s).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportSubscriber(util));
    // Hides the dialog at once without waiting for the request, so it closes whether or not the
    // report succeeds.
    dialog.hide();
  }
}
