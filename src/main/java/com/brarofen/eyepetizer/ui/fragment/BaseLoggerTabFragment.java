package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ActivityUtil;

/**
 * Tab container that passes page start and end to the pager's current item instead of logging
 * itself.
 */
public abstract class BaseLoggerTabFragment extends RxFragment implements
    PageLogger {

  @Override
  public void logPageStart() {
    // Only the current tab is resumed; the other pages are left as they are.
    CustomViewPager viewPager = getViewPager();
    if (viewPager != null) {
      viewPager.resumeItem(viewPager.getCurrentItem());
    }
  }

  @Override
  public void logPageEnd() {
    CustomViewPager viewPager = getViewPager();
    if (viewPager != null) {
      viewPager.pauseItem(viewPager.getCurrentItem());
    }
  }

  @Override
  public String getPageName() {
    return this.getClass().getSimpleName();
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    Log.i("Fragment_Lifecycle", getLogTag() + " onAttach");
  }

  protected abstract CustomViewPager getViewPager();


  @Override
  public void onPause() {
    super.onPause();
    CustomViewPager viewPager = getViewPager();
    // The pager is paused or resumed here only when isPagerInActivity is false for it. A null
    // pager is ignored.
    if (viewPager != null && !ActivityUtil.isPagerInActivity(getActivity(), viewPager)) {
      viewPager.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    CustomViewPager viewPager = getViewPager();
    if (viewPager != null && !ActivityUtil.isPagerInActivity(getActivity(), viewPager)) {
      viewPager.resume();
    }
  }

  protected abstract String getLogTag();

}
