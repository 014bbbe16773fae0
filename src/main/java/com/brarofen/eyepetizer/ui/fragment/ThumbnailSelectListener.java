/*
 * Stores the chosen thumbnail on the editor fragment, refreshes its preview, and saves the item
 * position in the edit state.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.editor.ui.ThumbnailRecyclerViewFramgent;

class ThumbnailSelectListener implements
    ThumbnailRecyclerViewFramgent.OnThumbnailSelectListener {
  final VideoEditorFragment fragment;

  ThumbnailSelectListener(VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onThumbnailSelected(ThumbnailInfo info) {
    // Stored before refreshThumbnail is called, because that call receives only the fragment.
    fragment.thumbnailInfo = info;
    VideoEditorFragment.refreshThumbnail(fragment);
    // The position is saved only when an edit state exists; the preview refreshes either way.
    if(fragment.editState != null) {
      fragment.editState.thumbIndex = info.getItemPos();
    }
  }
}
