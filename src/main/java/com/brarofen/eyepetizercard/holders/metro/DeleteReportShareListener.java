/*
 * Routes share-menu results to a feed holder: a successful delete removes the holder's item, while
 * a successful report only shows a toast and leaves the item in place.
 */
package com.brarofen.eyepetizercard.holders.metro;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareUtil;

class DeleteReportShareListener implements GlobalShareUtil.ShareListener {

  final FeedItemDetailWithHighlightTopicHolder holder;

  DeleteReportShareListener(FeedItemDetailWithHighlightTopicHolder holder) {
    this.holder = holder;
  }


  @Override
  public void onDeleteSuccess(Metro feed) {
    holder.deleteItem();
  }

  @Override
  public void onReportSuccess(Metro feed) {
    CommonUtils.showToast("举报成功");
  }
}
