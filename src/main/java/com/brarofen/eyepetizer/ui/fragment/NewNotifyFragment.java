/*
 * Notification screen with a toolbar and a tab pager whose tab list comes either from the
 * arguments or from the server. Tab data lands in tabInfo, from the arguments or from loadTabInfo;
 * setupTabs then builds the pager once, guarded by tabsInitialized, and only while the fragment is
 * visible. Visibility arrives through setUserVisibleHint, which calls onFragmentVisibleChange to
 * load or build tabs and to pass visibility down to the current page. A tab index requested
 * through an RxBus event with code 107 before the tabs exist is parked in AppPrefs under
 * NOTIFICATION_INDEX and applied later by setupTabs.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class NewNotifyFragment extends NetworkAwareFragment implements ViewPager.OnPageChangeListener {
  static final String TAG = NewNotifyFragment.class.getSimpleName();

  /**
   * Static, so it is shared by every instance; onCreateView replaces it with the TAB_INFO_URL
   * argument, and it also serves as the settings key for the cached tab JSON.
   */
  private static String tabListUrl = ApiConfig.BASE_URL + "/messages/tabList";

  @BindView(R.id.slidingTabLayout)
  SlidingTabLayout slidingTabLayout;

  @BindView(R.id.viewPager)
  CustomViewPager viewPager;

  @BindView(R.id.toolbar)
  ToolbarView toolbar;

  @BindView(R.id.network_error_view_stub)
  ViewStub networkErrorViewStub;

  /**
   * Created in onCreateView on each bind and released in onDestroyView.
   */
  Unbinder unbinder;

  @BindView(R.id.search_btn)
  ImageView searchBtn;

  private TabPagerAdapter pagerAdapter;

  /**
   * Only read in setupTabs, where a value of zero or less is replaced by tabInfo's default index.
   */
  private int currentIndex;
  /**
   * Set once the pager is built and reset in onDestroyView, so a recreated view builds the pager
   * again.
   */
  private boolean tabsInitialized = false;
  private TabInfo tabInfo;

  /**
   * Inflated once and reused across view recreation; setUserVisibleHint treats null as
   * "onCreateView has not run yet".
   */
  protected View rootView;

  @Override
  protected PlaceholderView createPlaceholderView() {
    // A ViewStub can only be inflated once; without the stub field, the view with id layout_view
    // inside the root is used.
    if (networkErrorViewStub != null) {
      return (PlaceholderView) networkErrorViewStub.inflate();
    } else {
      return (PlaceholderView) getView().findViewById(R.id.layout_view);
    }
  }

  @Override
  public void onNetworkRecovered() {
    // Fetches the tab list again once connectivity returns.
    loadTabInfo();
  }

  protected void selectTab(int tab) {
    // Switches only when the pager has an adapter, the page differs and the index is below the
    // page count; for example, index 3 with two tabs is ignored.
    if (viewPager != null && viewPager.getAdapter() != null
        && viewPager.getCurrentItem() != tab
        && viewPager.getAdapter()
        .getCount() > tab) {
      viewPager.setCurrentItem(tab);
    }
  }

  protected void setupTabs() {
    // Both guards make this a no-op until tab data exists and until the pager is bound, and they
    // prevent building it twice.
    if (tabInfo == null) {
      return;
    }

    if (tabsInitialized || viewPager == null) {
      return;
    }
    tabsInitialized = true;
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to five pages on each side alive, so pages are not destroyed when switching between
    // nearby tabs.
    viewPager.setOffscreenPageLimit(5);

    SlidingTabFooterStrip tabStrip = new SlidingTabFooterStrip(getActivity());
    slidingTabLayout.setTabTextColors(getResources().getColorStateList(R.color.tab_text_color));
    slidingTabLayout.setTabStrip(tabStrip);
    slidingTabLayout.setTabViewRes(R.layout.item_footer_tab, R.id.tab_name);
    slidingTabLayout.setViewPager(viewPager, false);
    slidingTabLayout.setOnPageChangeListener(this);

    if (currentIndex <= 0) {
      currentIndex = tabInfo.getDefaultIdx();
    }
    // -99 means no tab index was requested
    int notifyIndex = AppPrefs.getInt("NOTIFICATION_INDEX", -99);
    // The pending index is consumed once: it is reset before use so that later setups don't
    // reapply it, and the chosen page is then told it is ready.
    if (notifyIndex != -99) {
      AppPrefs.putInt("NOTIFICATION_INDEX", -99);
      selectTab(notifyIndex);
      refreshCurrentFragment();
    } else if (viewPager != null && viewPager.getAdapter() != null
        && viewPager.getCurrentItem() != currentIndex
        && viewPager.getAdapter()
        .getCount() > currentIndex) {
      // With no pending request, the pager moves to currentIndex, subject to the same in-range and
      // different-page checks as selectTab.
      viewPager.setCurrentItem(currentIndex);
    }
  }

  /**
   * Requests the tab list with method 0. On success, if the fragment is still alive and the
   * response holds tab info, it stores the info, caches its JSON under tabListUrl, hides the
   * placeholder and builds the tabs if the fragment is visible. On error it shows the placeholder
   * only when no tab info exists at all, so tabs already loaded stay on screen.
   */
  protected void loadTabInfo() {
    ApiRequest request = new ApiRequest(0,
        tabListUrl, TabContainer.class, new Response.Listener() {
      @Override
      public void onResponse(Object response) {
        TabContainer container = (TabContainer) response;
        if (!ManagerUtils.isFragmentAlive(NewNotifyFragment.this) || container == null
            || container.getTabInfo() == null) {
          return;
        }
        tabInfo = container.getTabInfo();
        ManagerUtils.putStringSetting(tabListUrl, ManagerUtils.toJsonString(tabInfo));
        hidePlaceholder();
        if (getUserVisibleHint()) {
          setupTabs();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (!ManagerUtils.isFragmentAlive(NewNotifyFragment.this)) {
          return;
        }
        if (tabInfo == null) {
          showPlaceholder();
        }
      }
    });
    // The request is queued through the application's playback manager.
    EyepetizerApplication.getInstance().getPlaybackManager().add(request);
  }

  protected void onFragmentVisibleChange(boolean isVisible) {
    isVisibleToUser = isVisible;
    if (pagerAdapter != null && viewPager != null) {
      // getItem returns the cached page or creates one, so the visibility flags always reach the
      // page the adapter will show.
      Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

      if (fragment != null && fragment instanceof VideoListFragment) {
        ((VideoListFragment) fragment).trackingEnabled = isVisible;
        fragment.setUserVisibleHint(isVisible);
      }
    }
    Log.d(TAG, "onFragmentVisibleChange -> isVisible: " + isVisible);
    // Lazy setup: the first time the fragment becomes visible, it fetches tabs if none are known,
    // otherwise it builds the pager from the data it has.
    if (!tabsInitialized && isVisible) {
      if (tabInfo == null) {
        loadTabInfo();
      } else {
        setupTabs();
      }
    }
  }

  public void refreshCurrentFragment() {
    // Calls onPageReady on the current page only when that page is a VideoListFragment.
    if (pagerAdapter != null && viewPager != null
        && pagerAdapter.getItem(viewPager.getCurrentItem()) != null) {
      Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

      if (fragment != null && fragment instanceof VideoListFragment) {
        ((VideoListFragment) fragment).onPageReady();
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The root is reused, but views are bound again on every call because onDestroyView unbinds
    // them.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_new_notify, container, false);
    }
    unbinder = ButterKnife.bind(this, rootView);
    toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbar.setRightAreaOnClickListener(new NotifySearchClickListener(this));
    toolbar.setCenterTextWithType(getString(R.string.notice), ToolbarView.CenterTextType.APP_NAME);

    Bundle args = getArguments();
    if (args != null) {
      tabInfo = (TabInfo) args.getSerializable("TAB_INFO");
      tabListUrl = args.getString("TAB_INFO_URL");
      // Tabs are built or fetched here only if a visibility hint already arrived, since
      // setUserVisibleHint returns early while rootView is null.
      if (isVisibleToUser) {
        if (tabInfo == null) {
          loadTabInfo();
        } else {
          setupTabs();
        }
      }
    } else if (isVisibleToUser) {
      loadTabInfo();
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears any pending tab request and the built flag, and removes the RxBus listener added in
    // onViewCreated, so a recreated view starts clean.
    AppPrefs.putInt("NOTIFICATION_INDEX", -99);
    tabsInitialized = false;
    RxBus.getInstance().removeListener(visibilityListener);
    unbinder.unbind();
  }

  @Override
  public void onPageSelected(int position) {
    if (tabInfo != null && tabInfo.getTabList() != null && position >= 0
        && position < tabInfo.getTabList().size()) {
      TabInfo.Tab tab = tabInfo.getTabList().get(position);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public String pageUrl() {
    // Also assigned as the trackingUrl of every page created by TabPagerAdapter.
    return "notification";
  }

  @Override
  public void trackPageView() {
  }

  /**
   * Page 0 is the message box and page 1 the interaction list; a later page lists its tab's API
   * URL. Pages are cached per Tab and reused.
   */
  private class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TabInfo.Tab> tabList;
    /**
     * Holds one fragment per Tab, so repeated getItem calls return the same instance instead of a
     * new one.
     */
    private final HashMap<TabInfo.Tab, VideoListFragment> fragmentCache;

    TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
      super(fm);
      tabList = tabInfo.getTabList();
      fragmentCache = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
      // Out-of-range positions give null, which callers such as refreshCurrentFragment check for.
      if (position < 0 || position >= tabList.size()) {
        return null;
      }

      TabInfo.Tab tab = tabList.get(position);
      VideoListFragment fragment = fragmentCache.get(tab);
      if (fragment == null) {
        // The first two positions are fixed pages, and their titles extend this fragment's title
        // with a suffix.
        if (position == 0) {
          fragment =
              MessageBoxFragment.newInstance();
          fragment.title = NewNotifyFragment.this.title + "_推送";
        } else if (position == 1) {
          fragment = NotifyFragment.newInstance();
          fragment.title = NewNotifyFragment.this.title + "_互动";
        } else {
          Log.e(TAG, "getItem: wrong tab position");
          fragment = VideoListFragment.newInstance(tab.getApiUrl());
        }
        // Tracking URL and page title are set only when a page is created; trackingEnabled below
        // is refreshed from this fragment's visibility on every call.
        fragment.trackingUrl = pageUrl();
        fragment.pageTitle = tab.getName();
        fragmentCache.put(tab, fragment);
      }
      fragment.trackingEnabled = getUserVisibleHint();
      return fragment;
    }

    @Override
    public int getCount() {
      return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      TabInfo.Tab tab = tabList.get(position);
      return tab.getName();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Before rootView exists, only the flag is recorded. After that, a visible hint always
    // notifies, while a hidden hint notifies only if the fragment was last reported visible, so an
    // initial false hint triggers nothing.
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    Log.d(TAG, "setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
    if (rootView == null) {
      return;
    }
    if (isVisibleToUser) {
      onFragmentVisibleChange(true);
      wasVisibleToUser = true;
    } else {
      if (wasVisibleToUser) {
        onFragmentVisibleChange(false);
        wasVisibleToUser = false;
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with removeListener in onDestroyView.
    RxBus.getInstance().addListener(visibilityListener);
  }

  /**
   * isVisibleToUser mirrors the latest hint; wasVisibleToUser records whether the last
   * notification was "visible".
   */
  private boolean isVisibleToUser;
  private boolean wasVisibleToUser;

  private RxBus.EventListener2 visibilityListener = new RxBus.EventListener2() {
    @Override
    public void call(RxEvent event) {
      // The event data must be an Integer tab index, or the casts fail; before the tabs exist, the
      // index is also stored for setupTabs to apply.
      if (event.getCode() == 107) {

        if (!tabsInitialized) {
          AppPrefs.putInt("NOTIFICATION_INDEX", (Integer) event.getData());
        }
        selectTab((Integer) event.getData());
        refreshCurrentFragment();
      }

    }
  };
}
