package com.brarofen.nirvana.framework.ui.recycler;

/**
 * Header adapter as the follow pages name it; its Header is the same header row.
 */
public abstract class HeaderFooterAdapter extends HeaderAdapter {

  public abstract static class Header extends HeaderAdapter.HeaderItem {
    public Header() {
      super();
    }

    public Header(boolean fullSpan) {
      super(fullSpan);
    }
  }
}
