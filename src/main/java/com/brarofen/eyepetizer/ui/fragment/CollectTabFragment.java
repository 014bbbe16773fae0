/*
 * Shows a pager of collection tabs whose tab list comes either from the fragment arguments or from
 * a network request to a tab-list URL. Once tab info exists and the fragment is visible, setupTabs
 * builds the adapter, the tab strip and the starting page, and it does this only once per view.
 * The edit button switches the current tab's list adapter in and out of edit mode, but only when
 * that tab is a CollectMultiSelectFragment; page changes and two bus event codes reset the button.
 * Visibility hints are passed to the current child and also start loading or setup. The
 * tabsInitialized and tabsRequesting flags stop repeated setup and overlapping requests.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoCollectListFragment;
import com.brarofen.eyepetizer.display.videolist.VideoFavouriteListFragment;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.UploadProgressBar;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterWithPointStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectTabFragment extends NetworkAwareFragment
    implements ViewPager.OnPageChangeListener {

    /**
     * Static so that newInstance can use it; onCreateView overwrites the instance field tabListUrl
     * with the URL found in the arguments.
     */
    private static String defaultTabListUrl = ApiConfig.BASE_URL + "/collection/tabList";
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edit_btn)
    TextView edit_btn;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * Not bound from the layout; setupTabs creates it and installs it as the strip of the sliding
     * tab layout.
     */
    SlidingTabFooterWithPointStrip tabFooter;
    @BindView(R.id.network_error_viewstub)
    ViewStub networkErrorViewStub;
    @BindView(R.id.up_load_bar)
    UploadProgressBar uploadProgressBar;
    /**
     * Null until tabs come from the "TAB_INFO" argument or from a response; while it is null, a
     * visible fragment requests the list instead of building tabs.
     */
    protected TabInfo tabInfo;
    /**
     * A value of zero or less is replaced by the tab info's default index in setupTabs, so a
     * stored 0 cannot force the first tab.
     */
    protected int defaultIndex;
    protected View rootView;
    Unbinder unbinder;
    private String tabListUrl = ApiConfig.BASE_URL + "/collection/tabList";
    /**
     * Stays null until setupTabs runs; every method that reads the current child checks it first.
     */
    private CollectTabFragment.TabPagerAdapter pagerAdapter;
    /**
     * Reset in onDestroyView, so a recreated view builds a new adapter for the new pager.
     */
    protected boolean tabsInitialized = false;
    /**
     * Set while a tab-list request runs. A processed response or the error callback clears it,
     * and only when the fragment is still alive.
     */
    private boolean tabsRequesting = false;
    /**
     * Records that a visible dispatch happened, so that a hidden dispatch is only sent after a
     * visible one.
     */
    private boolean wasUserVisible;
    /**
     * Registered in onViewCreated and removed in onDestroy; it ignores null events.
     */
    RxBus.EventListener eventListener = new RxBus.EventListener() {
        @Override
        public void call(RxEvent event) {
            if (event == null) {
                return;
            }

            // Either of these two codes shows the button with the non-edit label; any other code
            // leaves it unchanged.
            if (event.getCode() == 157 || event.getCode() == 158) {
                setEditButton(true, false);
            }
        }
    };

    /**
     * Only the URL is bundled, so onCreateView finds no "TAB_INFO" and starts a request.
     */
    public static CollectTabFragment newInstance() {
        CollectTabFragment fragment = new CollectTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_INFO_URL", defaultTabListUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PlaceholderView createPlaceholderView() {
        // Inflates the error stub while the bound field is set. Once unbinding has nulled that
        // field, it looks up the placeholder container in the current view instead.
        return this.networkErrorViewStub != null ? (PlaceholderView) this.networkErrorViewStub.inflate() : (PlaceholderView) this.getView().findViewById(R.id.placeholder_container);
    }

    @Override
    public void onNetworkRecovered() {
        // Safe to call repeatedly, because requestTabList returns early while a request is already
        // running.
        this.requestTabList();
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * Does nothing without tab info or after tabs have been built for this view. Otherwise it
     * wires the adapter, the strip and the page listener, then chooses the starting page.
     */
    protected void setupTabs() {
        if (this.tabInfo == null) {
            return;
        }

        if (this.tabsInitialized) {
            return;
        }

        // The flag is set before any building, so calls from later responses or visibility changes
        // return early.
        this.tabsInitialized = true;
        this.pagerAdapter = new CollectTabFragment.TabPagerAdapter(this.getChildFragmentManager(), this.tabInfo);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Keeps up to five pages on each side of the current one attached, so nearby tab fragments
        // keep their state while the user swipes.
        this.viewPager.setOffscreenPageLimit(5);
        this.tabFooter = new SlidingTabFooterWithPointStrip(this.getActivity());
        this.slidingTabLayout.setTabTextColors(this.getResources().getColorStateList(R.color.tab_label));
        this.slidingTabLayout.setTabStrip(this.tabFooter);
        this.slidingTabLayout.setTabViewRes(R.layout.tab_view_footer, R.id.tab_text_view);
        this.slidingTabLayout.setViewPager(this.viewPager, false);
        this.slidingTabLayout.setOnPageChangeListener(this);
        if (this.defaultIndex <= 0) {
            this.defaultIndex = this.tabInfo.getDefaultIdx();
        }

        // a one-shot tab index stored by another screen takes precedence over the default tab
        int collectIndex = AppPrefs.getInt("COLLECT_INDEX", -99);
        if (collectIndex != -99) {
            // Resetting the preference to -99 makes the stored index apply only once.
            AppPrefs.putInt("COLLECT_INDEX", -99);
            // For example, a stored index of 2 with three tabs jumps to the third tab without
            // animation, while an index of 5 with three tabs is ignored.
            if (this.viewPager != null && this.viewPager.getAdapter() != null && this.viewPager.getCurrentItem() != collectIndex && this.viewPager.getAdapter().getCount() > collectIndex) {
                this.viewPager.setCurrentItem(collectIndex, false);
            }

            // Only on this path is the current page told it is ready; the default-index path below
            // relies on the normal page change instead.
            if (this.pagerAdapter != null && this.viewPager != null && this.pagerAdapter.getItem(this.viewPager.getCurrentItem()) != null) {
                Fragment fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
                if (fragment instanceof CommonListFragment) {
                    ((CommonListFragment) fragment).onPageReady();
                }
            }
        } else if (this.viewPager != null && this.viewPager.getAdapter() != null && this.viewPager.getCurrentItem() != this.defaultIndex && this.viewPager.getAdapter().getCount() > this.defaultIndex) {
            // For example, with defaultIndex 1 and a pager still on 0, this moves to the second
            // tab with animation; an index that is not below the tab count is skipped.
            this.viewPager.setCurrentItem(this.defaultIndex);
        }

    }

    protected void requestTabList() {
        if (this.tabsRequesting) {
            return;
        }

        this.tabsRequesting = true;
        ApiRequest request = new ApiRequest(0, this.tabListUrl, TabContainer.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                TabContainer container = (TabContainer) response;
                // The response is applied only while the fragment is alive and the container
                // carries tab info; otherwise nothing changes here.
                if (ManagerUtils.isFragmentAlive(CollectTabFragment.this) && container != null && container.getTabInfo() != null) {
                    CollectTabFragment.this.tabsRequesting = false;
                    CollectTabFragment.this.tabInfo = container.getTabInfo();
                    // The tab info is stored as JSON under the request URL as its key.
                    ManagerUtils.putStringSetting(CollectTabFragment.this.tabListUrl, ManagerUtils.toJsonString(CollectTabFragment.this.tabInfo));
                    CollectTabFragment.this.hidePlaceholder();
                    // Tabs are built now only if the fragment is visible; otherwise
                    // dispatchUserVisible builds them once it becomes visible.
                    if (CollectTabFragment.this.getUserVisibleHint() && CollectTabFragment.this.viewPager != null) {
                        CollectTabFragment.this.setupTabs();
                    }

                }
            }
        }, error -> {
            if (!ManagerUtils.isFragmentAlive(this)) {
                return;
            }

            this.tabsRequesting = false;
            // The error placeholder appears only when no tabs were ever loaded; tabs that already
            // exist stay on screen after a failed refresh.
            if (this.tabInfo == null) {
                this.showPlaceholder();
            }

        });
        EyepetizerApplication.getInstance().getPlaybackManager().add(request);
    }

    /**
     * Forwards the hint to the current child if it is a CommonListFragment; getItem creates that
     * child if it is not cached yet. The first visible call without built tabs then either
     * requests the list or builds the tabs from the tab info it already has.
     */
    protected void dispatchUserVisible(boolean visible) {
        Fragment fragment;
        if (this.pagerAdapter != null && this.viewPager != null) {
            fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof CommonListFragment) {
                fragment.setUserVisibleHint(visible);
            }
        }

        if (!this.tabsInitialized && visible) {
            if (this.tabInfo == null) {
                this.requestTabList();
            } else {
                this.setupTabs();
            }
        }

    }

    /**
     * Does nothing once unbinding has cleared the button. show switches between VISIBLE and GONE,
     * and isEditState picks the cancel label instead of the edit label.
     */
    public void setEditButton(boolean show, boolean isEditState) {
        if (this.edit_btn == null) {
            return;
        }

        if (show) {
            this.edit_btn.setVisibility(View.VISIBLE);
        } else {
            this.edit_btn.setVisibility(View.GONE);
        }

        if (isEditState) {
            this.edit_btn.setText("取消");
        } else {
            this.edit_btn.setText("编辑");
        }

    }

    /**
     * Reads the EDIT status of the current multi-select tab's adapter, where SUCCESS means edit
     * mode is on, and then flips it. If the current tab is of another type or has no adapter,
     * neither the list nor the button changes.
     */
    protected void toggleEditMode() {
        boolean isEditStatus = false;
        if (this.pagerAdapter != null && this.viewPager != null && this.pagerAdapter.getItem(this.viewPager.getCurrentItem()) != null) {
            Fragment fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (fragment instanceof CollectMultiSelectFragment) {
                NewVideoListAdapter adapter = (NewVideoListAdapter) ((CollectMultiSelectFragment) fragment).getAdapter();
                if (adapter != null && adapter.getStatusManager().getListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT) == ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS) {
                    isEditStatus = true;
                }
            }
        }

        // For example, if EDIT is SUCCESS, enterEdit is false: EDIT and SELECT are both set to
        // NONE and the button shows the edit label again.
        boolean enterEdit = !isEditStatus;
        ListAdapterWithStatus.ItemStatusListener.Status editStatus = enterEdit
                ? ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS
                : ListAdapterWithStatus.ItemStatusListener.Status.NONE;
        if (this.pagerAdapter != null && this.viewPager != null && this.pagerAdapter.getItem(this.viewPager.getCurrentItem()) != null) {
            Fragment fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (fragment instanceof CollectMultiSelectFragment) {
                NewVideoListAdapter adapter = (NewVideoListAdapter) ((CollectMultiSelectFragment) fragment).getAdapter();
                if (adapter != null) {
                    adapter.getStatusManager().setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT, editStatus);
                    // Leaving edit mode also clears the selection status; entering edit mode
                    // leaves SELECT unchanged.
                    if (!enterEdit) {
                        adapter.getStatusManager().setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.SELECT,
                                ListAdapterWithStatus.ItemStatusListener.Status.NONE);
                    }

                    this.setEditButton(true, enterEdit);
                }
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is recreated, but binding
        // is redone each time because onDestroyView unbinds.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_tab_show, container, false);
        }

        this.unbinder = ButterKnife.bind(this, this.rootView);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A serialized "TAB_INFO" argument lets the tabs be built without a request; the URL
            // from the arguments is used for any later request.
            this.tabInfo = (TabInfo) arguments.getSerializable("TAB_INFO");
            this.tabListUrl = arguments.getString("TAB_INFO_URL");
            if (this.tabInfo == null) {
                this.requestTabList();
            } else {
                this.setupTabs();
            }
        } else {
            this.requestTabList();
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.eventListener != null) {
            RxBus.getInstance().removeListener(this.eventListener);
            this.eventListener = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and setUserVisibleHint and setEditButton check for
        // that. Resetting tabsInitialized makes the next view rebuild its tabs even though
        // rootView is kept.
        this.unbinder.unbind();
        this.tabsInitialized = false;
        AppPrefs.putInt("COMMUNITY_INDEX", -99);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The button's visibility follows the type of the fragment on the current item, and the button
     * always returns to the non-edit label when the page changes.
     */
    @Override
    public void onPageSelected(int position) {
        TabInfo.Tab tab = null;
        if (this.tabInfo != null && this.tabInfo.getTabList() != null && position >= 0 && position < this.tabInfo.getTabList().size()) {
            tab = this.tabInfo.getTabList().get(position);
        }

        Fragment fragment;
        if (this.pagerAdapter != null && this.viewPager != null && this.pagerAdapter.getItem(this.viewPager.getCurrentItem()) != null) {
            fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (fragment instanceof CollectMultiSelectFragment) {
                this.setEditButton(true, false);
            } else {
                this.setEditButton(false, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectTabFragment.this.getActivity().onBackPressed();
            }
        });
        this.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectTabFragment.this.toggleEditMode();
            }
        });
        RxBus.getInstance().addListener(this.eventListener);
    }

    @Override
    public String pageUrl() {
        return "collection";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super records the hint in every case, so later checks of getUserVisibleHint, such as the
        // one in the response handler, see it.
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, or while its views are unbound, the hint is only recorded by
        // super. Dispatching waits until the view has been created.
        if (this.rootView == null || this.viewPager == null) {
            return;
        }

        // For example, the hints true, false, false cause dispatch(true), then dispatch(false),
        // and then nothing, because wasUserVisible is already false.
        if (isVisibleToUser) {
            this.dispatchUserVisible(true);
            this.wasUserVisible = true;
        } else if (this.wasUserVisible) {
            this.dispatchUserVisible(false);
            this.wasUserVisible = false;
        }

    }

    /**
     * A hook for subclasses: a non-null result replaces the name-based choice in getItem and only
     * gets the tracking URL set; here it always returns null.
     */
    protected CommonListFragment createTabFragment() {
        return null;
    }

    /**
     * Builds one child fragment per tab on demand and caches it by its Tab object, so repeated
     * getItem calls for a position return the same instance.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private final HashMap<TabInfo.Tab, VideoListFragment> fragmentCache;
        private ArrayList<TabInfo.Tab> tabs;

        TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
            super(fm);
            this.tabs = tabInfo.getTabList();
            this.fragmentCache = new HashMap<>();
        }

        @Override
        public int getCount() {
            return this.tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabs.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions return null, which every caller in this class checks.
            if (position >= 0 && position < this.tabs.size()) {
                TabInfo.Tab tab = this.tabs.get(position);
                BaseTrackingFragment tabFragment = this.fragmentCache.get(tab);
                if (tabFragment == null) {
                    tabFragment = CollectTabFragment.this.createTabFragment();
                    if (tabFragment == null) {
                        CollectMultiSelectFragment listFragment;
                        // The two favourite tab names get a favourites list, the collection name
                        // gets a collect list, and any other name gets a generic
                        // CommonListFragment built from the tab's API URL.
                        if (!tab.getName().equals("我的喜欢") && !"我的赞".equals(tab.getName())) {
                            if (!tab.getName().equals("我的收藏")) {
                                tabFragment = CommonListFragment.newInstance(tab.getApiUrl());
                                // Generic tabs get a fixed title instead of the tab name.
                                tabFragment.title = "_unknown";
                                tabFragment.trackingUrl = CollectTabFragment.this.pageUrl();
                            } else {
                                String apiUrl = tab.getApiUrl();
                                String name = tab.getName();
                                listFragment = new VideoCollectListFragment();
                                Bundle bundle = new Bundle();
                                // The list fragment reads its list type, the tab's API URL, the
                                // own-list flag and the title from these arguments.
                                bundle.putParcelable("argu_data_list_helper",
                                        new DataListHelper(VideoListType.COLLECT, apiUrl));
                                bundle.putBoolean("isOwn", true);
                                bundle.putString("title", name);
                                listFragment.setArguments(bundle);
                                listFragment.title = tab.getName();
                                listFragment.trackingUrl = CollectTabFragment.this.pageUrl();
                                tabFragment = listFragment;
                            }
                        } else {
                            String apiUrl = tab.getApiUrl();
                            String name = tab.getName();
                            listFragment = new VideoFavouriteListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("argu_data_list_helper",
                                    new DataListHelper(VideoListType.FAVORITES, apiUrl));
                            bundle.putBoolean("isOwn", true);
                            bundle.putString("title", name);
                            listFragment.setArguments(bundle);
                            listFragment.title = tab.getName();
                            listFragment.trackingUrl = CollectTabFragment.this.pageUrl();
                            tabFragment = listFragment;
                        }
                    } else {
                        tabFragment.trackingUrl = CollectTabFragment.this.pageUrl();
                    }

                    ((HashMap) this.fragmentCache).put(tab, tabFragment);
                }

                return tabFragment;
            } else {
                return null;
            }
        }
    }
}
