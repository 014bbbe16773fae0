/*
 * Video list that reports no page name, because it returns null from pageUrl.
 */
package com.brarofen.eyepetizer.ui.fragment;

/**
 * 不提供统计的fragment
 */

public class NoPageUrlFragment extends VideoListFragment {
    @Override
    public String pageUrl() {
        return null;
    }
}
