/*
 * Builds a page with a list of header cards above a tab strip and a pager of category fragments,
 * all inside a nested snap-scrolling container. onViewInitialized binds listeners, registers with
 * the event buses, notice settings and upload manager, then asks the presenter to refresh. The
 * BehaviorTabView notify methods fill in the header cards, tabs, share icon and floating entrance.
 * The collapsed flag, the lock state of the pager and its adapter, and which of the floating bar
 * and fit bars are visible change together. Header cards lock the pager, and an empty header
 * unlocks it. onDestroyView removes each registration made in onViewInitialized.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlRecyclerView;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.discover.CategoryFragment;
import com.brarofen.eyepetizercard.holders.card.RichTextDetail;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.StatusBarSpace;
import com.brarofen.eyepetizercard.widget.ZipFloatLoader;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapBodyView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fragment behind BehaviorTabView. Floating back and share buttons, two fit bars and a loading
 * view are switched on and off around the header and pager, depending on whether header cards
 * exist.
 */
public class BehaviorTabFragment extends FadeHeaderFragment implements BehaviorTabView {

    /**
     * Contract for reporting that the navigation tab strip became shown or hidden.
     */
    public interface OnNavTabVisibleListener {
        void onNavTabVisibleChanged(boolean visibility);
    }

    /**
     * Header card list. It gets a fresh CardAdapter on each non-empty header update, and its
     * completely visible rows are scanned for playing videos.
     */
    @BindView(R.id.v_top_recyclerview)
    VideoControlRecyclerView v_top_recyclerview;

    @BindView(R.id.v_nested_body)
    protected LockableNestedSnapBodyView v_nested_body;

    @BindView(R.id.v_body_container)
    protected LinearLayout v_body_container;

    @BindView(R.id.v_float_top)
    View v_float_top;

    @BindView(R.id.v_float_top_back)
    View v_float_top_back;

    @BindView(R.id.v_nav02_container)
    ViewGroup v_nav02_container;

    @BindView(R.id.v_nested_container)
    protected LockableNestedSnapScrollView v_nested_container;

    /**
     * Pager holding one CategoryFragment per nav entry. It is locked while header cards are shown
     * and unlocked when the header is empty.
     */
    @BindView(R.id.mViewPager)
    protected LockableNestedFragmentPager mViewPager;

    @BindView(R.id.v_top02_logo)
    ImageView v_top02_logo;

    /**
     * Tab strip driven by TabAdapter; its selection is kept in step with the pager page by the tab
     * click handler and selectTab.
     */
    @BindView(R.id.v_tab_recyclerview)
    RecyclerViewTab<NavTabViewHolder> v_tab_recyclerview;

    @BindView(R.id.v_float_back)
    ImageView v_float_back;

    @BindView(R.id.v_float_share)
    ImageView v_float_share;

    @BindView(R.id.vLoadingView)
    LoadingView vLoadingView;

    @BindView(R.id.v_float_right_bottom)
    ImageView v_float_right_bottom;

    @BindView(R.id.v_float_top_title)
    TextView v_float_top_title;

    @BindView(R.id.v_behavior02)
    ViewGroup v_behavior02;

    @BindView(R.id.v_behavior01)
    View v_behavior01;

    @BindView(R.id.v_fitbar01)
    FitBar v_fitbar01;
    @BindView(R.id.v_fitbar02)
    FitBar v_fitbar02;

    @BindView(R.id.v_left_buttons)
    LinearLayout v_left_buttons;
    @BindView(R.id.v_right_buttons)
    LinearLayout v_right_buttons;
    @BindView(R.id.v_top_status_bar_space)
    StatusBarSpace v_top02_status_bar_space;
    @BindView(R.id.uploadTagView)
    UploadView uploadTagView;

    @BindView(R.id.v_root_view)
    protected View v_root_view;

    protected int selectedIndex;
    /**
     * Pixel height of a 46 dp title bar, set in onViewInitialized. It stays 0 until then.
     */
    protected int titleBarHeight = 0;
    protected int statusBarHeight = 0;
    /**
     * True while the header is in place and the pager is locked. An empty header sets it false,
     * and supportsRefresh sets it back to true.
     */
    protected boolean collapsed = true;
    protected boolean navVisible = true;
    protected LockableFragmentPagerAdapter<CustomCardFragment> pagerAdapter;
    protected List<NavInfo.Nav> navList;
    /**
     * One fragment per nav entry, in the same order as navList, so index i is both pager page i
     * and tab i.
     */
    protected List<CustomCardFragment> fragments = new ArrayList<>();
    protected CustomCardFragment currentFragment;
    /**
     * Page title read from the "title" argument. It is shown in the floating top title and the
     * second fit bar.
     */
    protected String title8;
    /**
     * Set from the page info's enableShare. It decides whether the floating share button is shown
     * and, through the "share" tag, whether the fit bar gets a share action.
     */
    protected boolean shareEnabled;
    protected String tabLabel;
    private CardAdapter topCardAdapter;
    private GlobalShareDialogWrapper globalShareDialog;
    private View.OnClickListener backClickListener;
    private View.OnClickListener shareClickListener;
    /**
     * Header video currently tracked as playing. It is paused on pause or when hidden, and
     * replaced or cleared by refreshVideoPlayback.
     */
    protected IVideoController videoController;
    private LinearLayoutManager layoutManager;
    private RxBus.EventListener2 eventListener;

    /**
     * Layout mode chosen in notifyTabChanged and passed to both the tab strip and TabAdapter.
     */
    private RecyclerViewTab.TAB_TYPE tabType;
    private TabAdapter tabAdapter;
    private ConfigsManager.NoticeListener configsListener;

    /**
     * Marks only the nav at index as selected, redraws the strip, scrolls the strip to that tab,
     * and scrolls the nested container to its bottom so the tabs and pager come into view. An
     * index outside the list leaves every nav unselected.
     */
    final void selectTab(int index) {
        for (int i = 0; i < tabAdapter.getNavList().size(); i++) {
            NavInfo.Nav nav = tabAdapter.getNavList().get(i);
            nav.setSelect(false);
            if (i == index) {
                nav.setSelect(true);
            }
        }
        tabAdapter.notifyDataSetChanged();

        v_tab_recyclerview.smoothScrollToPosition(index);
        v_nested_container.fullScroll(View.FOCUS_DOWN);
    }

    // 导航只有一个tab时目前不做处理
    final void updateNavVisibility() {
        if (navList != null && navList.size() <= 1) {
        }
    }

    /**
     * Needs fragment arguments to be present. tabLabel later decides whether the fit bar gets the
     * topic_square search button.
     */
    @Override
    public void initArguments() {
        super.initArguments();
        title8 = getArguments().getString("title");
        tabLabel = getArguments().getString("tabLabel");
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BehaviorTabPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_image_header_layout;
    }

    @Override
    public void onViewInitialized() {
        // Paired with the unregister in onDestroyView, and needed for onMessageEvent to receive
        // events.
        EventBus.getDefault().register(this);
        titleBarHeight = (int) ManagerUtils.dpToPxFloat(46);
        statusBarHeight = CommonUtils.getStatusBarHeight();

        if (!TextUtils.isEmpty(title8)) {
            v_float_top_title.setText(title8);
        }

        FragmentPagerHelper.with(this, mViewPager).apply();

        // A single listener serves the floating back button and the left buttons of both fit bars.
        backClickListener = new TabFragmentClickListener(this);
        v_float_back.setOnClickListener(backClickListener);
        v_fitbar02.setLeftClickListener(backClickListener);
        v_fitbar01.setLeftClickListener(backClickListener);
        layoutManager = new LinearLayoutManager(getContext());
        v_top_recyclerview.setLayoutManager(layoutManager);
        mViewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        // Header scrolling, snap positions, scroll changes and touch release of the nested
        // container each get a listener that holds this fragment.
        v_top_recyclerview.addOnScrollListener(new TabScrollStateListener(this));
        v_nested_container.setPositionWatcher(new SnapScrollCallback(this));
        v_nested_container.setOnScrollChangeListener(new ScrollChangeListener(this));
        v_nested_container.setOnTouchListener(new TouchUpListener(this));

        // The share button opens the share dialog built in dismissShare.
        shareClickListener = view -> dismissShare();
        v_float_share.setOnClickListener(shareClickListener);
        eventListener = new EmptyCardCallback(this);
        RxBus.getInstance().addListener(eventListener);

        // With fitWindow the header list starts at the top edge. Otherwise it is pushed down by
        // title bar plus status bar, for example 138 + 63 = 201 px of top padding.
        if (fitWindow) {
            v_top_recyclerview.setPadding(0, 0, 0, 0);
        } else {
            v_top_recyclerview.setPadding(0, titleBarHeight + statusBarHeight, 0, 0);
        }
        // Shows a notice mark on both fit bars when the global notice has text and clears it when
        // the text is empty. A null setting or null globalNotice leaves the bars unchanged. Each
        // bar is checked for null before use.
        configsListener = new ConfigsManager.NoticeListener() {
            @Override
            public void onNoticeSetting(CommonInitBean.NoticeSetting noticeSetting) {
                if (noticeSetting != null && noticeSetting.globalNotice != null) {
                    if (TextUtils.isEmpty(noticeSetting.globalNotice.data)) {
                        if (v_fitbar01 != null) v_fitbar01.setNotice(0);
                        if (v_fitbar02 != null) v_fitbar02.setNotice(0);
                    } else {
                        if (v_fitbar01 != null) v_fitbar01.setNotice(1);
                        if (v_fitbar02 != null) v_fitbar02.setNotice(1);
                    }
                }
            }
        };
        ConfigsManager.getInstance().addNoticeListener(configsListener);
        UploadManager2.getInstance().addView(uploadTagView);
        // Starts with the floating bar and fit bar hidden, the nav container shown and the spinner
        // on. notifyTopCardChanged later turns the spinner off.
        setStatusBarVisible(false);
        setFitBarVisible(false, true);
        if (vLoadingView != null) {
            vLoadingView.setLoading(true);
        }
        ((BehaviorTabPresenter) getPresenter()).refreshTabCards();

    }

    /**
     * Handles going back. If a header adapter exists and the pager is unlocked, it restores the
     * header, locks the pager, scrolls to the top, resets every CategoryFragment to collapsed with
     * swiping off, fades the header to 0 and returns true. Otherwise it forwards to
     * actionListener.onBack and returns false.
     */
    @Override
    public boolean supportsRefresh() {
        boolean ret = false;
        if (v_top_recyclerview.getAdapter() != null) {
            if (!collapsed) {
                v_nested_body.restoreTopHeight();

                // The pager is locked before the scroll to the top, so the snapped header layout
                // is shown with the pager frozen.
                mViewPager.onLocked(true);
                v_nested_container.scrollTo(0, 0);

                collapsed = true;
                setStatusBarVisible(true);
                setFitBarVisible(false, true);

                if (fragments != null) {
                    for (CustomCardFragment fragment : fragments) {
                        if (fragment instanceof CategoryFragment) {
                            ((CategoryFragment) fragment).setCollapsed(true);
                            fragment.setSwipeEnable(false);
                        }
                    }
                }
                updateHeaderAlpha(0, true);
                v_top02_status_bar_space.setStatusBarVisible(false);
                ret = true;
            }
        }
        if (!ret) {
            if (actionListener != null) {
                actionListener.onBack();
            }
        }

        return ret;
    }


    /**
     * Builds a share id from the request params and shows a share dialog. For example, page_label
     * "tag" and resource_id "12" give "tag-12", and an empty resource_id gives just "tag". Without
     * a request or params it does nothing.
     */
    @Override
    public void dismissShare() {
        CardApi card = getCardApi();
        if (card != null && card.params != null) {
            final String pl = card.params.get("page_label");
            String ri = card.params.get("resource_id");
            String rid = !TextUtils.isEmpty(ri) ? pl + "-" + ri : pl;
            globalShareDialog = new GlobalShareDialogWrapper(getContext(), rid, "page");
            globalShareDialog.show();
        }
    }

    @Override
    public CardApi getCardApi() {
        // apiRequest and page come from the superclass and serve as the share source and page
        // data.
        return apiRequest;
    }

    @Override
    public Page getPageData() {
        return page;
    }

    @Override
    public String getTabLabel() {
        return this.tabLabel;
    }

    @Override
    protected ImageView getLeftImage() {
        return v_float_back;
    }

    @Override
    protected ImageView getRightImage() {
        return v_float_share;
    }

    @Override
    protected View getHeaderView() {
        return v_float_top_back;
    }

    /**
     * An entrance of type "zip", in any letter case, is loaded through ZipFloatLoader, and any
     * other type through Glide. The button is then shown and opens redirectUrl as a deep link. A
     * null entrance or image hides it.
     */
    @Override
    public void notifyFloatRightBottom(final FloatEntrance entrance) {
        if (v_float_right_bottom != null) {
            if (entrance != null && entrance.image != null) {
                if ("zip".equalsIgnoreCase(entrance.image.type)) {
                    ZipFloatLoader floatLoader = new ZipFloatLoader();
                    floatLoader.loadZipFloat(entrance.image.url, v_float_right_bottom);
                } else {
                    Glide.with(getContext()).load(entrance.image.url).into(v_float_right_bottom);
                }

                v_float_right_bottom.setVisibility(View.VISIBLE);
                v_float_right_bottom.setOnClickListener(view -> DeepLinkHandler.openLink(getContext(), entrance.redirectUrl));
            } else {
                v_float_right_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void notifyIconChanged(Page.PageInfo data) {
            if (data != null) {
                shareEnabled = data.enableShare;
            }
            if (shareEnabled) {
                v_float_share.setTag("share");
                v_float_share.setOnClickListener(shareClickListener);
                CommonUtils.showView(v_float_share);
            }
    }

    @Override
    public void notifyTabChanged(Card data) {
        if (pagerAdapter != null) {
            return;
        }

        List<NavInfo.Nav> navList = data.cardData.body.metro.metroData.navList;
        this.navList = navList;

        // Earlier fragments are destroyed and the child fragment manager state is cleared before
        // the list is rebuilt.
        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onDestroy();
            }
        }
        mViewPager.clearFragmentManagerState(getChildFragmentManager());
        fragments.clear();
        for (int i = 0; i < navList.size(); i++) {
            NavInfo.Nav nav = navList.get(i);
            CustomCardFragment fragment;
                fragment = CategoryFragment.newInstance(nav.getTitle(), nav.getUrl(), nav, false);
            // Each page starts locked with swiping off, matching the locked state used while
            // header cards are shown.
            fragment.onLocked(true);
            fragment.setSwipeEnable(false);
            fragments.add(fragment);
        }
        // The logo is shown only when there is exactly one tab.
        if (navList.size() == 1) {
            v_top02_logo.setVisibility(View.VISIBLE);
        } else {
            v_top02_logo.setVisibility(View.GONE);
        }

        // With type fixed to "detail" the strip uses AVERAGE; any other value would fall through
        // to CENTER.
        String type = "detail";
        switch (type) {

            case "center":
            default:
                tabType = RecyclerViewTab.TAB_TYPE.CENTER;
                break;
            case "detail":
                tabType = RecyclerViewTab.TAB_TYPE.AVERAGE;
                break;
        }
        tabAdapter = new TabAdapter(tabType);
        v_tab_recyclerview.bindAdapter(tabAdapter, tabType);
        tabAdapter.setNavList(navList);
        // Selects the clicked nav by identity, unselects the rest and scrolls the strip to it. The
        // page changes only when it differs, so clicking the current tab does not re-set the
        // pager.
        tabAdapter.setOnTabClickListener((nav, holder, position) -> {
            for (NavInfo.Nav n : tabAdapter.getNavList()) {
                if (nav == n) {
                    nav.setSelect(true);
                } else {
                    n.setSelect(false);
                }
            }
            tabAdapter.notifyDataSetChanged();
            v_tab_recyclerview.smoothScrollToPosition(position);
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
        });

        pagerAdapter = new LockableFragmentPagerAdapter<>(this.getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every category page stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The adapter and pager are locked again 300 ms later, after the new adapter has been
        // attached.
        mViewPager.postDelayed(() -> {
            pagerAdapter.onLocked(true);
            mViewPager.onLocked(true);
        }, 300);
        selectTab(0);
        currentFragment = fragments.get(0);
        // With one page or none, the nav container's height is set to 0 instead of hiding it.
        if (fragments.size() <= 1) {
            CommonUtils.setViewHeight(v_nav02_container, 0);
        }
    }

    /**
     * Resets the nested container to enabled and at the top, then stops the spinner. An empty or
     * null list unlocks the pager and clears collapsed. A non-empty list replaces the header
     * adapter and locks the pager.
     */
    @Override
    public void notifyTopCardChanged(List<Card> cardList) {
        v_top02_status_bar_space.setStatusBarVisible(false);
        v_nested_container.setScrollingEnabled(true);
        v_nested_container.setEnabled(true);
        v_nested_container.scrollTo(0, 0);
        if (vLoadingView != null) {
            vLoadingView.setLoading(false);
        }
        if (cardList == null || cardList.isEmpty()) {
            mViewPager.onLocked(false);
            if (pagerAdapter != null) pagerAdapter.onLocked(false);
            collapsed = false;
            setStatusBarVisible(false);
            updateNavVisibility();
        } else {
            if (topCardAdapter != null) {
                // The old adapter's holders are hidden before a new adapter replaces it.
                topCardAdapter.hideHolders();
            }
            topCardAdapter = new CardAdapter(false);
            v_top_recyclerview.setAdapter(topCardAdapter);
            topCardAdapter.setData(cardList, 1);

            mViewPager.onLocked(true);
            if (pagerAdapter != null) pagerAdapter.onLocked(true);

            setStatusBarVisible(true);
        }
        // The scroll to the top is repeated after 300 ms, after the new header content has been
        // laid out.
        v_nested_container.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_nested_container.scrollTo(0, 0);
            }
        }, 300);
        // The subscription is kept so onDestroyView can unsubscribe it.
        alertSubscription = AlertHelper.getInstance().observe(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                AlertHelper.AlertBean alertBean = (AlertHelper.AlertBean) o;
            }
        });
        // On the topic_square tab, the second fit bar's right button becomes a search icon with
        // its own click listener.
        if ("topic_square".equals(tabLabel)) {
            v_fitbar02.getRightView().setImageResource(R.drawable.topic_square_search_icon);
            v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
            v_fitbar02.setRightClickListener(new SearchClickListener2(this));
        }
    }

    private Subscription alertSubscription;


    /**
     * Removes each listener and view registered in onViewInitialized and ends the alert
     * subscription.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertSubscription != null && !alertSubscription.isUnsubscribed()) {
            alertSubscription.unsubscribe();
        }
        RxBus.getInstance().removeListener(eventListener);
        EventBus.getDefault().unregister(this);
        ConfigsManager.getInstance().removeNoticeListener(configsListener);
        UploadManager2.getInstance().removeView(uploadTagView);
    }

    /**
     * Runs on the main thread. Codes 5 and 6 re-check which header video should keep playing, and
     * all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 5:
            case 6:
                this.refreshVideoPlayback();
                break;
            default:
                break;
        }
    }

    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean needTracking() {
        return true;
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
    }

    /**
     * Pausing here stops the tracked header video whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.pause();
        }

    }

    @Override
    public String pageParams() {
        return super.pageParams();
    }

    @Override
    public String pageUrl() {
        return super.pageUrl();
    }

    /**
     * When the page becomes hidden, the header holders are hidden and the tracked video is paused.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        if (!visibility && topCardAdapter != null) {
            topCardAdapter.hideHolders();
        }
        if (!visibility && videoController != null) {
            videoController.pause();
        }
    }


    /**
     * Scans only completely visible header rows. The last row whose proxy is a playing
     * RichTextDetail becomes the tracked controller, and a different controller tracked before is
     * paused. If no rows are completely visible, the first position is -1, findViewByPosition
     * returns null and tracking is cleared.
     */
    public void refreshVideoPlayback() {
        if (layoutManager == null) {
            return;
        }
        View view = null;
        int v0 = layoutManager.findFirstCompletelyVisibleItemPosition();
        int v1 = layoutManager.findLastCompletelyVisibleItemPosition();
        for (int i = v0; i < v1 + 1; ++i) {
            View v = layoutManager.findViewByPosition(i);
            // 只检查全部显示在屏幕的view
            if (v instanceof IVideoController) {
                // 检查view是否在播放
                IVideoController c = ((IVideoController) v);
                if (c.proxyController() instanceof RichTextDetail && c.proxyController().isPlaying()) {
                    // 遇到在播放的视频，停止当前控制视频和需要控制的视频不一致的。
                    if (videoController != null && c != videoController) {
                        videoController.pause();
                    }
                    videoController = c;
                    view = v;
                }
            }
        }

        // 检查结束，没有可以播放的视频，终结控制视频。
        if (view == null) {
            videoController = null;
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        rect.toString();
        CommonUtils.getScreenHeight();
        CommonUtils.getStatusBarHeight();
        // 仍在屏幕可见范围内则继续播放
        if (rect.top > CommonUtils.getStatusBarHeight() && rect.bottom < (CommonUtils.getScreenHeight() + CommonUtils.getStatusBarHeight())) {
            return;
        }
        videoController.pause();
    }


    protected void resetNavState() {
        if (navVisible) {
            updateNavVisibility();
        } else {
            updateNavVisibility();
        }
    }


    /**
     * Chooses between the floating back/share buttons and v_behavior01. With fitWindow the
     * floating buttons show and share follows shareEnabled. Without it only v_behavior01 shows.
     * When not visible, all three are hidden.
     */
    protected void setStatusBarVisible(boolean visible) {
        if (visible) {
            if (fitWindow) {
                CommonUtils.hideView(v_behavior01);
                CommonUtils.showView(v_float_back);
                if (shareEnabled) {
                    CommonUtils.showView(v_float_share);
                }
            } else {
                CommonUtils.hideView(v_float_share);
                CommonUtils.hideView(v_float_back);
                CommonUtils.showView(v_behavior01);
            }

        } else {
            CommonUtils.hideView(v_behavior01);
            CommonUtils.hideView(v_float_back);
            CommonUtils.hideView(v_float_share);
        }
    }

    /**
     * nav shows or hides the tab container separately from the fit bar. A visible fit bar shows
     * the title and takes over the share action when the share button is tagged.
     */
    protected void setFitBarVisible(boolean visible, boolean nav) {
        if (nav) {
            CommonUtils.showView(v_nav02_container);
        } else {
            CommonUtils.hideView(v_nav02_container);
        }
        if (visible) {
            CommonUtils.showView(v_fitbar02);
            v_fitbar02.setTitle(title8);
            v_fitbar02.setTitleVisible(true);
            // The tag is the same string literal set in notifyIconChanged, so the identity
            // comparison matches it.
            if (v_float_share.getTag() != null && v_float_share.getTag() == "share") {
                v_fitbar02.setRightClickListener(shareClickListener);
                v_fitbar02.getRightView().setImageResource(R.drawable.toolbar_share);
                v_fitbar02.getRightView().setVisibility(View.VISIBLE);
            }
        } else {
            CommonUtils.hideView(v_fitbar02);
        }
    }

    /**
     * Holds the title and icon views of one tab item.
     */
    static class NavTabViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;

        public NavTabViewHolder(@NonNull View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.v_nav02_title);
            iconView = (ImageView) view.findViewById(R.id.v_nav02_icon);
        }
    }

    /**
     * Adapter for the tab strip. In AVERAGE mode the selection shows as an item background; in
     * other modes it shows as the title color.
     */
    static class TabAdapter extends RecyclerView.Adapter {

        private List<NavInfo.Nav> navList = new ArrayList<>();

        private RecyclerViewTab.TAB_TYPE tabType;

        public List<NavInfo.Nav> getNavList() {
            return navList;
        }


        TabAdapter.OnTabClickListener tabClickListener;

        /**
         * Keeps the given list rather than a copy, so selection flags set through the fragment's
         * navList and through getNavList are the same objects.
         */
        public void setNavList(List<NavInfo.Nav> navList) {
            this.navList = navList;
            notifyDataSetChanged();
        }

        public void setOnTabClickListener(TabAdapter.OnTabClickListener listener) {
            this.tabClickListener = listener;
        }

        public TabAdapter(RecyclerViewTab.TAB_TYPE tabType) {
            super();
            this.tabType = tabType;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero tabs.
            return navList == null ? 0 : navList.size();
        }

        public interface OnTabClickListener {
            void onTabClick(NavInfo.Nav nav, NavTabViewHolder holder, int position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            NavTabViewHolder holder = (NavTabViewHolder) viewHolder;
            final NavInfo.Nav nav = navList.get(position);
            holder.titleView.setText(nav.getTitle());
            if (tabType == RecyclerViewTab.TAB_TYPE.AVERAGE) {
                holder.titleView.setTextColor(Color.BLACK);
                if (nav.isSelect()) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_tab_normal);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_tab_transparent);
                }
            } else {
                if (nav.isSelect()) {
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.tab_select_color));
                } else {
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.tab_default_color));
                }
            }
            // The icon is always hidden, so each tab shows only text.
            holder.iconView.setVisibility(View.GONE);
            // Each bind attaches a new listener that carries this adapter, the nav, the holder and
            // the bound position.
            holder.itemView.setOnClickListener(new TabItemClickListener(this, nav, holder, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates without attaching to the parent, which the RecyclerView adds itself.
            return new NavTabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_nav02_item, viewGroup, false));
        }
    }
}
