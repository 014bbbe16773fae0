/*
 * Click handler for one share item. It reads the adapter's listener at click time, so a listener
 * set after binding still receives the item, and a null listener ignores the click.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
  final GlobalShareAdapter adapter;
  final ShareBean.ShareInfo shareInfo;

  ShareItemClickListener(GlobalShareAdapter adapter, ShareBean.ShareInfo shareInfo) {
    this.adapter = adapter;
    this.shareInfo = shareInfo;
  }

  @Override
  public void onClick(View v) {
    if (adapter.onItemClickListener != null) {
      adapter.onItemClickListener.onItemClick(shareInfo);
    }
  }
}
