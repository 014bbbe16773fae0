/*
 * Home tab container built on CommonTabFragment. It hides the shared toolbar in favour of a search
 * button and adds a calendar button when the remote configs enable it. Bus events reload the tab
 * list or switch tabs; the bus listener is registered in onActivityCreated and removed in
 * onDestroyView. After layout, the title view's measured height and window offset go to
 * VideoLinkageController. Visibility hints are passed on to the current page when it is a
 * VideoListFragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.VideoLinkageController;

import java.util.List;

public class HomeTabFragment extends CommonTabFragment {
  @BindView(R.id.all_category)
  View allCategoryBtn;


  @BindView(R.id.home_search_btn)
  View searchBtn;
  @BindView(R.id.calendar_btn)
  ImageView calendarBtn;
  /**
   * Kept so that the same instance can be removed in onDestroyView.
   */
  private RxBus.EventListener2 busListener;

  /**
   * Also passed as the key to getStringSetting when bus event 104 reads the stored tab list JSON
   * back.
   */
  public static String tabListUrl = ApiConfig.baseUrl + "/index/tab/list";

  /**
   * Linear search for a tab with the given id; it selects that tab and returns its index, or
   * returns -1 when the list is missing or no tab matches. For example, tabs with ids [3, -5, 9]
   * and id -5 select and return index 1.
   */
  static int selectTabById(HomeTabFragment f, int id) {
    if (f.tabInfo == null || f.tabInfo.getTabList() == null) {
      return -1;
    }
    List<TabInfo.Tab> tabList = f.tabInfo.getTabList();
    for (int i = 0; i < tabList.size(); i++) {
      if (id == tabList.get(i).getId()) {
        f.selectTab(i);
        return i;
      }
    }
    return -1;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_vc_scroll_tabbar;
  }

  /**
   * Returns at once when the button is already visible, so bus event 154 can call this repeatedly.
   * Otherwise the button stays GONE until Glide has loaded the image and becomes visible only in
   * onResourceReady; a failed load leaves it hidden.
   */
  private void showCalendarButton() {
    if (calendarBtn.getVisibility() == View.VISIBLE) {
      return;
    }
    boolean calendarOpen = false;
    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean != null && configsBean.getRoamingCalendar() != null) {
      calendarOpen = configsBean.getRoamingCalendar().isShow();
    }
    if (calendarOpen) {
      calendarBtn.setVisibility(View.GONE);
      // The image is requested at 42dp square converted to pixels, for example 126px at a density
      // of 3.
      final int calendarSize = (int)ManagerUtils.dpToPxFloat(42);
      // Loading with the application context ties the request to the app rather than to this
      // fragment's lifecycle.
      Glide.with(EyepetizerApplication.getInstance()).load(getCalendarUrl())
          .override(calendarSize,calendarSize)
          .listener(new RequestListener() {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
              Drawable drawable = (Drawable) resource;
              calendarBtn.setImageDrawable(drawable);
              calendarBtn.setVisibility(View.VISIBLE);
              // Returning false lets Glide go on to set the resource into calendarBtn as usual.
              return false;
            }
          }).into(calendarBtn);
      calendarBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DeepLinkHandler.openLink(getActivity(), getCalendarActionUrl());
          // instanceof is also false for null, so the transition is skipped once the fragment is
          // detached.
          if (getActivity() instanceof Activity) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.alpha_out);
          }
          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.REDIRECT, "calendar", null);
        }
      });
    }
  }

  private String getCalendarUrl(){
    String calendarUrl = null;
    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if(configsBean != null && configsBean.getRoamingCalendar() != null){
      calendarUrl = configsBean.getRoamingCalendar().getImageUrl();
    }
    return calendarUrl;
  }

  private String getCalendarActionUrl(){
    String calendarActionUrl = null;
    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if(configsBean != null && configsBean.getRoamingCalendar() != null){
      calendarActionUrl = configsBean.getRoamingCalendar().getActionUrl();
    }
    return calendarActionUrl;
  }

  @Override
  protected void initSlidingTabs() {
    // With more than three tabs the tab bar is widened to the full screen width, and this must
    // happen before the base class sets the tabs up.
    if (tabInfo != null && tabInfo.getTabList() != null && tabInfo
        .getTabList().size() > 3 && slidingTabLayout != null) {
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) slidingTabLayout.getLayoutParams();
      params.width = CommonUtils.getScreenWidth();
    }
    super.initSlidingTabs();
  }

  @Override protected void initToolbar(ToolbarView toolbarView) {
    toolbarView.setVisibility(View.GONE);
    searchBtn.setVisibility(View.VISIBLE);

    searchBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "search", null);
        SearchActivity.start(getActivity());
      }
    });

  }

  /**
   * Overridden with an empty body, so no page view is recorded here.
   */
  @Override public void trackPageView() {

  }

  @Override
  public void refreshCurrentFragment() {
    super.refreshCurrentFragment();
  }

  @Override
  public String pageUrl() {
    return "selected";
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showCalendarButton();
    // The listener is stored in busListener in the same expression, so onDestroyView can remove
    // it.
    RxBus.getInstance().addListener(busListener = new RxBus.EventListener2() {
      @Override public void call(RxEvent event) {
        // Event 104 re-reads the stored tab list JSON and passes the parsed TabInfo to
        // updateTabInfo.
        if (event.getCode() == 104) {
          String tabStr = ManagerUtils.getStringSetting(tabListUrl, "");
          TabInfo tabInfo = ManagerUtils.fromJsonClass(tabStr, TabInfo.class);
          updateTabInfo(tabInfo);
        } else if (event.getCode() == 106) {
          // no action for this event
        } else if (event.getCode() == 105 || event.getCode() == 133) {
          // The event data is unboxed to int, so these events must carry an Integer; null or any
          // other type throws.
          int id = (Integer) event.getData();
          selectTabById(HomeTabFragment.this, id);
        } else if (event.getCode() == 140) {
          // Selects the tab with id -5 and, if it is found and its page is a VideoListFragment,
          // tells that page it is ready.
          int index = selectTabById(HomeTabFragment.this, -5);
          if (index > -1) {
            if (pagerAdapter != null && pagerAdapter.getItem(index) != null && pagerAdapter.getItem(index) instanceof VideoListFragment) {
              ((VideoListFragment) pagerAdapter.getItem(index)).onPageReady();
            }
          }
        } else if (event.getCode() == 154){
          showCalendarButton();
        }
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    RxBus.getInstance().removeListener(busListener);
  }

  @Override public void onPageSelected(int position) {
    super.onPageSelected(position);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final View titleView = view.findViewById(R.id.title);
    // Posting defers the work until after layout, so the measured height and window location hold
    // real values; the y offset within the window is what VideoLinkageController receives.
    titleView.post(new Runnable() {
      @Override public void run() {
        Log.d("test", "title height" + titleView.getMeasuredHeight());
        VideoLinkageController.onVideoPositionChanged(titleView.getMeasuredHeight());
        int[] location = new int[2];
        titleView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        titleView.getLocationInWindow(location);
        int xInWindow = location[0];
        int yInWindow = location[1];
        VideoLinkageController.setVideoOffset(yInWindow);
        Log.d("test title", "x:" + xInWindow);
        Log.d("test title", "y:" + yInWindow);
      }
    });
  }

  /**
   * Passes the hint on so that a VideoListFragment page follows this tab's visibility.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Fragment currentFragment = getCurrentFragment();
    if (currentFragment != null && currentFragment instanceof VideoListFragment) {
      currentFragment.setUserVisibleHint(isVisibleToUser);
    }
  }
}
