package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;

/**
 * A tab page that lists whatever card list its API url returns. The url is the key of a COMMON
 * data list, so pages opened for the same url share one list.
 */
public class CommonListFragment extends VideoListFragment {

  public static CommonListFragment newInstance(String apiUrl) {
    CommonListFragment fragment = new CommonListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.COMMON, apiUrl));
    fragment.setArguments(bundle);
    return fragment;
  }
}
