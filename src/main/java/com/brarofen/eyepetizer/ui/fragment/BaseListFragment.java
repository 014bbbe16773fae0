/*
 * A VideoListFragment whose pageUrl is null; it adds nothing else.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class BaseListFragment extends VideoListFragment {
    @Override
    public String pageUrl() {
        return null;
    }
}
