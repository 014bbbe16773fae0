package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.eventbus.BusEvent;
import com.brarofen.eyepetizer.eventbus.EventBus;

/**
 * The tag square's own bus listener: of the community events it keeps only the
 * jump to a tab (event 142, the tab index), and ignores the rest.
 */
class TagSquareEventListener implements EventBus.EventListener {

  final TagSquareFragment fragment;

  TagSquareEventListener(TagSquareFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEvent(BusEvent event) {
    if (event.getType() == 142 && event.getData() instanceof Integer) {
      fragment.selectTab((Integer) event.getData());
    }
  }
}
