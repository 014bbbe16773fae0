/*
 * Abstract fragment that shows a view pager with one list page per tab of a TabInfo, under an
 * app-bar header, and shows network errors in a header stub or in the layout's error_view.
 * Subclasses supply the app bar, header stub, sliding tab layout and pager. setupTabs builds the
 * adapter, styles and binds the tab strip, and picks the start tab. setCurrentTab may run before
 * or after setupTabs, because selectCurrentTab applies the stored index only once the pager has an
 * adapter with enough pages. Every page shares one scroll listener, and the app bar gets an offset
 * listener in onViewCreated.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.EmptyHeaderListFragment;
import com.brarofen.eyepetizer.ui.view.error.ErrorView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TabFragmentWithHeader extends BaseNetworkErrorFragment {

  protected TabPagerAdapter pagerAdapter;
  /**
   * -1 means no tab has been requested. setupTabs replaces any value of 0 or less with the tab
   * info's default index, so a request for tab 0 made before setupTabs also yields the default.
   */
  protected int currentIndex = -1;
  private RecyclerView.OnScrollListener scrollListener = new PagerScrollListener(this);
  private AppBarLayout.OnOffsetChangedListener offsetListener = new PagerOffsetListener(this);
  
  /**
   * Skips when there is no pager or adapter yet, when the pager already shows that page, or when
   * the index is past the last page. For example, index 3 with 3 pages is skipped, and the stored
   * value stays for a later call.
   */
  private void selectCurrentTab() {
    if (getViewPager() == null || getViewPager().getAdapter() == null ||
        getViewPager().getCurrentItem() == currentIndex || 
        getViewPager().getAdapter().getCount() <= currentIndex) {
      return;
    }
    getViewPager().setCurrentItem(currentIndex);
  }

  public void setCurrentTab(int tab) {
    // The index is stored first, so a call made before setupTabs still takes effect when setupTabs
    // calls selectCurrentTab.
    currentIndex = tab;
    selectCurrentTab();
  }

  @Override
  public String getPageName() {
    // The name is picked in order: the hosting activity's name if it is a PageLogger, then a
    // non-empty custom page name, then the class's simple name.
    if (getActivity() instanceof PageLogger) {
      return ((PageLogger) getActivity()).getPageName();
    }

    if (!TextUtils.isEmpty(getCustomPageName())) {
      return getCustomPageName();
    }
    return getClass().getSimpleName();
  }

  @Override
  protected ErrorView createErrorView() {
    View errorView;
    if (getHeaderStub() != null) {
      // A ViewStub inflates only once, because it removes itself from its parent, so this branch
      // works only while the stub is still in place.
      errorView = getHeaderStub().inflate();
    } else {
      errorView = getView().findViewById(R.id.error_view);
    }
    errorView.setBackgroundColor(Color.WHITE);
    // The cast fails with ClassCastException if the inflated or found view is not an ErrorView.
    return (ErrorView)errorView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A subclass may return null when it has no app bar, and then no offset listener is added.
    AppBarLayout appBarLayout = initErrorView();
    if (appBarLayout != null) {
      appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    onArgumentsReady(getArguments());
  }

  protected void onHeaderOffset(float percent, int extraOffset) {}

  protected void onHeaderShown() {}

  protected void onHeaderHidden() {}

  protected void onArgumentsReady(Bundle argument) {}

  protected void setupTabs(TabInfo tabInfo) {
    // Uses the child fragment manager, so the page fragments are nested under this fragment's
    // lifecycle.
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
    getViewPager().setAdapter(pagerAdapter);

    SlidingTabLayout slidingTabLayout = getSlidingTabLayout();
    if (slidingTabLayout != null) {
      SlidingTabFooterStrip tabFooterStrip = new SlidingTabFooterStrip(getContext(), null);
      slidingTabLayout.setColorState(getResources().getColorStateList(R.color.text_color_primary_day));
      slidingTabLayout.setTabStrip(tabFooterStrip);
      slidingTabLayout.setCustomTabView(R.layout.discovery_tab, R.id.text);
      slidingTabLayout.setDistributeEvenly(false);
      slidingTabLayout.setViewPager(getViewPager());
    }

    if (currentIndex <= 0) {
      currentIndex = tabInfo.getDefaultIdx();
    }
    selectCurrentTab();
  }

  abstract AppBarLayout initErrorView();

  abstract ViewStub getHeaderStub();

  abstract SlidingTabLayout getSlidingTabLayout();

  public abstract CustomViewPager getViewPager();

  /**
   * Builds one EmptyHeaderListFragment per tab that loads the tab's API URL as a common video
   * list. Each page fragment is kept in a map, so asking again for the same tab returns the same
   * instance.
   */
  public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<TabInfo.Tab> tabs;
    /**
     * Cache of page fragments keyed by the Tab object. It lives as long as the adapter, and
     * setupTabs replaces it when it builds a new adapter.
     */
    private final HashMap<TabInfo.Tab, EmptyHeaderListFragment> fragments;

    TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
      super(fm);
      tabs = tabInfo.getTabList();
      fragments = new HashMap<>();
    }

    public List<TabInfo.Tab> getTabList() {
      return tabs;
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
      final TabInfo.Tab tab = tabs.get(position);
      EmptyHeaderListFragment fragment = fragments.get(tab);
      if (fragment == null) {
        String apiUrl = tab.getApiUrl();
        fragment = new EmptyHeaderListFragment();
        Bundle arguments = new Bundle();
        DataListHelper dataListHelper = new DataListHelper(VideoListType.COMMON, apiUrl);
        arguments.putParcelable("argu_data_list_helper", dataListHelper);
        fragment.setArguments(arguments);
        // Pages take this fragment's page name and all share the scrollListener built at field
        // initialization.
        fragment.setCustomPageName(getPageName());
        fragment.setTitle(tab.getName());
        fragment.setOnScrollListener(scrollListener);
        fragments.put(tab, fragment);
      }

      return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabs.get(position).getName();
    }

    public TabInfo.Tab getTab(int position) {
      // Returns null for an empty list or a null entry. On a non-empty list, a position outside it
      // still throws from ArrayList.get.
      return tabs != null && tabs.size() > 0 && tabs.get(position) != null ? tabs.get(position) : null;
    }
  }
}
