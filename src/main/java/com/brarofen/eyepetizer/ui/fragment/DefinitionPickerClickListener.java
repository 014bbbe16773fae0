/*
 * Shows a single-choice dialog for the preferred play definition. The stored pref
 * change_play_definition (default 0) marks the checked row. Picking rows 0 to 4 saves that index
 * and sets the matching VideoModel preference, and every pick closes the dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;

class DefinitionPickerClickListener implements View.OnClickListener {
  final SettingsFragment fragment;

  DefinitionPickerClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
    ArrayList<String> items = new ArrayList<>();
    items.add("自动");
    items.add("标清");
    items.add("高清");
    items.add("超清");
    items.add("4K");
    // The stored index, 0 to 4, selects the checked row directly, so the row order has to match
    // the saved values.
    dialog.setCheckedPositions(new int[] {
        AppPrefs.getInt(
            "change_play_definition", 0)
    });
    // A sixth row, read from a resource id, follows; its position 5 is outside the saved range and
    // only dismisses the dialog.
    items.add(fragment.getString(2131951982));
    dialog.setDialogTitle(fragment.getString(R.string.dlg_title_select_definition));
    dialog.setItems(items.toArray(new String[items.size()]),
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // E.g. tapping row 3 stores 3 and sets SUPER, while row 0 stores 0 and sets the
            // preference to null instead of a definition.
            if (position >= 0 && position < 5) {
              AppPrefs.putInt(
                  "change_play_definition",
                  position);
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
                default:
                  break;
              }
            }
            // The dialog is dismissed for every position, whether or not the pick was saved.
            dialog.dismissDialog();
          }
        });
    dialog.showDialog();
  }
}
