/*
 * Handles a tap in the playback-definition picker. It saves the index under
 * "change_play_definition" and maps it to VideoModel's preferred playback definition. It then
 * shows the matching label from playClarityOptions and closes the dialog.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * 播放清晰度
 */
class PlayDefinitionClickListener implements AdapterView.OnItemClickListener {
    final PlaySettingActivity activity;
    final ArrayListDialog dialog;

    PlayDefinitionClickListener(PlaySettingActivity activity, ArrayListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //保存所选择的清晰度设置
        if (position >= 0 && position < 5) {
            AppPrefs.putInt("change_play_definition", position);
            // Index 0 clears the preference by passing null. Indexes 1 to 4 select NORMAL, HIGH,
            // SUPER and FourK in that order, and the same index picks the label, so the option
            // list must follow this order.
            switch (position) {
                case 0:
                    VideoModel.setUserPreferDefinition(null);
                    break;
                case 1:
                    VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.NORMAL);
                    break;
                case 2:
                    VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.HIGH);
                    break;
                case 3:
                    VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.SUPER);
                    break;
                case 4:
                    VideoModel.setUserPreferDefinition(VideoModel.PlayInfo.Definition.FourK);
                    break;
            }

            activity.tv_play_clarity_select.setText((CharSequence) activity.playClarityOptions.get(position));
        }

        // Positions outside 0..4 only close the dialog.
        dialog.dismiss();
    }
}
