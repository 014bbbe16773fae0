/*
 * Supplies the community screen's pieces to CommonTabFragment: its layout, a tag-style tab strip,
 * a toolbar with a search action and title, and a bus listener for tab selection. The listener is
 * added in onViewCreated and removed in onDestroyView. On code 142 it parks the index in
 * preferences when tabs aren't initialized yet, then calls selectTab and refreshCurrentFragment.
 * Visibility changes go to the current page when it is a VideoListFragment, and becoming visible
 * also fetches a medal dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.helper.MedalCardDialogHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabSameWidthLayout;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabTagStrip;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

public class CommunityTabFragment extends CommonTabFragment {

    static {
        String apiUrl = ApiConfig.API_URL;
    }

    @BindView(R.id.appbar)
    AppBarLayout appBar;

    /**
     * Reacts only to code 142, whose data must be an Integer tab index; other codes are ignored.
     */
    private RxBus.EventListener2 eventListener = event -> {
        if (event.getCode() == 142) {
            if (!tabsInitialized) {
                AppPrefs.putInt("COMMUNITY_INDEX", (Integer) event.getData());
            }
            selectTab((Integer) event.getData());
            refreshCurrentFragment();
        }
    };

    @Override protected int getLayoutId() {
        return R.layout.fragment_community_metro_v7;
    }

    /**
     * Tag ids are set only when the layout is a SlidingTabSameWidthLayout; any other layout keeps
     * its own tab views.
     */
    @Override protected void initSlidingTabs() {
        SlidingTabTagStrip slidingTabTagStrip = new SlidingTabTagStrip(getActivity());
        slidingTabLayout.setTabStrip(slidingTabTagStrip);
        if (slidingTabLayout instanceof SlidingTabSameWidthLayout) {
            ((SlidingTabSameWidthLayout) slidingTabLayout).setTabIds(R.layout.layout_tab_with_tag, R.id.text_title, R.id.text_tag);
        }
        slidingTabLayout.setViewPager(viewPager, false);
        slidingTabLayout.setOnPageChangeListener(this);
    }

    @Override public String pageUrl() {
        return "community";
    }

    /**
     * The right-hand search icon logs a search click and then opens SearchActivity.
     */
    @Override protected void initToolbar(ToolbarView toolbar) {
        toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "search", null);
                SearchActivity.start(getActivity());
            }
        });
        toolbar.setCenterTextWithType(getString(R.string.community_title), ToolbarView.CenterTextType.APP_NAME);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Added every time the view is created, and removed in onDestroyView.
        RxBus.getInstance().addListener(eventListener);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().removeListener(eventListener);
    }

    /**
     * Runs the base hint handling first, then passes the hint to the current page when it is a
     * VideoListFragment.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof VideoListFragment) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser) {
            MedalCardDialogHelper.getInstance().fetchMedalDialog(null, false);
        }
    }

    @Override public void trackPageView() {
        //DO NOT trace this page
    }
}
