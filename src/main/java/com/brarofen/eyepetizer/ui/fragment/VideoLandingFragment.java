package com.brarofen.eyepetizer.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Opening video page of the landing screen. Skipping the video hands off to the main page, like
 * the end of the other landing pages, and closes the landing activity.
 */
public class VideoLandingFragment extends Fragment {

    public void skipVideo() {
        FragmentActivity activity = getActivity();
        DeepLinkHandler.openMainDetailPage(activity, false);
        activity.finish();
    }
}
