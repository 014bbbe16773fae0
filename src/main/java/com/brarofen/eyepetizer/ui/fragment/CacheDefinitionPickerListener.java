/*
 * Shows a single-choice dialog for the cache download definition. The stored pref
 * change_cache_definition (default 0) marks the checked row. Picking row 0 or 1 saves that index
 * and sets the matching VideoModel cache preference, and every pick closes the dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;

class CacheDefinitionPickerListener implements View.OnClickListener {
  final SettingsFragment fragment;

  CacheDefinitionPickerListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
    ArrayList<String> items = new ArrayList<>();
    items.add("标清");
    items.add("高清");
    // The checked position is the raw stored index, so the saved values and the row order have to
    // stay aligned.
    dialog.setCheckedPositions(new int[] {
        AppPrefs.getInt(
            "change_cache_definition", 0)
    });
    // A third row, read from a resource id, is appended; its position 2 falls outside the saved
    // range and only dismisses the dialog.
    items.add(fragment.getString(2131951982));
    dialog.setDialogTitle(fragment.getString(R.string.dlg_title_select_cache_definition));
    dialog.setItems(items.toArray(new String[items.size()]),
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only positions 0 and 1 are saved: 0 maps to NORMAL and 1 to HIGH.
            if (position >= 0 && position < 2) {
              AppPrefs.putInt(
                  "change_cache_definition", position);
              switch (position) {
                case 0:
                  VideoModel.setUserPreferCacheDefinition(VideoModel.PlayInfo.Definition.NORMAL);
                  break;
                case 1:
                  VideoModel.setUserPreferCacheDefinition(VideoModel.PlayInfo.Definition.HIGH);
                  break;
                default:
                  break;
              }
            }
            dialog.dismissDialog();
          }
        });
    dialog.showDialog();
  }
}
