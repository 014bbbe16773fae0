/*
 * Page listener for the GroupLandingFragment ad pager. onPageScrolled stores the latest position
 * in prevPage, and that value is committed when scrolling stops. onPageSelected reports show
 * tracking for the selected ad body.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;

class GroupLandingPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GroupLandingFragment fragment;
  
  GroupLandingPageChangeListener(GroupLandingFragment paramGroupLandingFragment)
  {
    fragment = paramGroupLandingFragment;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
    // When scrolling settles on a page other than pendingPage, that page becomes
    // current and its body is applied once.
    if ((paramInt == ViewPager.SCROLL_STATE_IDLE) && (fragment.pendingPage != fragment.prevPage))
    {
      // pendingPage is updated first, so the next idle event at the same position does not restart
      // the body.
      fragment.pendingPage = fragment.prevPage;
      fragment.currentPage = fragment.pendingPage;
      fragment.startCurrentBody();
    }
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    fragment.prevPage = paramInt1;
  }
  
  @Override
  public void onPageSelected(int paramInt)
  {
    // Bodies without tracking data are skipped. The body list must hold an entry for every pager
    // position.
    if (fragment.startPageAd.getBodyList().get(paramInt).getTrackingData() != null) {
      AdTrackerHelper.getInstance().trackConfigViewList(fragment.startPageAd.getBodyList().get(paramInt).getTrackingData().getShow());
    }
  }
}
