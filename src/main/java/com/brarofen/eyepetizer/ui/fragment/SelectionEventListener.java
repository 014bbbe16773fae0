package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.eventbus.BusEvent;
import com.brarofen.eyepetizer.eventbus.EventBus;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.util.HashSet;

/**
 * Keeps the fragment's selected ids in step with tag selection changes (event 117, a
 * BriefCardModel), so cards loaded later are marked the same way.
 */
class SelectionEventListener implements EventBus.EventListener {

  final TagFragment fragment;

  SelectionEventListener(TagFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEvent(BusEvent event) {
    if (event.getType() != 117 || !(event.getData() instanceof BriefCardModel)) {
      return;
    }
    BriefCardModel model = (BriefCardModel) event.getData();
    if (fragment.selectedIds == null) {
      fragment.selectedIds = new HashSet<>();
    }
    if (model.isSelect()) {
      fragment.selectedIds.add(model.getModelId());
    } else {
      fragment.selectedIds.remove(model.getModelId());
    }
  }
}
