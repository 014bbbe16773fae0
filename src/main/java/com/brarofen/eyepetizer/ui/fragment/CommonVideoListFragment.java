/*
 * Creates a video list fragment of the COMMON list type that loads from the given URL, passing a
 * DataListHelper in its arguments.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;

public class CommonVideoListFragment extends VideoListFragment {
  public static CommonVideoListFragment newInstance(String url) {
    VideoListType listType = VideoListType.COMMON;
    CommonVideoListFragment fragment = new CommonVideoListFragment();
    Bundle bundle = new Bundle();
    DataListHelper helper = new DataListHelper(listType, url);
    // The helper goes into the fragment arguments as a Parcelable, so it is restored when the
    // fragment is recreated.
    bundle.putParcelable("argu_data_list_helper", helper);
    fragment.setArguments(bundle);
    return fragment;
  }
}
