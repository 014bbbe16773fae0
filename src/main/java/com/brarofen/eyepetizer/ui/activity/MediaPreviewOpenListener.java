/*
 * Click handler for an image tile. It opens PictureSelector's external preview of the
 * "state_selection" list in resultBundle, starting at the tile's position, using the library's
 * style resource and GlideEngine for loading. It then logs an open click labelled "preview".
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.GlideEngine;

import java.util.List;

class MediaPreviewOpenListener implements View.OnClickListener {
    final MediaInfoEditorActivity.ImageAdapter adapter;
    final int position;

    MediaPreviewOpenListener(MediaInfoEditorActivity.ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.activity.resultBundle != null) {
            List parcelableArrayList = this.adapter.activity.resultBundle.getParcelableArrayList("state_selection");
            // Both preview and log are skipped when resultBundle is null or the list has no entry
            // at position. Example: position 3 needs at least four entries.
            if (parcelableArrayList != null && parcelableArrayList.size() > this.position) {
                PictureSelector.create(this.adapter.activity).themeStyle(R.style.picture_WeChat_style).imageEngine(GlideEngine.Companion.getInstance()).openExternalPreview(this.position, parcelableArrayList);
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.OPEN, "preview", null);
            }
        }
    }
}
