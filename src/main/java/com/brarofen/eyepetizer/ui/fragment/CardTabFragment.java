/*
 * Hosts a ViewPager of child fragments built from a NavInfo navigation list, with a sliding tab
 * strip and a delayed tip over a recommend tab. Subclasses fill navInfo and call setupTabs, which
 * creates the NavPagerAdapter, wires the tabs and selects the default index. currentIndex and
 * currentNav hold the selection and are shared by selectTab, onPageSelected and the tip logic.
 * syncChildVisibility keeps only the selected child's user-visible hint true, and all child hints
 * are cleared while this fragment is hidden or not visible to the user. onViewCreated measures an
 * anchor view for VideoLinkageController, then calls the initView and initData hooks in that
 * order.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.CardListFragment;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.RecommendTipHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizercard.model.NavInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardTabFragment extends NetworkAwareFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.network_error_viewstub)
    ViewStub networkErrorViewStub;
    /**
     * Nav at currentIndex; null until the first successful selectTab.
     */
    protected NavInfo.Nav currentNav;
    /**
     * Navigation list that subclasses must set before calling setupTabs.
     */
    protected NavInfo navInfo;
    /**
     * Starts at 0, and setupTabs resets it so that the default index is always applied.
     */
    protected int currentIndex = 0;
    private NavPagerAdapter pagerAdapter;

    /**
     * Null until setupTabs runs, which is why updateGuideExposure checks it.
     */
    SlidingTabFooterStrip footerStrip;

    @Override
    protected void trackPageView() {
        super.trackPageView();
        // Re-checks the recommend tip each time a page view is tracked.
        updateGuideExposure();
    }

    protected void setupTabs() {
        pagerAdapter = new NavPagerAdapter(getChildFragmentManager(), navInfo);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so their fragments
        // stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);

        footerStrip = new SlidingTabFooterStrip(getActivity());
        slidingTabLayout.setTabTextColors(getResources().getColorStateList(R.color.sliding_tab_text_color));
        slidingTabLayout.setTabStrip(footerStrip);
        slidingTabLayout.setTabViewRes(R.layout.view_tab_just_text, R.id.tab_text);
        slidingTabLayout.setTabIconRes(R.layout.view_tab_icon, R.id.tab_icon);
        slidingTabLayout.setViewPager(viewPager, false);
        slidingTabLayout.setOnPageChangeListener(this);

        updateGuideExposure();

        // Any stored value other than the -99 sentinel is reset to -99; the stored value is not
        // used to choose the tab here.
        if (AppPrefs.getInt("COMMONTABFRAGMENT_INDEX", -99) != -99) {
            AppPrefs.putInt("COMMONTABFRAGMENT_INDEX", -99);
        }

        // selectTab ignores an index equal to currentIndex, so it is cleared first and any
        // default index sets currentNav here.
        currentIndex = -1;
        selectTab(navInfo.getDefaultIndex());
    }

    public void refreshCurrentPage() {
        // Does nothing before setupTabs has built the adapter.
        if (pagerAdapter == null || viewPager == null) return;
        // getItem returns the cached child for this position, creating one only if none is cached.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).onPageReady();
        } else if (fragment instanceof CardListFragment) {
            ((CardListFragment) fragment).scrollToTopAndRefresh();
        }
    }

    protected void selectTab(int index) {
        if (index == currentIndex) {
            return;
        }

        // Requires setupTabs to have run, since pagerAdapter and navInfo are read; an out-of-range
        // index changes nothing, so a default index of 7 with 5 tabs leaves currentIndex at -1.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index);
            currentIndex = index;
            currentNav = navInfo.getNavList().get(currentIndex);
            syncChildVisibility();
        }
    }

    private void syncChildVisibility() {
        // Every child must be a NetworkAwareFragment, or this cast throws. getItem() may create and
        // cache the fragment, so it is in the cache before the loop runs.
        BaseTrackingFragment selectedFragment = (NetworkAwareFragment) pagerAdapter.getItem(currentIndex);
        // The selected child is told its page URL before the hints are updated.
        selectedFragment.pageUrl();
        HashMap<String, BaseTrackingFragment> fragmentCache = pagerAdapter.getFragmentCache();
        if (fragmentCache != null) {
            // Only fragments already in the cache are affected; the selected one gets true and all
            // others false.
            for (Map.Entry<String, BaseTrackingFragment> entry : fragmentCache.entrySet()) {
                BaseTrackingFragment fragment = entry.getValue();
                fragment.setUserVisibleHint(fragment == selectedFragment);
            }
        }
    }

    private void updateGuideExposure() {
        if (footerStrip == null) { // the footer strip only exists once the tabs are set up
            return;
        }
        // Runs 200 ms later so the tab strip has its children laid out before positions are read.
        ThreadHelper.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                // The tip needs a strip child at currentIndex and a current nav with one of the
                // recommend labels or the title string checked here; otherwise any shown tip is
                // hidden.
                if (footerStrip.getChildCount() > currentIndex && (currentNav != null && ("recommend".equals(currentNav.getPageLabel())|| "recommend_new_user".equals(currentNav.getPageLabel()) ||"推荐".equals(currentNav.getTitle())))) {
                    View currentView = footerStrip.getChildAt(currentIndex);
                    int[] points = new int[2];
                    currentView.getLocationInWindow(points);
                    // The tip's x comes from the tab's window position, while its y is the tab
                    // layout's height, not a window coordinate.
                    points[1] = slidingTabLayout.getHeight();
                    RecommendTipHelper.getInstance().show(CardTabFragment.this, points);
                } else {
                    RecommendTipHelper.getInstance().hideTip();
                }

            }

        }, 200);
    }

    @Override public void logPageEnd() {
        super.logPageEnd();
        // The tip is hidden whenever page tracking ends.
        RecommendTipHelper.getInstance().hideTip();
    }

    protected int getLayoutId() {
        return R.layout.layout_card_tab_fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses supply their own layout through getLayoutId, which must contain every view
        // bound below.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setLeftOnClickListener(v -> {
            Activity activity = UiUtils.getActivity(v);
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // An optional "argu_title" argument becomes the toolbar's center text.
        if (getArguments() != null) {
            String title = getArguments().getString("argu_title");
            if (title != null) {
                toolbar.setCenterText(title);
            }
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before setupTabs there are no children, so nothing is changed.
        if (pagerAdapter != null) {
            if (hidden) {
                HashMap<String, BaseTrackingFragment> fragmentCache = pagerAdapter.getFragmentCache();
                if (fragmentCache != null) {
                    for (Map.Entry<String, BaseTrackingFragment> entry: fragmentCache.entrySet()) {
                        entry.getValue().setUserVisibleHint(false);
                    }
                }
            } else {
                syncChildVisibility();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The tip is refreshed only when the index really changes, but visibility is synced every
        // time, including when selectTab has already recorded the index.
        if (currentIndex != i) {
            currentIndex = i;
            currentNav = navInfo.getNavList().get(currentIndex);
            updateGuideExposure();
        }
        syncChildVisibility();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain this id, or the post call below fails.
        View anchorView = view.findViewById(R.id.activity_action_video);
        // Posting defers the work until after layout, so the measured height and window location
        // are real values.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                VideoLinkageController.onVideoPositionChanged(anchorView.getMeasuredHeight());

                final int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                VideoLinkageController.setVideoOffset(y);
            }
        });
        // initView runs before initData, so listeners and views are set up before data requests
        // start.
        initView();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors onHiddenChanged: becoming visible re-syncs the children, becoming invisible
        // clears every cached child's hint.
        if (pagerAdapter != null) {
            if (isVisibleToUser) {
                syncChildVisibility();
            } else {
                HashMap<String, BaseTrackingFragment> fragmentCache = pagerAdapter.getFragmentCache();
                if (fragmentCache != null) {
                    for (Map.Entry<String, BaseTrackingFragment> entry: fragmentCache.entrySet()) {
                        entry.getValue().setUserVisibleHint(false);
                    }
                }
            }
        }
    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * Serves one child fragment per nav and caches them by page label, so two navs with the same
     * label share a single fragment.
     */
    public class NavPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<NavInfo.Nav> navList;
        private HashMap<String, BaseTrackingFragment> fragmentCache;

        NavPagerAdapter(FragmentManager fragmentManager, NavInfo navInfo) {
            super(fragmentManager);
            this.navList = navInfo.getNavList();
            this.fragmentCache = new HashMap<>();
        }

        @Override
        public int getCount() {
            return navList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position yields null instead of throwing.
            if (position < 0 || position >= navList.size()) {
                return null;
            }

            NavInfo.Nav nav = navList.get(position);
            BaseTrackingFragment fragment = fragmentCache.get(nav.getPageLabel());
            if (fragment == null) {
                // The type chooses the class: "web", "calendar" and "normal" use the API request
                // URL, and any other type, null included, gets a CardListFragment with url,
                // pageType and pageLabel arguments.
                String type = nav.getType();
                if ("web".equals(type)) {
                    String url = nav.getApiRequest().getUrl();
                    fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    fragment.setArguments(bundle);
                } else if ("calendar".equals(type)) {
                    String url = nav.getApiRequest().getUrl();
                    fragment = TagVideoListFragment.newInstance(url);
                }  else if ("normal".equals(type)) {
                    String url = nav.getApiRequest().getUrl();
                    NormalListFragment listFragment = NormalListFragment.newInstance(url);
                    fragment = listFragment;
                    listFragment.pageTitle = nav.getTitle();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", nav.getUrl());
                    bundle.putString("pageType", nav.getPageType());
                    bundle.putString("pageLabel", nav.getPageLabel());
                    fragment = new CardListFragment();
                    fragment.setArguments(bundle);
                }
                fragment.title = nav.getPageLabel();
                fragment.trackingUrl = nav.getPageBaseUrl();

                fragmentCache.put(nav.getPageLabel(), fragment);
            }
            // Runs for cached fragments too, so each lookup copies this fragment's current
            // user-visible hint into the child.
            fragment.trackingEnabled = CardTabFragment.this.getUserVisibleHint();
            return fragment;
        }

        public HashMap<String, BaseTrackingFragment> getFragmentCache() {
            return fragmentCache;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No range check, unlike getItem().
            return navList.get(position).getTitle();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead
            // of calling getItem, so the cache is pointed at the instance actually attached.
            Object item = super.instantiateItem(container, position);
            if (item instanceof BaseTrackingFragment) {
                fragmentCache.put(navList.get(position).getPageLabel(), (BaseTrackingFragment) item);
            }
            return item;
        }
    }

}
