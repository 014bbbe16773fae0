/*
 * Click handler for the add tile in MediaInfoEditorActivity's image grid. It logs an add click and
 * then opens a picker. If "state_selection" in resultBundle is absent or empty, it opens the plain
 * album. Otherwise it opens the picture selector and passes it the whole resultBundle.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.PublishHelper;

import java.util.List;

class MediaAddClickListener implements View.OnClickListener {
    final MediaInfoEditorActivity.ImageAdapter adapter;

    MediaAddClickListener(MediaInfoEditorActivity.ImageAdapter imageAdapter) {
        this.adapter = imageAdapter;
    }

    @Override
    public void onClick(View view) {
        // With no resultBundle the click does nothing, and no log entry is written either.
        if (this.adapter.activity.resultBundle != null) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.ADD, "", null);
            List parcelableArrayList = this.adapter.activity.resultBundle.getParcelableArrayList("state_selection");
            if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                PublishHelper.openAlbum(this.adapter.activity, PublishHelper.albumResultListener);
            } else {
                PublishHelper.openPictureSelector(this.adapter.activity, PublishHelper.albumResultListener, this.adapter.activity.resultBundle);
            }
        }
    }
}
