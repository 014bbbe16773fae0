/*
 * Click listener for the detail fragment's open icon. It opens the detail-more view, then logs an
 * icon-open click with the presenter's current video.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class OpenIconClickListener
  implements View.OnClickListener
{
  final NewVideoDetailFragment fragment;
  
  OpenIconClickListener(NewVideoDetailFragment paramNewVideoDetailFragment)
  {
    fragment = paramNewVideoDetailFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Runs before logging, so the log call sees the same current video after the view opens.
    NewVideoDetailFragment.startDetailMore(fragment);
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.OPEN, null, null, fragment.presenter.getCurrentVideo());
  }
}
