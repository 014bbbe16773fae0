/*
 * Share-menu callback for an ItemDetailHolder. A successful delete removes the item through the
 * holder's deleteItem, and a successful report only shows a fixed toast message.
 */
package com.brarofen.eyepetizercard.holders.card;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareUtil;

class ItemShareListener implements GlobalShareUtil.ShareListener {
    final ItemDetailHolder holder;

    ItemShareListener(ItemDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDeleteSuccess(Metro metro) {
        this.holder.deleteItem();
    }

    @Override
    public void onReportSuccess(Metro metro) {
        CommonUtils.showToast("举报成功");
    }
}
