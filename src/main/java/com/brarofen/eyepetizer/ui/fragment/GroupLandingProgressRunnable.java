/*
 * Per-page countdown for GroupLandingFragment that runs every 100 ms. Each tick draws elapsedTime
 * on the current progress view, then adds 100. Once elapsedTime passes the page duration, the ad
 * becomes skippable and the fragment moves to the next page. For example, a duration of 3000 stops
 * on the tick after elapsedTime reaches 3100.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

class GroupLandingProgressRunnable
  implements Runnable
{
  final GroupLandingFragment fragment;
  final int duration;
  
  GroupLandingProgressRunnable(GroupLandingFragment paramGroupLandingFragment, int paramInt)
  {
    fragment = paramGroupLandingFragment;
    duration = paramInt;
  }
  
  @Override
  public void run()
  {
    // Stops the loop once the fragment is gone, so no further ticks are posted.
    if (!ManagerUtils.isFragmentAlive(fragment)) {
      return;
    }
    fragment.currentProgressView.setProgress(fragment.elapsedTime);
    fragment.elapsedTime += 100;
    if (fragment.elapsedTime > duration)
    {
      fragment.startPageAd.setCanSkip(true);
      GroupLandingFragment.advancePage(fragment);
      return;
    }
    ThreadHelper.postToMainDelayed(this, 100L);
  }
}
