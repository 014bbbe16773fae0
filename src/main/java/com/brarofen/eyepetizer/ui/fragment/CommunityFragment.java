/*
 * Hosts a tab pager of list pages whose tab set comes from a TabInfo argument or from a network
 * request, and builds the tabs once the fragment is visible. onViewCreated registers the bus
 * listener and then either calls setupTabs or calls requestTabs. A successful response stores
 * tabInfo and saves it as JSON under tabUrl, but builds tabs only if the user-visible hint is set;
 * otherwise onFragmentVisibleChange builds them when the fragment is shown. setupTabs runs once
 * per view, guarded by tabsLoaded, which onDestroyView clears. A dot on tab 1 follows
 * AlertHelper's reply count and is cleared when that tab is selected.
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
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.data.request.post.MessageRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.newdatalist.ReplyMetroParseUtils;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.view.UploadProgressBar;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterWithPointStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only onPageSelected does work as a page listener; the instance is registered through
 * slidingTabLayout.setOnPageChangeListener in setupTabs.
 */
public class CommunityFragment extends NetworkAwareFragment implements ViewPager.OnPageChangeListener {
    /**
     * newInstance passes this as the TAB_INFO_URL argument, and onViewCreated copies it into
     * tabUrl.
     */
    private static String TAB_LIST_URL = ApiConfig.BASE_URL + "/community/tab/list";
    static final String TAG = CommunityFragment.class.getSimpleName();

    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.iv_back)
    ImageView back_btn;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    /**
     * Not bound from the layout but created in setupTabs, so it is null until tabs exist; each use
     * below checks it for null first.
     */
    SlidingTabFooterWithPointStrip footerStrip;
    @BindView(R.id.pager)
    CustomViewPager viewPager;
    @BindView(R.id.vs_network_error)
    ViewStub networkErrorViewStub;
    @BindView(R.id.upload_progress_bar)
    UploadProgressBar uploadProgressBar;
    /**
     * Set on a reported show and cleared on a reported hide, so a hide is forwarded to
     * onFragmentVisibleChange only after a show was.
     */
    private boolean wasVisible;
    /**
     * Page to open when tabs are built; setTabIndex writes it only before tabs load, and setupTabs
     * replaces zero or below with the server default.
     */
    protected int selectedIndex;
    protected boolean tabsLoaded = false;
    /**
     * Replaced in onViewCreated by the TAB_INFO_URL argument when arguments exist; also the
     * settings key under which fetched tab JSON is saved.
     */
    private String tabUrl = ApiConfig.BASE_URL + "/community/tab/list";
    protected TabInfo tabInfo;
    protected View rootView;
    Unbinder unbinder;
    private TabPagerAdapter pagerAdapter;
    /**
     * Makes overlapping requestTabs calls return early; the error callbacks reset it so a later
     * retry can run.
     */
    private boolean requesting = false;
    private boolean visibleToUser;

    /**
     * Added to RxBus in onViewCreated and removed in onDestroyView. Code 141 re-checks the footer
     * dot unless tab 1 is current, code 140 selects tab 1, and code 142 carries an Integer tab
     * index.
     */
    protected RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
        @Override public void call(RxEvent event) {
            if (event.getCode() == 141) {
                if ( footerStrip != null && viewPager != null && viewPager.getCurrentItem() != 1) {
                    updateFooterPoint();
                }
            } else if(event.getCode() == 140){
                setTabIndex(1);
            }else if(event.getCode() == 142){
                // Before tabs load the pager has no adapter, so selectTab does nothing; the index
                // is parked in preferences, and setupTabs picks it up and resets it to -99.
                if(!tabsLoaded){
                    AppPrefs.putInt("COMMUNITY_INDEX",(Integer)event.getData());
                }
                selectTab((Integer)event.getData());
                refreshCurrentPage();
            }
        }
    };


    public static CommunityFragment newInstance() {
        CommunityFragment personalServiceFragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_INFO_URL", TAB_LIST_URL);
        personalServiceFragment.setArguments(bundle);
        return personalServiceFragment;
    }

    /**
     * Inflates the network-error stub when it is bound, otherwise looks up the placeholder view
     * already in the fragment's view.
     */
    @Override protected PlaceholderView createPlaceholderView() {
        if (networkErrorViewStub != null)
            return (PlaceholderView) networkErrorViewStub.inflate();
        else
            return (PlaceholderView) getView().findViewById(R.id.placeholder_view);
    }

    /**
     * Retries the tab list when the network returns; the requesting flag stops a duplicate while a
     * request is in flight.
     */
    @Override public void onNetworkRecovered() {
        requestTabs();
    }

    /**
     * Jumps without animation only when an adapter is set, the page differs and the index is below
     * the page count; with 3 tabs, index 3 is ignored.
     */
    protected void selectTab(int tabIndex) {
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                if (viewPager.getCurrentItem() != tabIndex) {
                    if (viewPager.getAdapter().getCount() > tabIndex) {
                        viewPager.setCurrentItem(tabIndex,false );
                    }
                }
            }
        }
    }

    protected void hidePointStrip() {
        if (footerStrip != null){
            footerStrip.setPointVisible(1,false);
        }
    }

    /**
     * Needs tabInfo and runs once until onDestroyView clears tabsLoaded, so calls from
     * onViewCreated, a response and visibility changes don't rebuild the pager.
     */
    protected void setupTabs() {
        if (tabInfo == null) {
            return;
        }
        if (tabsLoaded) {
            return;
        }
        tabsLoaded = true;
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching among nearby
        // tabs keeps their fragments.
        viewPager.setOffscreenPageLimit(5);

        footerStrip = new SlidingTabFooterWithPointStrip(getActivity());
        slidingTabLayout.setTabTextColors(getResources().getColorStateList(R.color.main_nav_tab));
        slidingTabLayout.setTabStrip(footerStrip);
        slidingTabLayout.setTabViewRes(R.layout.layout_tab_within_footer, R.id.text_title);
        slidingTabLayout.setViewPager(viewPager, false);
        slidingTabLayout.setOnPageChangeListener(this);

        // A stored index of zero or below falls back to the server default; for example, with 0
        // stored and a default of 1, tab 1 opens.
        if(selectedIndex <= 0){
            selectedIndex = tabInfo.getDefaultIdx();
        }
        // -99 means no pending index. A pending one from a code 142 event wins over selectedIndex
        // and is consumed here, then that page is told it is ready.
        int communityIndex = AppPrefs.getInt("COMMUNITY_INDEX",-99);
        if(communityIndex!= -99){
            AppPrefs.putInt("COMMUNITY_INDEX",-99);
            selectTab(communityIndex);
            refreshCurrentPage();
        }else{
            restoreTabIndex();
        }
        updateFooterPoint();
    }

    /**
     * Only one request runs at a time. The tag tab-list path uses the tag API, and any other URL
     * uses a Volley GET. Both success paths keep the result only when it has tab info.
     */
    protected void requestTabs() {
        if (requesting) {
            return;
        }
        final String tabListUrl =tabUrl;
        requesting = true;

        if (tabListUrl.startsWith( "/v1/content/tag/get_tab_list" )){
            ApiManager.getNewTagApi().tagGetTabList( new HashMap<String,String>(){{put("a","a");}} )
                    .subscribe( new BaseSubscriber() {
                        @Override public void onError(int responseCode, String errorMessage) {
                            // Callbacks can arrive after the fragment is gone, so each one returns
                            // early unless the fragment is still alive.
                            if (!ManagerUtils.isFragmentAlive(CommunityFragment.this))
                                return;
                            requesting = false;
                            if (tabInfo == null)
                                showPlaceholder();
                        }

                        @Override public void onSuccess(final Object obj) {
                            NewApiResult result = ( NewApiResult ) obj;
                            if (!ManagerUtils.isFragmentAlive(CommunityFragment.this))
                                return;

                            TabContainer tabContainer = ReplyMetroParseUtils.toTabContainer( ( TabInfo ) result.getResult() );
                            if(tabContainer.getTabInfo() != null){
                                CommunityFragment.this.tabInfo = tabContainer.getTabInfo();
                                // Saves the tab info as JSON under the request URL as the settings
                                // key.
                                ManagerUtils.putStringSetting(tabUrl, ManagerUtils.toJsonString(CommunityFragment.this.tabInfo));
                                hidePlaceholder();
                                // Builds tabs now only while visible; otherwise
                                // onFragmentVisibleChange builds them from tabInfo when the
                                // fragment is next shown.
                                if(getUserVisibleHint())
                                    setupTabs();
                            }
                        }
                    } );
        }else{
            // method 0 is a GET request
            ApiRequest<TabContainer> request = new ApiRequest<>(0,
                    tabListUrl, TabContainer.class,
                    new Response.Listener<TabContainer>() {
                        // get the tab list succeeded
                        @Override public void onResponse(TabContainer tabContainer) {
                            if (!ManagerUtils.isFragmentAlive(CommunityFragment.this))
                                return;

                            if(tabContainer != null && tabContainer.getTabInfo() != null){
                                CommunityFragment.this.tabInfo = tabContainer.getTabInfo();
                                ManagerUtils.putStringSetting(tabUrl, ManagerUtils.toJsonString(CommunityFragment.this.tabInfo));
                                hidePlaceholder();
                                if(getUserVisibleHint())
                                    setupTabs();
                            }
                        }
                    }, error -> {
                if (!ManagerUtils.isFragmentAlive(CommunityFragment.this))
                    return;
                // Clearing the flag lets onNetworkRecovered retry; the placeholder appears only
                // when no tab info is known yet.
                requesting = false;
                if (tabInfo == null)
                    showPlaceholder();
            });
            EyepetizerApplication.getInstance().getPlaybackManager().add(request);
        }
    }

    /**
     * Passes visibility to the current page when it is a VideoListFragment; getItem creates and
     * caches that page on a cache miss. On the first show it requests tabs when none are known, or
     * builds them from tabInfo.
     */
    protected void onFragmentVisibleChange(boolean isVisible){
        visibleToUser = isVisible;
        if(pagerAdapter != null && viewPager != null){
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem()) ;
            if(fragment != null && fragment instanceof VideoListFragment){
                ((VideoListFragment)fragment).setUserVisibleHint(isVisible);
            }
        }
        visibleToUser = isVisible;
        Log.d(TAG, "onFragmentVisibleChange -> isVisible: " + isVisible);

        if(!tabsLoaded && isVisible){
            if(tabInfo == null){
                requestTabs();
            }else{
                setupTabs();
            }
        }

    }
    /**
     * Calls onPageReady on the current page when it is a VideoListFragment; as getItem creates on
     * a cache miss, this can also build the page.
     */
    public void refreshCurrentPage(){
        if(pagerAdapter != null && viewPager != null){
            if(pagerAdapter.getItem(viewPager.getCurrentItem()) != null){
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem()) ;
                if(fragment instanceof VideoListFragment){
                    ((VideoListFragment)fragment).onPageReady();
                }
            }

        }
    }

    @Override public void trackPageView() {
        //DO NOT trace this page
    }

    @Override
    public String pageUrl() {
        return "community";
    }

    /**
     * Before tabs load, selectTab can't move the pager, so the index is kept in selectedIndex for
     * setupTabs to use.
     */
    public void setTabIndex(int index){
        if(!tabsLoaded){
            this.selectedIndex = index;
        }
        selectTab(index);
        refreshCurrentPage();
    }


    /**
     * Same guards as selectTab, but uses selectedIndex and lets the pager animate the switch.
     */
    protected void restoreTabIndex(){
        if (viewPager != null){
            if (viewPager.getAdapter() != null){
                if(viewPager.getCurrentItem() != selectedIndex){
                    if(viewPager.getAdapter().getCount() > selectedIndex){
                        viewPager.setCurrentItem(selectedIndex);
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; here it returns null, so getItem uses its built-in choice, and a
     * non-null result only gets pageTitle2 and trackingUrl set.
     */
    protected VideoListFragment createPageFragment(int position){
        return null;
    }

    /**
     * Builds at most one page fragment per Tab and caches it by Tab, so the pager and this
     * fragment's own getItem calls share one instance per tab.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final HashMap<TabInfo.Tab, VideoListFragment> fragmentCache;
        private ArrayList<TabInfo.Tab> tabs;

        TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
            super(fm);
            this.tabs = tabInfo.getTabList();
            this.fragmentCache = new HashMap<>();
        }

        public List<TabInfo.Tab> getTabs() {
            return tabs;
        }

        @Override public Fragment getItem(int tabIndex) {
            // Out-of-range positions give null, which refreshCurrentPage and
            // onFragmentVisibleChange check for.
            if (tabIndex < 0 || tabIndex >= tabs.size())
                return null;
            TabInfo.Tab tab = tabs.get(tabIndex);
            VideoListFragment fragment = fragmentCache.get(tab);
            if (fragment == null) {
                fragment = createPageFragment( tabIndex );
                if(fragment ==null) {
                    // Position 0 gets a staggered grid when its API URL contains the rec path,
                    // else a scrollable list; position 1 gets FollowLoginFragment; later positions
                    // get a plain VideoListFragment. The first two get the URL through a
                    // DataListHelper argument.
                    if (tabIndex == 0) {
                        if (tab.getApiUrl().contains("api/v7/community/tab/rec")) {
                            String apiUrl = tab.getApiUrl();
                            fragment = new StaggeredGridFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("argu_data_list_helper",
                                    new DataListHelper(VideoListType.COMMON, apiUrl));
                            fragment.setArguments(bundle);
                        } else {
                            String apiUrl = tab.getApiUrl();
                            fragment = new ScrollableListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("argu_data_list_helper",
                                    new DataListHelper(VideoListType.COMMON, apiUrl));
                            fragment.setArguments(bundle);
                        }
                        fragment.pageTitle = "社区_推荐";
                        fragment.pageTitle2 = tab.getName();
                        fragment.trackingUrl = pageUrl();
                    } else if (tabIndex == 1) {
                        String apiUrl = tab.getApiUrl();
                        fragment = new FollowLoginFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("argu_data_list_helper",
                                new DataListHelper(VideoListType.COMMON, apiUrl));
                        fragment.setArguments(bundle);
                        fragment.pageTitle = "社区_关注";
                        fragment.pageTitle2 = tab.getName();
                        fragment.trackingUrl = pageUrl();
                    } else {
                        fragment = VideoListFragment.newInstance( tab.getApiUrl() );
                        fragment.pageTitle = "社区_unknown";
                        fragment.pageTitle2 = tab.getName();
                        fragment.trackingUrl = pageUrl();
                    }
                }else{
                    fragment.pageTitle2 = tab.getName();
                    fragment.trackingUrl = pageUrl();
                }
                fragmentCache.put(tab, fragment);
            }
            return fragment;
        }

        @Override public int getCount() {
            return tabs.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }

    /**
     * Shows the dot on tab 1 when the reply count is above zero and hides it otherwise; it does
     * nothing while tab 1 is current.
     */
    protected void updateFooterPoint() {
        int ptNum = AlertHelper.getInstance().getReplyNum();
        if (footerStrip != null && viewPager.getCurrentItem() != 1) {
            if (ptNum > 0)
            {
                footerStrip.setPointVisible(1, true);
            } else {
                footerStrip.setPointVisible(1, false);
            }
        }

    }

    /**
     * The root view is inflated once and reused when the view is recreated, while ButterKnife
     * binds to it again on each call and onDestroyView unbinds.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        if ( rootView == null)
            rootView = inflater.inflate( R.layout.fragment_community_metro_v7, container, false );
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Resets tabsLoaded so the next view builds its tabs again, and resets any pending index to
     * -99.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        RxBus.getInstance().removeListener(eventListener);
        tabsLoaded=false;
        AppPrefs.putInt("COMMUNITY_INDEX",-99);
    }

    /**
     * Covers show and hide through fragment transactions with the same steps as
     * setUserVisibleHint; nothing is forwarded before onCreateView has set rootView.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibleToUser = !hidden;

        if (rootView == null)
            return;

        boolean isVisible = !hidden;
        if (isVisible) {
            onFragmentVisibleChange( true );
            wasVisible = true;
        }else if(wasVisible) {
            onFragmentVisibleChange( false );
            wasVisible = false;
        }
    }


    /**
     * The back button finishes the host activity and ignores any exception. newInstance passes
     * only TAB_INFO_URL, so on that path tabInfo is null and tabs are requested.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.getInstance().addListener(eventListener);
        searchBtn.setOnClickListener(l->{
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "search", null);
            SearchActivity.start( getActivity() );
        });
        back_btn.setOnClickListener(l ->{
            try {
                getActivity().finish();
            }catch (Exception e){

            }
        });
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null){
            tabInfo = ( TabInfo ) fragmentArgs.getSerializable("TAB_INFO");
            tabUrl = fragmentArgs.getString("TAB_INFO_URL");
            if (tabInfo == null)
                requestTabs();
            else
                setupTabs();
        }else{
            requestTabs();
        }
    }

    /**
     * Hint changes before onCreateView only record the flag; onViewCreated then loads the tabs on
     * its own.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (rootView == null)
            return;
        if (isVisibleToUser) {
            onFragmentVisibleChange( true );
            wasVisible = true;
        }else if(wasVisible) {
            onFragmentVisibleChange( false );
            wasVisible = false;
        }
    }


    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting tab 1 while its dot shows hides the dot, sends a follow MessageRequest and zeroes
     * the reply count, so updateFooterPoint keeps it hidden.
     */
    @Override public void onPageSelected(int position) {
        TabInfo.Tab tab = null;
        if (tabInfo != null) {
            if(tabInfo.getTabList() != null && position >=0 && position < tabInfo.getTabList().size()){
                tab = tabInfo.getTabList().get(position);
            }
        }
        if (position == 1 && footerStrip != null && footerStrip.hasPoint(1)) {
            hidePointStrip();
            new MessageRequest("follow").send(null, null);
            AlertHelper.getInstance().setReplyNum(0);

        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

}
