package com.brarofen.nirvana.framework.ui.recycler;

/**
 * Header adapter under the name the list fragments use for their header rows.
 */
public abstract class HeaderRecyclerAdapter extends HeaderFooterAdapter {

  public abstract static class HeaderItem extends HeaderAdapter.HeaderItem {
    public HeaderItem() {
      super();
    }

    public HeaderItem(boolean fullSpan) {
      super(fullSpan);
    }
  }
}
