/*
 * Back button handler for the new video detail page. It logs a BACK/CLOSE click carrying the
 * presenter's current video, then asks the host activity to handle back.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class NewVideoDetailBackListener implements View.OnClickListener {
    final NewVideoDetailFragment fragment;

    NewVideoDetailBackListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The log runs before onBackPressed, while the presenter can still give the current video.
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BACK, SensorsLogConst.ClickAction.CLOSE, null, null, this.fragment.presenter.getCurrentVideo());
        this.fragment.getActivity().onBackPressed();
    }
}
