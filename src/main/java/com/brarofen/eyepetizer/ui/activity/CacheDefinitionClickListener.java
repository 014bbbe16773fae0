/*
 * Handles a tap in the cache-definition picker dialog. It stores the chosen index under the
 * "change_cache_definition" preference and sets VideoModel's preferred cache definition to match.
 * It then shows that option's label on the settings screen and closes the dialog.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * 缓存清晰度
 */
class CacheDefinitionClickListener  implements AdapterView.OnItemClickListener {
    final PlaySettingActivity activity;
    final ArrayListDialog dialog;

    CacheDefinitionClickListener(PlaySettingActivity activity, ArrayListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //保存缓存清晰度
        if (position >= 0 && position < 2) {
            AppPrefs.putInt("change_cache_definition", position);
            // Index 0 maps to NORMAL and 1 to HIGH. The same index is the lookup into
            // cacheClarityOptions for the label, so both lists must keep this order.
            switch (position) {
                case 0:
                    VideoModel.setUserPreferCacheDefinition(VideoModel.PlayInfo.Definition.NORMAL);
                    break;
                case 1:
                    VideoModel.setUserPreferCacheDefinition(VideoModel.PlayInfo.Definition.HIGH);
                    break;
            }

            activity.tv_cache_clarity_select.setText((CharSequence) activity.cacheClarityOptions.get(position));
        }
        // The dialog closes even when the position is outside 0..1; in that case nothing is saved
        // or changed.
        dialog.dismiss();
    }
}
