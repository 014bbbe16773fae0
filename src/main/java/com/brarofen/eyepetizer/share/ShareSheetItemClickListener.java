/*
 * Adapts ListView row clicks to the builder's ItemClickCallback. It passes the builder itself
 * along with the clicked view, position and row id.
 */
package com.brarofen.eyepetizer.share;

import android.view.View;
import android.widget.AdapterView;

class ShareSheetItemClickListener implements AdapterView.OnItemClickListener {
  final ShareSheetBuilder builder;

  ShareSheetItemClickListener(ShareSheetBuilder shareSheetBuilder) {
    builder = shareSheetBuilder;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The callback is read at click time, so one replaced by a later setItems on the builder is
    // used without re-wiring. With no callback set, the click does nothing.
    if (builder.itemClickCallback != null) {
      builder.itemClickCallback.onItemClick(builder, view, position, id);
    }
  }
}
