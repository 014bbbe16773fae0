/*
 * A common video list fragment whose pageUrl override returns null.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class FriendListFragment extends CommonVideoListFragment {

    static final String TAG5 = FriendListFragment.class.getSimpleName();

    @Override
    public String pageUrl() {
        return null;
    }
}
