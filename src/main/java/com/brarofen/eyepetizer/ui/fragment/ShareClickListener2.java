/*
 * Click listener on the video detail screen that starts a download of the presenter's current
 * video, using the host activity as context.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.manager.VideoCacheHelper;

class ShareClickListener2
  implements View.OnClickListener
{
  final NewVideoDetailFragment fragment;
  
  ShareClickListener2(NewVideoDetailFragment paramNewVideoDetailFragment)
  {
    fragment = paramNewVideoDetailFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The fragment must be attached, because getActivity() is passed straight to the download
    // helper.
    VideoCacheHelper.downloadVideo(fragment.presenter.getCurrentVideo(), fragment.getActivity());
  }
}
