/*
 * Click listener for one row of MediaInfoEditorActivity's location list: the row index fixed at
 * creation is looked up in the adapter's pois list, and the PoiItem found is set as the activity's
 * location and logged as a location tag selection with its title.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.services.core.PoiItem;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class PoiItemClickListener implements OnClickListener {
    final MediaInfoEditorActivity.LocationAdapter holder;
    final int index;

    PoiItemClickListener(MediaInfoEditorActivity.LocationAdapter locationAdapter, int i) {
        this.holder = locationAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // The index was captured when the row was bound, so it is checked against the current list
        // size; if the list has shrunk, the tap does nothing instead of throwing.
        if (this.index < this.holder.pois.size()) {
            PoiItem item = this.holder.pois.get(this.index);
            // Null entries in pois are skipped, so no location is set and nothing is logged.
            if (item != null) {
                this.holder.activity.setLocation(item);
                ManagerUtils.logClickSimple(ClickElement.LOCATION_TAG, ClickAction.SELECT, item.getTitle(), null);
            }
        }
    }
}
