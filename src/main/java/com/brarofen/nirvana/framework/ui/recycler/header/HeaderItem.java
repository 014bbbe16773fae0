package com.brarofen.nirvana.framework.ui.recycler.header;

import com.brarofen.nirvana.framework.ui.recycler.HeaderAdapter;

/**
 * Header row of a header adapter, under the name the detail pages import it by.
 */
public abstract class HeaderItem extends HeaderAdapter.HeaderItem {
  public HeaderItem() {
    super();
  }

  public HeaderItem(boolean fullSpan) {
    super(fullSpan);
  }
}
