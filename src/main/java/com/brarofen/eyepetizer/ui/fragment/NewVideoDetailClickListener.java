/*
 * Click listener that asks NewVideoDetailFragment to log a reply click.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class NewVideoDetailClickListener
  implements View.OnClickListener
{
  final NewVideoDetailFragment fragment;
  
  NewVideoDetailClickListener(NewVideoDetailFragment paramNewVideoDetailFragment)
  {
    fragment = paramNewVideoDetailFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only logging happens here. The view itself is not used.
    fragment.logReplyClick();
  }
}
