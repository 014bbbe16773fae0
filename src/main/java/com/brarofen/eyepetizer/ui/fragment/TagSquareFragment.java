/*
 * Tag-square page of the community screen. Its tab list comes from the /tag/tabList URL passed as
 * TAB_INFO_URL, and each tab becomes a TagListFragment that loads that tab's API URL. It turns off
 * the base header, empty-tab handling and page-selected handling, hides the search button, pins
 * the tab strip left at full screen width, and uses its own bus listener in place of the base one.
 * When tab state is restored, a saved notification index picks the tab once and is then cleared.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.eventbus.EventBus;
import com.brarofen.eyepetizer.util.AppConfig;
import com.brarofen.eyepetizer.util.PreferenceUtils;
import com.brarofen.eyepetizer.util.ScreenUtils;

import common.logger.Logger;

public class TagSquareFragment extends CommunityFragment {
  /**
   * Built once, when the class is initialized, from AppConfig.baseUrl.
   */
  protected final static String tabListUrl = AppConfig.baseUrl + "/tag/tabList";
  private EventBus.EventListener eventListener = new TagSquareEventListener(this);

  public static TagSquareFragment newInstance() {
    TagSquareFragment fragment = new TagSquareFragment();
    Bundle arguments = new Bundle();
    arguments.putString("TAB_INFO_URL", tabListUrl);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected CommonVideoListFragment createPageFragment(int position) {

    // Returns null until tab info has loaded, or when the position is past the last tab. For
    // example, 4 tabs and position 4 give null.
    if (tabInfo == null || tabInfo.getTabList() == null
            || tabInfo.getTabList().size() <= position) {
      return null;
    }

    String apiUrl = tabInfo.getTabList().get(position).getApiUrl();

    TagListFragment fragment = new TagListFragment();
    Bundle arguments = new Bundle();
    DataListHelper dataListHelper = new DataListHelper(VideoListType.COMMON, apiUrl);
    arguments.putParcelable("argu_data_list_helper", dataListHelper);
    fragment.setArguments(arguments);
    // The page title is a fixed prefix followed by the tab name, while the title and page name
    // come from the tab and this page.
    fragment.setPageTitle("主题广场_" + tabInfo.getTabList().get(position).getName());
    fragment.setTitle(tabInfo.getTabList().get(position).getName());
    fragment.setCustomPageName(getPageName());
    return fragment;
  }

  protected void initHeader() {
    //do nothing when in TagSquareFragment
  }

  public String getPageName() {
    return "tag_square";
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onViewCreated.
    EventBus.getInstance().unregister(eventListener);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    searchBtn.setVisibility(View.GONE);

    ((RelativeLayout.LayoutParams)slidingTabLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);

    // Replaces the base class's bus listener with this fragment's own listener, which
    // onDestroy unregisters.
    RxBus.getInstance().removeListener(super.eventListener);
    EventBus.getInstance().register(eventListener);
  }

  protected void onTabsEmpty() {
    //do nothing when in TagSquareFragment
  }

  @Override
  protected void restoreTabIndex() {
    super.restoreTabIndex();

    ((RelativeLayout.LayoutParams)slidingTabLayout.getLayoutParams()).width = ScreenUtils.getScreenWidth();

    // -99 is the value that means no index is pending.
    int index = PreferenceUtils.getInt("NOTIFICATION_INDEX", -99);

    Logger.log("Robin", "ttttt:" + index);

    if (index != -99) {
      // Cleared before the tab is selected, so a stored index is used for only one restore.
      PreferenceUtils.putInt("NOTIFICATION_INDEX", -99);
      selectTab(index);
      // Both branches refresh the current page; only the pending index decides whether the tab
      // changes first.
      refreshCurrentPage();
    } else {
      refreshCurrentPage();
    }
  }

  @Override
  public void onPageSelected(int position) {

  }
}
