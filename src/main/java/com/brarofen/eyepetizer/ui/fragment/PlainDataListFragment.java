/*
 * A video list fragment that reports a null page URL and changes nothing else.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class PlainDataListFragment extends VideoListFragment {
  @Override
  public String pageUrl() {
    return null;
  }
}
