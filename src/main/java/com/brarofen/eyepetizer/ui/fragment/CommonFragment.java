/*
 * Video list fragment that returns null as its page name in place of an inherited one.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class CommonFragment extends CommonVideoListFragment {

    private static final String TAG = CommonFragment.class.getSimpleName();

    @Override
    public String getPageName() {
        return null;
    }
}
