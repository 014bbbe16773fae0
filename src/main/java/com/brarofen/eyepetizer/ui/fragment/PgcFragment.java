/*
 * A CommonVideoListFragment whose DataListHelper uses the COMMON type with the URL
 * ApiUrls.Host.BASE_URL + "/tabs/pgcs", stored under "argu_data_list_helper". getPageName returns
 * the PGC page name.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

import unnamed.ApiUrls;

public class PgcFragment extends CommonVideoListFragment {
    public static PgcFragment newInstance() {
        PgcFragment fragment = new PgcFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper",
                new DataListHelper(VideoListType.COMMON,
                        ApiUrls.Host.BASE_URL + "/tabs/pgcs"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
      return EyepetizerLogger.PageName.PGC;
    }
}
