/*
 * Shows a tabbed screen made of a toolbar, a sliding tab strip and a view pager whose pages are
 * child fragments built from a TabInfo list. The tab info comes from the "TAB_INFO" argument in
 * onCreateView, or from a GET to the "TAB_INFO_URL" argument. That request is sent in
 * onViewCreated and again when the network recovers. The first usable result goes through
 * initTabs, which builds the TabPagerAdapter, sets up the sliding tabs and chooses the starting
 * page. The starting page is either a pending index stored in AppPrefs under
 * "COMMONTABFRAGMENT_INDEX", where -99 means none, or defaultIndex. The adapter caches one page
 * fragment per tab id and picks the page type from the tab type.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.shared.text.util.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.UiUtils;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonTabFragment extends NetworkAwareFragment implements ViewPager.OnPageChangeListener {

  static final String TAG = CommonTabFragment.class.getSimpleName();
  /**
   * A position in the tab list, not a tab id. While it is 0 or less, initTabs replaces it with the
   * position of the tab whose id matches the TabInfo default.
   */
  private int defaultIndex;
  @BindView(R.id.slidingTabLayout)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.viewpager)
  CustomViewPager viewPager;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.network_error_view_stub)
  ViewStub networkErrorViewStub;
  /**
   * Stays null until tabs arrive. Whether it is null decides if a response initializes the pager
   * and if an error shows the placeholder.
   */
  protected TabInfo tabInfo;
  /**
   * True from initTabs until onDestroyView. While it is false, selectTab also saves the index so
   * that initTabs can apply it later.
   */
  protected boolean tabsInitialized;
  protected TabPagerAdapter pagerAdapter;
  SlidingTabFooterStrip footerStrip;
  private String tabsUrl;

  public static CommonTabFragment newInstance(@NonNull String url, @Nullable String title) {
    Bundle args = new Bundle();
    CommonTabFragment fragment = new CommonTabFragment();
    args.putString("TAB_INFO_URL", url);
    args.putString("argu_title", title);
    fragment.setArguments(args);
    return fragment;
  }

  private void applyDefaultIndex() {
    // Does nothing when there is no adapter, when the pager is already on the page, or when the
    // index is out of range. For example, defaultIndex 3 with three tabs is ignored.
    if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() != defaultIndex && viewPager.getAdapter().getCount() > defaultIndex) {
      Logger.debug("Kevin", "defaultIndex:" + defaultIndex + " this:" + pageUrl());
      viewPager.setCurrentItem(defaultIndex, false);
    }
  }

  @Override
  protected PlaceholderView createPlaceholderView() {
    // Inflates the network-error stub when it was bound. Otherwise it looks the placeholder up by
    // id in the fragment's view.
    if (networkErrorViewStub != null) {
      return (PlaceholderView) networkErrorViewStub.inflate();
    } else {
      return (PlaceholderView) getView().findViewById(R.id.network_error_place_holder);
    }
  }

  @Override
  public void onNetworkRecovered() {
    requestTabs();
  }

  protected Fragment getCurrentFragment() {
    // Goes through the adapter's per-tab cache, so this can create a fragment for a tab that has
    // none yet.
    return pagerAdapter != null && viewPager != null ? pagerAdapter.getItem(viewPager.getCurrentItem()) : null;
  }

  public ViewPager getViewPager() {
    return this.viewPager;
  }

  protected void selectTab(int index) {
    // Before the tabs exist, the pager has no adapter and the check below fails. The saved value
    // is what later selects this tab in initTabs.
    if (!tabsInitialized) {
      AppPrefs.putInt("COMMONTABFRAGMENT_INDEX", index);
    }
    if (index >= 0 && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > index) {
      this.viewPager.setCurrentItem(index);
    }
  }

  protected void initSlidingTabs() {
    this.footerStrip = new SlidingTabFooterStrip(getActivity());
    slidingTabLayout.setTabTextColors(getResources().getColorStateList(R.color.sliding_tab_title_color));
    this.slidingTabLayout.setTabStrip(footerStrip);
    slidingTabLayout.setTabViewRes(R.layout.item_sliding_tab, R.id.textView);
    slidingTabLayout.setTabIconRes(R.layout.item_sliding_tab_icon, R.id.icon);
    // Runs from initTabs after the pager already has its adapter.
    slidingTabLayout.setViewPager(viewPager, false);
    slidingTabLayout.setOnPageChangeListener(this);
  }

  protected void initTabs() {
    Log.i("XSUN", "initTabs: 初始化Tabs" + pageUrl());
    // With no tab info there is nothing to show, so the pager stays empty and tabsInitialized
    // stays false.
    if (tabInfo == null) {
      return;
    } else {
      Log.i("XSUN", "initTabs: 初始化Tabs" + pageUrl() + tabInfo.toString());
    }

    tabsInitialized = true;

    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
    viewPager.setAdapter(pagerAdapter);
    // Keeps one page on each side of the current page alive.
    viewPager.setOffscreenPageLimit(1);

    initSlidingTabs();

    if (defaultIndex <= 0) {
      // This is a tab id. For example, with tab ids [5, 8, 12] and a default of 8, defaultIndex
      // becomes 1. If no id matches, defaultIndex keeps its old value.
      int defaultIdx = tabInfo.getDefaultIdx();
      // map the default tab id to its position in the tab list
      if (null != tabInfo && null != tabInfo.getTabList()) {
        List<TabInfo.Tab> tabs = tabInfo.getTabList();
        for (int i = 0; i < tabs.size(); i++) {
          if (defaultIdx == tabs.get(i).getId()) {
            defaultIndex = i;
            break;
          }
        }
      }
    }
    int index = AppPrefs.getInt("COMMONTABFRAGMENT_INDEX", -99);
    if (index != -99) {
      // The sentinel is written back before selecting, so a saved index is used only once.
      AppPrefs.putInt("COMMONTABFRAGMENT_INDEX", -99);
      selectTab(index);
    } else {
      applyDefaultIndex();
    }
  }

  protected void initToolbar(ToolbarView toolbar) {
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity a = UiUtils.getActivity(v);
        if (a != null) {
          // The back icon acts like the system back key on whatever activity hosts the toolbar.
          a.onBackPressed();
        }
      }
    });
    if (getArguments() != null) {
      String title = getArguments().getString("argu_title");
      if (title != null) {
        toolbar.setCenterText(title);
      }
    }
  }

  protected BaseTrackingFragment createTabFragment(String apiUrl) {
    // Hook for subclasses. Returning null makes the adapter choose a page by tab type.
    return null;
  }

  @Override
  public String pageUrl() {
    // Returns null here. The value is still used in logs and as the pages' trackingUrl.
    return null;
  }

  protected int getLayoutId() {
    return R.layout.common_tab_fragment;
  }

  protected void requestTabs() {
    ApiRequest<TabContainer> request = new ApiRequest<>(Request.Method.GET, tabsUrl, TabContainer.class,
        new Response.Listener<TabContainer>() {
          @Override
          public void onResponse(TabContainer tabContainer) {
            // Drops responses that arrive after the fragment is gone, so views are not touched.
            if (!ManagerUtils.isFragmentAlive(CommonTabFragment.this)) {
              return;
            }

            TabInfo lastTabInfo = tabInfo;

            if(tabContainer != null && tabContainer.getTabInfo() != null){
              tabInfo = tabContainer.getTabInfo();

              if(!ManagerUtils.isEmptyCollection(tabInfo.getTabList())){
                // keep the previous tab order; tabs with negative ids go first
                if(lastTabInfo != null && lastTabInfo.isSort()){
                  List<TabInfo.Tab> lastTabs = lastTabInfo.getTabList();
                  List<TabInfo.Tab> newTabs = tabInfo.getTabList();
                  ArrayList<TabInfo.Tab> fixedTabs = new ArrayList<>();
                  ArrayList<TabInfo.Tab> sortedTabs = new ArrayList<>();
                  // Traced example: previous ids [7, 3] and new ids [-1, 3, 7, 9]. This loop
                  // collects the new tabs in the old order, giving [7, 3]. The next loop puts -1
                  // into fixedTabs and appends 9, so the final list is [-1, 7, 3, 9].
                  for (int i = 0; i < lastTabs.size(); i++) {
                    for (int j = 0; j < newTabs.size(); j++) {
                      if (newTabs.get(j).getId() > 0 && lastTabs.get(i).getId() == newTabs.get(j).getId()) {
                        sortedTabs.add(newTabs.get(j));
                        break;
                      }
                    }
                  }
                  for (int i = 0; i < newTabs.size(); i++) {
                    if (newTabs.get(i).getId() < 0) {
                      fixedTabs.add(newTabs.get(i));
                    } else if (!sortedTabs.contains(newTabs.get(i))) {
                      // A tab that was not there before is inserted at its own index in the new
                      // list when that index is inside sortedTabs; otherwise it goes at the end.
                      // For example, a new id 4 at index 1 with two sorted tabs lands at position
                      // 1.
                      if (i < sortedTabs.size()) {
                        sortedTabs.add(i, newTabs.get(i));
                      } else {
                        sortedTabs.add(newTabs.get(i));
                      }
                    }
                  }
                  fixedTabs.addAll(sortedTabs);
                  tabInfo.getTabList().clear();
                  // Marking the list as sorted makes the next refresh apply the same ordering
                  // again.
                  tabInfo.setSort(true);
                  tabInfo.getTabList().addAll(fixedTabs);
                }

                String tabStr = ManagerUtils.toJsonString(tabInfo);
                // The tab list is saved as JSON under the request URL as its key, and only when
                // the list is not empty.
                ManagerUtils.putStringSetting(tabsUrl, tabStr);
              }
            }

            // Only the first result sets up the pager. Later results replace tabInfo and the saved
            // copy but leave the existing adapter alone. If the response had no tab info, initTabs
            // returns at once after the placeholder is hidden.
            if (lastTabInfo == null) {
              hidePlaceholder();
              initTabs();
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            if (!ManagerUtils.isFragmentAlive(CommonTabFragment.this)) {
              return;
            }

            // An error shows the placeholder only when no tabs have loaded yet.
            if (tabInfo == null) {
              showPlaceholder();
            }
          }
        });

    EyepetizerApplication.getInstance().getPlaybackManager().add(request);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, rootView);

    initToolbar(toolbar);

    Bundle args = getArguments();
    if (args != null) {
      // newInstance never sets "TAB_INFO", so fragments made that way wait for the network
      // request.
      tabInfo = (TabInfo) args.getSerializable("TAB_INFO");
      if (tabInfo != null) {
        initTabs();
      }
      // Read after initTabs, which does not need it. requestTabs uses it later, from
      // onViewCreated.
      tabsUrl = args.getString("TAB_INFO_URL");
    }

    return rootView;
  }

  public void refreshCurrentFragment() {
    if (pagerAdapter != null && viewPager.getCurrentItem() < pagerAdapter.getCount()) {
      // instantiateItem may begin a fragment transaction, and finishUpdate commits it before the
      // page is used.
      Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
      pagerAdapter.finishUpdate(viewPager);
      if (fragment instanceof VideoListFragment) {
        if (getActivity() == null) {
          return;
        }
        ((VideoListFragment) fragment).onPageReady();
      }
    }
  }

  /**
   * Requires initTabs to have run, because pagerAdapter is used without a null check.
   */
  protected void updateTabInfo(TabInfo tabInfo) {
    if (tabInfo != null) {
      this.tabInfo = tabInfo;
      pagerAdapter.setTabInfo(tabInfo);
      if (slidingTabLayout != null && viewPager != null) {
        slidingTabLayout.setViewPager(viewPager, false);
        applyDefaultIndex();
      }
    }
  }

  public void setDefaultIndex(int index) {
    // Also stored for initTabs. There it is used only when no saved index is pending, and a value
    // above 0 skips the mapping from tab id.
    defaultIndex = index;
    applyDefaultIndex();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Lets selectTab save indexes again while the view is being rebuilt.
    tabsInitialized = false;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    Log.d(TAG, "onPageScrollStateChanged: " + pageUrl());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    Log.d(TAG, "onPageScrolled: " + pageUrl());
  }

  @Override
  public void onPageSelected(int position) {
    StringUtil.logWithTag("onPageSelected: ", "" + pageUrl(), TAG);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clears any pending index, so a saved selection does not carry over past the screen stopping.
    AppPrefs.putInt("COMMONTABFRAGMENT_INDEX", -99);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs even when tabs came from the arguments. In that case lastTabInfo is not null and the
    // response does not rebuild the pager.
    requestTabs();
  }

  /**
   * Creates one page fragment per tab on demand and reuses it by tab id until setTabInfo clears
   * the cache.
   */
  public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TabInfo.Tab> tabs;

    TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
      super(fm);
      this.tabs = tabInfo.getTabList();
      this.fragmentCache = new HashMap<>();
    }

    public List<TabInfo.Tab> getTabList() {
      return tabs;
    }

    private HashMap<Integer, BaseTrackingFragment> fragmentCache;

    @Override
    public Fragment getItem(int position) {

      // Returns null instead of throwing for a position outside the tab list.
      if (position < 0 || position >= tabs.size()) {
        return null;
      }
      TabInfo.Tab tab = tabs.get(position);

      BaseTrackingFragment fragment = fragmentCache.get(tab.getId());
      if (fragment == null) {

        fragment = CommonTabFragment.this.createTabFragment(tab.getApiUrl());

        if (fragment == null) {
          // Tab type 1 becomes a web page, type 2 a tag video list, and any other type a video
          // list titled with the parent title and the tab name.
          if (tab.getTabType() == 1) {
            String url = tab.getApiUrl();
            fragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            fragment.setAdTrackModels(tab.getAdTrack());
            fragment.trackingUrl = CommonTabFragment.this.pageUrl();
          } else if (tab.getTabType() == 2){
            TagVideoListFragment tagVideoListFragment = TagVideoListFragment.newInstance(tab.getApiUrl());
            tagVideoListFragment.setAdTrackModels(tab.getAdTrack());
            tagVideoListFragment.trackingUrl = CommonTabFragment.this.pageUrl();
            fragment = tagVideoListFragment;
          } else {
            VideoListFragment videoListFragment = VideoListFragment.newInstance(tab.getApiUrl());
            fragment = videoListFragment;
            fragment.title = CommonTabFragment.this.title + "_" + tab.getName();
            videoListFragment.tabTitle = tab.getName();

            if(position == 2){
              Logger.debug("Kevin", "fragment anylasize:" + fragment);
            }
            fragment.trackingUrl = CommonTabFragment.this.pageUrl();
          }
        } else {
          fragment.title = CommonTabFragment.this.title + "_" + tab.getName();
          if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).tabTitle = tab.getName();
          }
        }
        fragmentCache.put(tab.getId(), fragment);
      }

      // Refreshed on every call so that the page's tracking follows the parent's current
      // visibility.
      fragment.trackingEnabled = CommonTabFragment.this.getUserVisibleHint();
      return fragment;
    }

    public void setTabInfo(TabInfo tabInfo) {
      // Emptying the cache makes the next getItem build fresh fragments for the new tabs.
      fragmentCache.clear();
      this.tabs = tabInfo.getTabList();
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabs.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // FragmentPagerAdapter reuses a fragment it already holds for this position without calling
      // getItem. A reused video list is therefore pointed at the tab's URL here whenever that URL
      // has changed.
      Object fragment = super.instantiateItem(container, position);
      if (fragment instanceof VideoListFragment) {
        TabInfo.Tab tab = tabs.get(position);
        VideoListFragment videoListFragment = (VideoListFragment) fragment;
        if (tab.getApiUrl() != null && !tab.getApiUrl().equals(videoListFragment.getLatestPageUrl())) {
          videoListFragment.resetDataListHelper(tab.getApiUrl());
          videoListFragment.title = CommonTabFragment.this.title + "_" + tab.getName();
          videoListFragment.tabTitle = tab.getName();
          videoListFragment.trackingUrl = CommonTabFragment.this.pageUrl();
        }
      }
      return fragment;
    }
  }
}
