/*
 * Each click builds a new share dialog from the model's resource id and type as they are at that
 * moment. The fragment is used only to supply its activity.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareUtil;

/**
 * The vertical ad card's share button: logs the click, then opens the share sheet (with its report
 * and delete rows) for the card's resource.
 */
class MoreOptionsClickListener implements View.OnClickListener {
    final VerticalDetailControlFragment fragment;
    final VideoModel model;

    MoreOptionsClickListener(VerticalDetailControlFragment fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The click is logged before the dialog is built, so every tap is counted.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
        GlobalShareDialogWrapper dialog = new GlobalShareDialogWrapper(fragment.getActivity(),
                model.getResourceId(), model.getResourceType());
        // Both callbacks only show a toast, and the model and card are left unchanged after a
        // report or a delete.
        dialog.setShareListener(new GlobalShareUtil.ShareListener() {
            @Override
            public void onReportSuccess(Metro metro) {
                CommonUtils.showToast("举报成功");
            }

            @Override
            public void onDeleteSuccess(Metro metro) {
                CommonUtils.showToast("删除成功");
            }
        });
        // The dialog is not kept anywhere, so a second tap opens a new one.
        dialog.show();
    }
}
