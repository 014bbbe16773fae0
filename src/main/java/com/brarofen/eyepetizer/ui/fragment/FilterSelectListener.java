/*
 * Applies a color filter picked in the filter list to the editor, then records the filter's name
 * and index on the editor fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.brarofen.eyepetizer.editor.model.EffectInfo;
import com.brarofen.eyepetizer.editor.model.SelectColorFilter;
import com.brarofen.eyepetizer.editor.ui.FilterRecyclerViewFramgent;

class FilterSelectListener implements FilterRecyclerViewFramgent.OnColorFilterSelectListener {
  final VideoEditorFragment fragment;

  FilterSelectListener(VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onColorFilterSelected(SelectColorFilter selectFilter) {
    EffectInfo effectInfo = selectFilter.getEffectInfo();
    // The effect carries only the chosen filter info's id and path.
    EffectBean effect = new EffectBean();
    effect.setId(effectInfo.id);
    effect.setPath(effectInfo.getPath());
    fragment.editor.applyFilter(effect);
    // Uses an empty string, not null, when the effect info has no filter object.
    fragment.filterName = effectInfo.getFilter() == null?
        "" : effectInfo.getFilter().getName();
    // The index is saved only when an edit state exists; the filter is applied either way.
    if(fragment.editState != null) {
      fragment.editState.filterIndex = selectFilter.getIndex();
    }
  }
}
