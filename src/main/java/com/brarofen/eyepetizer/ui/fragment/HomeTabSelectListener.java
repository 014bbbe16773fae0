/*
 * Handles home tab selections by storing the tab index, looking up that tab's page fragment from
 * the adapter, and then running a refresh, tracking, alert or publish step chosen by the index and
 * the selected flag. Index 0 refreshes the home page, 1 the community page and 3 the notification
 * page when the flag is true. Index 3 also settles the reply alert and picks the notification
 * sub-tab. Index 2 starts publishing through the home fragment whatever the flag is.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

class HomeTabSelectListener implements SlidingTabLayout.OnTabSelectedListener {

  HomeTabSelectListener(HomePageFragment fragment) {
    this.fragment = fragment;
  }

  final HomePageFragment fragment;

  @Override public void onTabSelected(int position, Boolean selected) {
    fragment.tabPosition = position;
    Fragment tabFragment = null;
    // If the lookup throws IllegalArgumentException, the trace is printed and the fragment stays
    // null. Every instanceof check below then fails, and only the index-based alert, update and
    // publish steps still run.
    try {
      tabFragment = fragment.pagerAdapter.getItem(position);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    if(tabFragment!=null && tabFragment instanceof VideoListFragment && selected){
      ((VideoListFragment)tabFragment).onTabShown();
    }

    if (position == 0 && selected && tabFragment instanceof HomeTabFragment) {
      ((HomeTabFragment)tabFragment).refreshCurrentFragment();
    }

    if (position == 0 && selected && tabFragment instanceof CardHomeFragment) {
      ((CardHomeFragment)tabFragment).refreshCurrentPage();
    }

    if (position == 1 && selected && tabFragment instanceof CommunityFragment) {
      ((CommunityFragment)tabFragment).refreshCurrentPage();
    }

    if (position == 3 && selected && tabFragment instanceof NotificationFragment) {
      ((NotificationFragment)tabFragment).refreshCurrentPage();
    }

    //alert
    if (position == 3) {
      // A pending reply count is hidden and opens the notification page on sub-tab 1. Otherwise,
      // if the reply alert should show, the message alert is cleared and sub-tab 0 is chosen.
      if (AlertHelper.getInstance().getAlertNum(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY) > 0) {
        AlertHelper.getInstance().hideAlert(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY);
        if (tabFragment instanceof NotificationFragment) {
          ((NotificationFragment)tabFragment).setTabIndex(1);
        }
      } else {
        if (AlertHelper.getInstance().shouldShowAlert(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY)) {
          AlertHelper.getInstance().clearAlert(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
          if (tabFragment instanceof NotificationFragment) {
            ((NotificationFragment)tabFragment).setTabIndex(0);
          }
        }
      }
    }

    //home page track
    if (position == 0 && !selected && tabFragment instanceof CardHomeFragment) {
      ((CardHomeFragment)tabFragment).trackPageView();
    }

    // On index 1 with the flag false, alerts are updated rather than the page being refreshed.
    if (position == 1 && !selected) {
      AlertHelper.getInstance().updateAlerts();
    }

    if (position == 2) {
      HomePageFragment.startPublish(fragment);
    }
  }
}
