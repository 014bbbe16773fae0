/*
 * Marks the tab-sort fragment as changed whenever a drag in its list ends, and reports a rearrange
 * info task tagged with the control panel page.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.woxthebox.draglistview.DragListView;

import org.json.JSONException;
import org.json.JSONObject;

class RearrangeListener extends DragListView.DragListListenerAdapter {

  final TabSortFragment fragment;

  RearrangeListener(TabSortFragment tabSortFragment) {
    fragment = tabSortFragment;
  }

  @Override
  public void onItemDragEnded(int from, int to) {
    // Set regardless of from and to, so an item dropped back at its starting position still counts
    // as a change.
    fragment.changed = true;
    JSONObject json = new JSONObject();
    try {
      json.put("task_action", "rearrange");
      json.put("page_url", "control_panel");

      ManagerUtils.reportTask(SensorsLogConst.Tasks.INFO, json);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
