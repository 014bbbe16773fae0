/*
 * Builds the home screen: a collapsing app bar whose top area holds a square video card, above a
 * tabbed pager of card feeds. onViewInitialized wires the listeners and asks HomePresenter for
 * data. notifyNavChanged then builds the tabs, the right-side icons and one CustomCardFragment per
 * nav entry, and notifyTopChanged swaps in a new top video holder. The app bar offset sets the
 * mode kept in tabsHidden. When the bar is fully collapsed, the tab strip shows and the feed can
 * refresh and page sideways; otherwise the top video owns playback. currentIndex, currentNav and
 * currentFragment are kept in step by the page, tab and label selection paths.
 */
package com.brarofen.eyepetizercard.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlFrameLayout;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.activity.teens.TeensUsageUtils;
import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment;
import com.brarofen.eyepetizer.ui.view.TipsDialog;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CustomCardPagerAdapter;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;
import com.brarofen.eyepetizercard.holders.card.RecageVideoHolder;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.widget.IconView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.instationdialog.InStationDialogManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseCardFragment implements HomeView {
    public final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.ll_top_view)
    View llTopView;
    @BindView(R.id.fl_feed_logo)
    View flFeedLogo;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_tab)
    View llTab;

    @BindView(R.id.rl_video_container)
    VideoControlFrameLayout rlVideoContainer;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    @BindView(R.id.v_net_error_view)
    NetErrorView v_net_error_view;

    @BindView(R.id.v_right_tabs)
    LinearLayout v_right_tabs;

    @BindView(R.id.v_loading_view)
    LoadingView v_loading_view;

    @BindView(R.id.iv_tab_logo)
    View iv_tab_logo;

    /**
     * Tab strip height while the top area is showing; when the bar is fully collapsed, the status
     * bar height is added so the strip sits below the status bar.
     */
    private static final int DEFAULT_TAB_HEIGHT = (int) ManagerUtils.dpToPxFloat(46.0F);

    private CustomCardPagerAdapter pagerAdapter;

    /**
     * Set to the screen width so the video area is square; it is zeroed when the top area scrolls
     * away and restored by resetTopCard.
     */
    private int videoHeight;
    /**
     * Behavior offset saved the first time only the top view remains visible; resetTopCard
     * reapplies it to return to that position.
     */
    private int topOffset;
    /**
     * True while onAppBarOffsetChanged still waits for the point where only the top view remains;
     * it is cleared once that point is handled and set again by resetTopCard.
     */
    private boolean topInitialized = true;

    private CustomCardFragment currentFragment;
    private List<String> navTitles;
    private List<CustomCardFragment> fragments;
    private IVideoController videoController;
    private AppBarLayout.Behavior appBarBehavior;

    private NavInfo navInfo;

    private String pageLabel;
    //eg:推荐
    private NavInfo.Nav currentNav;
    private FragmentPagerHelper pagerHelper;
    /**
     * True while the app bar is not fully collapsed, so the top video shows and the tab strip is
     * hidden; it starts true to match the layout before any offset arrives.
     */
    boolean tabsHidden = true;
    /**
     * Page index this fragment treats as selected; onPageSelected and selectPage compare against
     * it to skip repeated work.
     */
    private int currentIndex = 0;

    /**
     * Right-side icons whose key is "notice"; their badges follow the global notice setting.
     */
    private List<IconView> noticeIcons = new ArrayList<>();
    private ConfigsManager.NoticeListener noticeListener;
    private TipsDialog tipsDialog;
    private InStationDialogManager inStationDialogManager;
    /**
     * Stays true from receiving non-empty modals until a dialog actually shows, so each visibility
     * change retries it.
     */
    private boolean inStationPending;
    /**
     * Blocks a second dialog until the manager reports dismiss.
     */
    private boolean inStationShowing;
    /**
     * Video id to scroll to; it is stored even before the feeds exist and reapplied once
     * notifyNavChanged builds them.
     */
    private String pendingVideoId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean needTracking() {
        return false;
    }

    @Override
    public String pageUrl() {
        return "selected";
    }

    @Override
    protected PlaceholderView createPlaceholderView() {
        return v_net_error_view;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onViewInitialized() {
        // consume clicks while loading
        v_loading_view.setOnClickListener(v -> {
        });
        // Screen width is used as the height, giving a square video area.
        videoHeight = CommonUtils.getScreenWidth();
        ViewGroup.LayoutParams params = rlVideoContainer.getLayoutParams();
        params.height = videoHeight;
        rlVideoContainer.setLayoutParams(params);

        appbar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        // Starts collapsed; the offset changes this produces are handled by onAppBarOffsetChanged.
        appbar.setExpanded(false, true);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (currentIndex != i) {
                    currentIndex = i;
                    currentNav = navInfo.getNavList().get(i);
                    selectTabAndTrack(currentIndex);
                }
                updateSelectedFragment();
                currentFragment = pagerAdapter.getFragment(i);
                for (int j = 0; j < fragments.size(); j++) {
                    fragments.get(j).setRefreshEnabledAndFill(false);
                    setTabBadgeOf(HomeFragment.this, j, View.GONE);
                }
                setTabBadgeOf(HomeFragment.this, i, View.VISIBLE);
                if (!tabsHidden) {
                    currentFragment.setRefreshEnabledAndFill(true);
                }
                // Reacts only to events whose key matches this fragment's hash code, so swipes
                // from other feeds do not replace the top card.
                currentFragment.setSwipeListener(e -> {
                    if (TextUtils.equals(currentFragment.hashCode() + "", e.key)) {
                        resetTopCard(e.value);
                    }
                });
            }
        });
        pagerHelper = FragmentPagerHelper.create(this, mViewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // onTabSelected and onTabReselected both go through onTabChosen; onTabUnselected hides the
        // tab's badge.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChosen(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBadgeVisibility(tab, View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabChosen(tab);
            }

            // Maps the tab back to its page by matching the custom view's title text against
            // navTitles. With duplicate titles the first match wins, and with no match page 0 is
            // chosen.
            private void onTabChosen(TabLayout.Tab tab) {
                setTabBadgeVisibility(tab, View.VISIBLE);
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
                    int selectIndex = 0;
                    for (int i = 0; i < navTitles.size(); i++) {
                        if (navTitles.get(i).equals(textView.getText().toString())) {
                            selectIndex = i;
                            break;
                        }
                    }
                    mViewPager.setCurrentItem(
                            selectIndex, true);
                }
            }
        });

        // A global notice with non-empty data turns the notice badges on and an empty one turns
        // them off; a null setting or null notice leaves them as they are.
        noticeListener = new ConfigsManager.NoticeListener() {
            @Override
            public void onNoticeSetting(CommonInitBean.NoticeSetting noticeSetting) {
                if (noticeSetting != null && noticeSetting.globalNotice != null) {
                    if (TextUtils.isEmpty(noticeSetting.globalNotice.data)) {
                        updateNoticeIcons(0);
                    } else {
                        updateNoticeIcons(1);
                    }
                }
            }
        };

        // Removed again in onDestroyView.
        ConfigsManager.getInstance().addNoticeListener(noticeListener);

        // Loading stays shown until notifyNavChanged or resetTopCard hides it.
        showLoading(true);
        ((HomePresenter) presenter).requestHomeData();
    }

    @Override
    public boolean isDataEmpty() {
        return navInfo == null;
    }

    /**
     * 更新Nav 信息
     *
     * @param navInfo
     */
    @Override
    public void notifyNavChanged(NavInfo navInfo) {
        showLoading(false);
        // Only the first nav info is used; later deliveries, such as after onRefresh, just hide
        // loading and keep the tabs and feeds already built.
        if (this.navInfo != null) return;
        this.navInfo = navInfo;
        this.navTitles = new ArrayList<>();
        this.fragments = new ArrayList<>();
        // Built 100 ms later on the tab layout. index starts at the server default and is replaced
        // by any nav whose page label equals pageLabel, with the last match winning.
        tabLayout.postDelayed(() -> {
            int index = navInfo.getDefaultIndex();
            NavInfo.NavChild navItem = navInfo.getNavItem();
            v_right_tabs.removeAllViews();
            if (navItem != null) {
                // The tab logo is hidden when the left nav list is empty.
                if (ManagerUtils.isEmptyCollection(navItem.getLeft())) {
                    iv_tab_logo.setVisibility(View.GONE);
                }
                List<NavInfo.Nav> tabs = navItem.getRight();
                if (tabs != null && !tabs.isEmpty()) {
                    for (int i = 0; i < tabs.size(); i++) {
                        IconView nav = createNavIcon(tabs.get(i), new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if ("notice".equals(nav.getKey())) {
                            noticeIcons.add(nav);
                        }
                        v_right_tabs.addView(nav);
                    }
                }
            }
            List<NavInfo.Nav> navs = navInfo.getNavList();
            for (int j = 0; j < navs.size(); j++) {
                NavInfo.Nav nav = navs.get(j);
                if (TextUtils.equals(nav.getPageLabel(), pageLabel)) {
                    index = j;
                }
                // index was read before this loop, so updating the default here does not change
                // the page chosen below.
                if (nav.isDefaultDisplay()) {
                    navInfo.setDefaultIndex(j);
                }
                nav.setType(nav.getPageType());
                navTitles.add(nav.getTitle());
                CustomCardFragment card = CustomCardFragment.newInstance(
                        BundleBuilder.with()
                                .putString("title", nav.getTitle())
                                .putString("url", nav.getUrl())
                                .putBoolean("preload", nav.isEnablePreload())
                                .putBoolean("tracking", true)
                                .putString("page_url", nav.getPageUrl())
                                .putString("page_url_parameter", nav.getPageUrlParameter())
                                .putLong("preload_duration", nav.getPreloadDuration())
                                .build());
                card.setUseLockableLayout(true);
                fragments.add(card);
            }
            // Starts from the first feed; selectPage below moves away from it only when index
            // differs from currentIndex 0.
            currentNav = navs.get(0);
            currentFragment = fragments.get(0);
            if (currentFragment != null) {
                currentFragment.setRefreshEnabledAndFill(true);
            }
            currentFragment.setSwipeListener(e -> {
                if (TextUtils.equals(currentFragment.hashCode() + "", e.key)) {
                    resetTopCard(e.value);
                }
            });
            pagerAdapter = new CustomCardPagerAdapter(getChildFragmentManager(), fragments);
            // Every page is kept alive, so switching tabs does not recreate a feed.
            mViewPager.setOffscreenPageLimit(fragments.size());
            pagerHelper.setAdapter(pagerAdapter);
            pagerHelper.refresh();
            for (String title : navTitles) {
                TabLayout.Tab tab = tabLayout.newTab();
                // onTabChosen reads this custom view's title id and setTabBadgeVisibility reads
                // its badge id.
                View view = View.inflate(getActivity(), R.layout.common_tab_layout, null);
                ((TextView) view.findViewById(R.id.tab_title)).setText(title);
                tab.setCustomView(view);
                tabLayout.addTab(tab);
            }
            // Any stored COMMONTABFRAGMENT_INDEX other than -99 is reset to -99.
            if (AppPrefs.getInt("COMMONTABFRAGMENT_INDEX", -99) != -99) {
                AppPrefs.putInt("COMMONTABFRAGMENT_INDEX", -99);
            }
            // For example, if pageLabel matches the third nav, index is 2: badge 2 shows, tab 2 is
            // selected and tracked, and the pager moves to page 2.
            setTabBadgeOf(this, index, View.VISIBLE);
            selectTabAndTrack(index);
            selectPage(index);
            // Reapplies a video id that arrived before the feeds existed.
            setPendingVideoId(pendingVideoId);
        }, 100);

        // One second later, if the network is available but Wi-Fi is not and cellular auto play is
        // enabled, the no-Wi-Fi tip is shown unless it was already acknowledged. Its OK button
        // records the acknowledgement, so the tip is not shown again.
        tabLayout.postDelayed(() -> {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (UrlUtils.isNetworkAvailable()
                    && !NetworkUtil.isWifiConnected(getContext())) {
                boolean cellularAutoPlay = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
                if (cellularAutoPlay) {
                    boolean netEnvChecked = AppPrefs.getBoolean("NET_ENV_CHECKED", false);
                    CameraValidator.logDebug("HomeFragment", "check4gPop", cellularAutoPlay, netEnvChecked);
                    if (!netEnvChecked && getActivity() != null && !getActivity().isFinishing()) {
                        tipsDialog = UiUtils.createTipsDialog(
                                getActivity().getResources().getString(R.string.home_no_wifi),
                                getActivity().getResources().getString(R.string.dlg_ok),
                                v -> {
                                    AppPrefs.putBoolean("NET_ENV_CHECKED", true);
                                    tipsDialog.dismiss();
                                });
                        tipsDialog.show(getActivity());
                    }
                }
            }
        }, 1000);
    }

    /**
     * Replaces the top video card.
     *
     * @param card content
     */
    @Override
    public void notifyTopChanged(Card card) {
        // The previous holder is released before its view is removed.
        if (videoController != null) {
            videoController.release();
        }
        rlVideoContainer.removeAllViews();
        RecageVideoHolder holder = new RecageVideoHolder(rlVideoContainer);
        videoController = holder;
        ViewGroup.LayoutParams params = rlVideoContainer.getLayoutParams();
        params.height = videoHeight;
        rlVideoContainer.setLayoutParams(params);
        rlVideoContainer.addView(holder.itemView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        holder.bind(card);
        // Plays at once only when the new holder reports auto play.
        if (videoController.isAuto()) {
            videoController.start();
        }
    }

    @Override
    public boolean isMainTab() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConfigsManager.getInstance().removeNoticeListener(noticeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) videoController.pause();
    }

    @Override
    public void onRefresh() {
        // The presenter is reset before the new request.
        if (getPresenter() != null) {
            ((HomePresenter) getPresenter()).reset();
            ((HomePresenter) getPresenter()).requestHomeData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing resumes while the fragment is not visible to the user.
        if (!isVisibleToUser()) return;
        // Playback goes to the top video while the tabs are hidden, and otherwise to the current
        // feed.
        if (tabsHidden) {
            if (videoController != null && videoController.isAuto()) {
                videoController.start();
            }
        } else if (currentFragment != null) {
            currentFragment.notifyPlayVideo(true);
        }
    }

    @Override
    public String pageParams() {
        // Tracking parameters come from the selected nav once one exists.
        if (currentNav != null) return currentNav.getPageUrlParameter();
        return super.pageParams();
    }

    /**
     * Runs on every app bar offset change; verticalOffset is 0 when expanded and falls to minus
     * the total scroll range when fully collapsed.
     */
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // On the first offset where the visible bar height equals the top view height (for example
        // bar 500, top view 120, offset -380), the behavior offset is set to 120 - 380 = -260 and
        // saved. The video container then shrinks to 0 and the feed may refresh.
        if (topInitialized) {
            int appbarHeight = appBarLayout.getHeight();
            int topViewHeight = llTopView.getHeight();
            if (appbarHeight + verticalOffset == topViewHeight) {
                appBarBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                appBarBehavior.setTopAndBottomOffset(topViewHeight + verticalOffset);
                topOffset = appBarBehavior.getTopAndBottomOffset();
                if (rlVideoContainer.getLayoutParams().height != 0) {
                    rlVideoContainer.getLayoutParams().height = 0;
                    rlVideoContainer.setLayoutParams(rlVideoContainer.getLayoutParams());
                }
                if (currentFragment != null) {
                    currentFragment.setRefreshEnabledAndFill(true);
                }
                topInitialized = false;
            }
        }
        // Fully collapsed: the feed logo is hidden, the tab strip shows and paging is allowed. The
        // strip grows by the status bar height only on the first collapsed callback, and only then
        // do feed and top video playback stop.
        if (appBarLayout.getTotalScrollRange() + verticalOffset == 0) {
            flFeedLogo.setAlpha(0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llTab.getLayoutParams();
            if (lp.height != DEFAULT_TAB_HEIGHT + CommonUtils.getStatusBarHeight()) {
                lp.height = DEFAULT_TAB_HEIGHT + CommonUtils.getStatusBarHeight();
                llTab.setLayoutParams(lp);

                if (currentFragment != null) currentFragment.notifyPlayVideo(false);
                if (videoController != null) videoController.release();
            }
            llTab.setVisibility(View.VISIBLE);
            tabsHidden = false;
            mViewPager.setScrollEnabled(true);
            if (currentFragment != null) currentFragment.removeExtraCard();
        } else {
            flFeedLogo.setAlpha(1.0f);
            llTab.setVisibility(View.GONE);
            tabsHidden = true;
            mViewPager.setScrollEnabled(false);
        }
    }

    public void selectPageByLabel(String label) {
        // Stored even when nav info is missing, so notifyNavChanged can pick this page later.
        pageLabel = label;
        if (navInfo == null || navInfo.getNavList() == null || navInfo.getNavList().isEmpty())
            return;
        List<NavInfo.Nav> list = navInfo.getNavList();
        for (int i = 0; i < list.size(); i++) {
            // The first nav with this label is selected.
            if (TextUtils.equals(list.get(i).getPageLabel(), pageLabel)) {
                setTabBadgeVisibilityAt(i, View.VISIBLE);
                selectTabAndTrack(i);
                selectPage(i);
                break;
            }
        }
        // For "follow", the app bar collapses if the top area is showing, and the current feed
        // refreshes 300 ms later.
        if ("follow".equals(label)) {
            if (appbar != null && tabsHidden) {
                appbar.setExpanded(false, true);
            }
            ThreadHelper.postDelayed(() -> {
                if (currentFragment != null) currentFragment.onRefresh();
            }, 300);
        }
    }

    private void updateSelectedFragment() {
        // Marks only the fragment at currentIndex as selected; the cast throws if the adapter's
        // fragment is not a NetworkAwareFragment.
        BaseTrackingFragment selectedFragment = (NetworkAwareFragment) pagerAdapter.getFragment(currentIndex);
        selectedFragment.pageUrl();
        for (CustomCardFragment fragment : fragments) {
            fragment.setSelected(fragment == selectedFragment);
        }
    }

    private void selectPage(int position) {
        // Out-of-range positions and the current index are ignored; pagerAdapter must already
        // exist, which holds only after notifyNavChanged has built it.
        if (position != currentIndex && position >= 0 && position < pagerAdapter.getCount()) {
            mViewPager.setCurrentItem(position);
            currentIndex = position;
            currentNav = navInfo.getNavList().get(position);
            updateSelectedFragment();
        }
    }

    static void setTabBadgeOf(HomeFragment fragment, int position, int visible) {
        fragment.setTabBadgeVisibility(fragment.tabLayout.getTabAt(position), visible);
    }

    private void setTabBadgeVisibility(TabLayout.Tab tab, int visible) {
        // Tabs without a custom view are skipped; the custom view must hold an ImageView with the
        // badge id.
        if (tab != null && tab.getCustomView() != null) {
            ((ImageView) tab.getCustomView()
                    .findViewById(R.id.badge_view))
                    .setVisibility(visible);
        }
    }

    private void setTabBadgeVisibilityAt(int position, int visible) {
        setTabBadgeVisibility(tabLayout.getTabAt(position), visible);
    }

    private void selectTabAndTrack(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            // Selecting fires the tab listener, which moves the pager.
            tab.select();
            try {
                NavInfo.Nav nav = navInfo.getNavList().get(position);
                TrackingManager.getInstance().trackClick(getContext(), nav.getTrackingData().click);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            if (videoController != null) {
                videoController.pause();
            }
            if (currentFragment != null) currentFragment.pauseVideo();
        } else {
            // When visible again, the top video resumes if it is showing and auto plays.
            // Otherwise the current feed is told to play.
            if (tabsHidden && videoController != null && videoController.isAuto()) {
                videoController.start();
            } else if (currentFragment != null) {
                currentFragment.notifyPlayVideo(true);
            }
        }
        // A pending in-station dialog is retried on each visibility change.
        if (inStationPending) {
            checkInStationDialog(visible);
        }
    }

    /**
     * Brings back the expanded layout with a new top card. It resets the tab strip to its default
     * height, reapplies the saved offset, restores the video height, expands the bar, disables
     * feed refresh and re-arms topInitialized. Without a saved behavior or with a null card, it
     * only hides loading.
     */
    void resetTopCard(Card card) {
        if (appBarBehavior == null || card == null) {
            showLoading(false);

            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llTab.getLayoutParams();
        if (lp.height != DEFAULT_TAB_HEIGHT) {
            lp.height = DEFAULT_TAB_HEIGHT;
            llTab.setLayoutParams(lp);
        }
        appBarBehavior.setTopAndBottomOffset(topOffset);
        if (rlVideoContainer.getLayoutParams().height != videoHeight) {
            rlVideoContainer.getLayoutParams().height = videoHeight;
            rlVideoContainer.setLayoutParams(rlVideoContainer.getLayoutParams());
        }
        appbar.setExpanded(true, true);
        currentFragment.setRefreshEnabledAndFill(false);
        topInitialized = true;
        notifyTopChanged(card);
        showLoading(false);
    }

    protected void updateNoticeIcons(int visible) {
        for (int i = 0; i < noticeIcons.size(); i++) {
            // Any positive value shows the badges; zero or less hides them.
            noticeIcons.get(i).setBadgeVisible(visible > 0);
        }
    }

    /**
     * Empty ids do nothing, and an id already playing on top is left alone. Otherwise the app bar
     * collapses without animation and the feed scrolls to that card.
     */
    public void setPendingVideoId(String id) {
        pendingVideoId = id;
        if (TextUtils.isEmpty(pendingVideoId)) return;
        if (videoController != null && TextUtils.equals(videoController.videoId() + "", id)) return;
        if (appbar != null) {
            appbar.setExpanded(false, false);
        }
        if (currentFragment != null) {
            currentFragment.scrollToCard(id);
        }
    }

    @Override
    public void onNetworkRecovered() {
        onRefresh();
    }

    public void showLoading(boolean show) {
        if (v_loading_view != null) {
            v_loading_view.setLoading(show);
        }
    }

    @Override
    public void showInStationDialog(List modals) {
        // With modals, the dialog is queued and tried at once, and the teens alert follows its
        // dismissal; with none, the teens alert shows right away.
        if (ManagerUtils.isNotEmptyCollection(modals)) {
            inStationPending = true;
            inStationDialogManager = new InStationDialogManager();
            inStationDialogManager.setModals(getActivity(), modals);
            inStationDialogManager.setOperationListener(new InStationDialogManager.OperationListener() {
                @Override
                public void onDismiss() {
                    inStationShowing = false;
                    TeensUsageUtils.showAlert(getActivity());
                }
            });
            checkInStationDialog(isVisibleToUser());
        } else {
            TeensUsageUtils.showAlert(getActivity());
        }
    }

    private void checkInStationDialog(boolean visible) {
        // After 500 ms, the next dialog shows only if none is showing and the activity is a
        // MainActivity whose current fragment is a HomeFragment. It also needs visible, taken when
        // the check was scheduled, and no other popup showing. A successful show clears the
        // pending flag.
        ThreadHelper.postDelayed(() -> {
            if (inStationShowing) return;
            MainActivity mainActivity = null;
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) getActivity();
            }
            if (mainActivity == null) return;
            Fragment parentFragment = null;
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                parentFragment = ((MainActivity) getActivity()).getCurrentFragment();
            }
            boolean isBottomSelected = parentFragment != null && parentFragment.getClass().equals(HomeFragment.class);

            if (isBottomSelected && visible && !mainActivity.isShowingPopup() && inStationDialogManager != null) {
                if (inStationDialogManager.showDialog(getActivity(), HomeFragment.class)) {
                    inStationShowing = true;
                    inStationPending = false;
                }
            }
        }, 500);
    }

    public void checkInStationDialogNow() {
        checkInStationDialog(isVisibleToUser());
    }

    public void refreshCurrent() {
        if (appbar == null) return;
        // While the top area shows, refreshing means collapsing down to the feed; once the tabs
        // show, the current feed refreshes.
        if (tabsHidden) {
            appbar.setExpanded(false, true);
        } else {
            if (currentFragment != null) {
                currentFragment.onRefresh();
            }
        }
    }
}
