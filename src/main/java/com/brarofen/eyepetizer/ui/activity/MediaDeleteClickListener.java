/*
 * Delete handler for one image tile in MediaInfoEditorActivity's grid. It removes the entry at its
 * bound position from three lists: the adapter's paths, the activity's mediaPaths and the
 * "state_selection" list in resultBundle. Each list is only touched when it is long enough. It
 * then restores the "add" slot, updates the submit control and notifies the RecyclerView.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.List;

class MediaDeleteClickListener implements View.OnClickListener {
    final MediaInfoEditorActivity.ImageAdapter adapter;
    final int position;

    MediaDeleteClickListener(MediaInfoEditorActivity.ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.paths != null && this.adapter.paths.size() > this.position) {
            this.adapter.paths.remove(this.position);
        }
        if (!(this.adapter.activity.mediaPaths == null || this.adapter.activity.mediaPaths.size() <= this.position)) {
            this.adapter.activity.mediaPaths.remove(this.position);
        }
        if (this.adapter.activity.resultBundle != null) {
            List parcelableArrayList = this.adapter.activity.resultBundle.getParcelableArrayList("state_selection");
            if (!(parcelableArrayList == null || parcelableArrayList.size() <= this.position)) {
                parcelableArrayList.remove(this.position);
            }
        }
        // Put the trailing "add" slot back when there is room for more items
        boolean addSlotAppended = false;
        // The slot is added only when 1 to 8 paths remain and none is "add". Example: eight photos
        // with no "add" entry gain the slot as a ninth item, while an emptied list gets nothing.
        if (this.adapter.paths.size() < 9 && this.adapter.paths.size() > 0 && !"add".equals(this.adapter.paths.get(this.adapter.paths.size() - 1)) && !this.adapter.paths.contains("add")) {
            this.adapter.paths.add("add");
            addSlotAppended = true;
        }
        // When the adapter reports a single item, rightTxt is disabled before updateSubmitState
        // runs.
        if (this.adapter.getItemCount() == 1) {
            this.adapter.activity.rightTxt.setEnabled(false);
            this.adapter.activity.updateSubmitState();
        }
        // The removal is announced before the insertion, so getItemCount() - 1 refers to the list
        // after both changes.
        this.adapter.notifyItemRemoved(this.position);
        if (addSlotAppended) {
            this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
        }
        this.adapter.notifyItemRangeChanged(this.position, this.adapter.getItemCount());
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DELETE, "", null);
    }
}
