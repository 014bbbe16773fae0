/*
 * Builds a list fragment for a followed-tag feed: newInstance stores a COMMON-type DataListHelper
 * for the given URL under "argu_data_list_helper" in the arguments, and getLogTag reports this
 * class's simple name.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;

public class FollowTagListFragment extends CommonVideoListFragment{

    static final String TAG4 = FollowTagListFragment.class.getSimpleName();


    public static FollowTagListFragment newInstance(String url) {
        FollowTagListFragment fragment = new FollowTagListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG4;
    }
}
