/*
 * A video list for the PGC_FEATURE type. newInstance stores its DataListHelper under
 * "argu_data_list_helper", and getPageName returns the PGC_FEATURE page name. All loading and
 * display come from VideoListFragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

public class PGCFeatureFragment extends VideoListFragment {
    public static PGCFeatureFragment newInstance() {
        PGCFeatureFragment fragment = new PGCFeatureFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper",
                new DataListHelper(VideoListType.PGC_FEATURE));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return EyepetizerLogger.PageName.PGC_FEATURE;
    }
}
