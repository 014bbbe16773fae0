/*
 * Base for pages that show a row of tabs over a pager of video lists. setupTabs builds a
 * TabPagerAdapter from TabInfo, attaches it to the pager and the optional sliding tab strip, then
 * moves to the chosen tab. Each tab's TabVideoListFragment is created on first request and cached.
 * Subclasses supply the pager, tab layout, app bar and empty stub, and can override hooks for list
 * scroll state, app bar offset and arguments.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.fragment.TabVideoListFragment;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TabbedListFragment extends NetworkAwareFragment {

  /**
   * -1 means no tab chosen yet; setupTabs replaces any value of 0 or less with the default index
   * from TabInfo.
   */
  protected int selectedIndex = -1;
  protected TabPagerAdapter tabAdapter;
  /**
   * The url of the page that opened this one, set by its creator. pageUrl() falls back to it when
   * the hosting activity has no page url of its own.
   */
  public String sourcePageUrl;

  /**
   * Shared by every tab's list fragment, so the scroll hooks fire for whichever tab's list is
   * scrolled.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Only idle and dragging are forwarded; settling has no hook.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        onListIdle();
      } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        onListDragging();
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Each scroll delta is only logged at debug level.
      Logger.debug("Morgan", "yyyy:" + dy + " " + dx);
    }
  };

  private AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      // The ratio is how far the bar has collapsed, 0 expanded to 1 collapsed: offset -150 with
      // range 300 gives 0.5. A range of 0 makes the float division give NaN or infinity.
      int offset = appBarLayout.getTotalScrollRange();
      float baseAlpha = (float) Math.abs(verticalOffset) / offset;
      onAppBarOffset(baseAlpha, verticalOffset);
    }
  };

  /**
   * Empty hooks; subclasses override the ones they need.
   */
  protected void onListIdle() {
  }

  protected void onListDragging() {
  }

  protected void onAppBarOffset(float baseAlpha, int verticalOffset) {
  }

  protected void onTabArguments(Bundle bundle) {
  }

  /**
   * Returns a stub to inflate as placeholder, or null to use the placeholderView already in the
   * layout.
   */
  abstract ViewStub getEmptyStub();

  abstract AppBarLayout getAppBarLayout();

  @Override
  protected PlaceholderView createPlaceholderView() {
    View root;
    // The stub path inflates the stub; otherwise the layout must contain R.id.placeholderView, and
    // the view must be a PlaceholderView for the cast below.
    if (getEmptyStub() != null) {
      root = getEmptyStub().inflate();
    } else {
      root = getView().findViewById(R.id.placeholderView);
    }
    root.setBackgroundColor(0xffffffff);
    return (PlaceholderView) root;
  }

  /**
   * The page's content arrived: any placeholder goes away.
   */
  protected void showContent() {
    hidePlaceholder();
  }

  /**
   * The page's request failed: the placeholder with its retry button is shown.
   */
  protected void showNetworkError() {
    showPlaceholder();
  }

  protected void setupTabs(TabInfo tabs) {
    // The child fragment manager makes the tab fragments belong to this fragment.
    tabAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
    getViewPager().setAdapter(tabAdapter);

    // A subclass may return null here, and the pager then runs without a tab strip.
    SlidingTabLayout slidingTabLayout = getSlidingTabLayout();
    if (slidingTabLayout != null) {
      SlidingTabFooterStrip indicator = new SlidingTabFooterStrip(getContext());
      slidingTabLayout.setTabTextColors(getResources().getColorStateList(
          R.color.color_slidingtab_text));
      slidingTabLayout.setTabStrip(indicator);
      slidingTabLayout.setTabViewRes(R.layout.view_slidingtab, R.id.text);
      slidingTabLayout.setViewPager(getViewPager(), false);
    }

    // A positive index set earlier is kept: setSelectedIndex(2) before setup keeps tab 2, while 0
    // is replaced by tabs.getDefaultIdx().
    if (selectedIndex <= 0) {
      this.selectedIndex = tabs.getDefaultIdx();
    }

    selectCurrentTab();
  }

  /**
   * Can be called before setupTabs: the index is stored and applied once the pager has an adapter.
   */
  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
    selectCurrentTab();
  }

  private void selectCurrentTab() {
    if (getViewPager() != null && getViewPager().getAdapter() != null) {
      // Moves only when the pager has an adapter, is not already on that item and the index is
      // below the tab count; with 3 tabs, index 3 is ignored.
      if (getViewPager().getCurrentItem() != selectedIndex &&
          getViewPager().getAdapter().getCount() > selectedIndex) {
        getViewPager().setCurrentItem(selectedIndex);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    AppBarLayout appBarLayout = getAppBarLayout();
    if (appBarLayout != null) {
      appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    // Arguments reach the hook after the view exists; the bundle may be null.
    onTabArguments(getArguments());
  }

  @Override
  public String pageUrl() {
    if (getActivity() instanceof PageLoggable) {
      return ((PageLoggable) getActivity()).pageUrl();
    }
    return sourcePageUrl;
  }

  abstract SlidingTabLayout getSlidingTabLayout();

  public abstract CustomViewPager getViewPager();

  public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<TabInfo.Tab> tabs;
    /**
     * Keyed by Tab object, so lookups depend on Tab's equals and hashCode.
     */
    private final HashMap<TabInfo.Tab, TabVideoListFragment> fragmentCache;

    TabPagerAdapter(FragmentManager fm, TabInfo tabs) {

      super(fm);
      this.tabs = tabs.getTabList();
      this.fragmentCache = new HashMap<>();
    }

    public List<TabInfo.Tab> getTabs() {
      return tabs;
    }

    @Override
    public Fragment getItem(int pos) {
      TabInfo.Tab tab = tabs.get(pos);
      // A cached fragment is reused; a new one gets the tab's api url in a COMMON DataListHelper,
      // this page's url as source, the tab name as title and the shared scroll listener.
      TabVideoListFragment fragment = fragmentCache.get(tab);
      if (fragment == null) {
        String apiUrl = tab.getApiUrl();
        fragment = new TabVideoListFragment();
        Bundle args = new Bundle();
        args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, apiUrl));
        fragment.setArguments(args);
        // pageUrl() is read once at creation, so a later change does not reach cached fragments.
        fragment.sourcePageUrl = pageUrl();
        fragment.pageTitle = tab.getName();
        fragment.setScrollListener(scrollListener);
        fragmentCache.put(tab, fragment);
      }

      return fragment;
    }

    /**
     * getItem builds each tab's fragment once and caches it, so this is the fragment the pager
     * shows at pos.
     */
    public TabVideoListFragment getFragmentAt(int pos) {
      return (TabVideoListFragment) getItem(pos);
    }

    public TabInfo.Tab getTabAt(int pos) {
      // Returns null for a null or empty list or a null entry; pos outside a non-empty list still
      // throws.
      if (tabs == null || tabs.size() <= 0 || tabs.get(pos) == null) {
        return null;
      } else {
        return tabs.get(pos);
      }
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
      return tabs.get(pos).getName();
    }
  }

}
