/*
 * Click listener that closes the host activity of VideoCoverSelectFragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class FinishActivityClickListener
  implements View.OnClickListener
{
  final VideoCoverSelectFragment fragment;
  
  FinishActivityClickListener(VideoCoverSelectFragment paramVideoCoverSelectFragment)
  {
    fragment = paramVideoCoverSelectFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // getActivity() must be non-null, so the fragment has to be attached when the click arrives.
    fragment.getActivity().finish();
  }
}
