/*
 * Hosts a server-described page in one of two modes: a single card list placed in v_container, or
 * a tab row over a pager of CategoryFragments, which can sit below pinned "top" cards inside a
 * nested snap-scroll container. The BehaviorPresenter starts loading in onViewInitialized, and its
 * results come back through the BehaviorView callbacks: notifyNormalListChanged or
 * notifyTabChanged build the content, notifyTopCardChanged fills the pinned cards and the nav
 * buttons, and notifyRequestNavFailed shows the retry view. Fields such as fitWindow, tabModel,
 * navList, pageInfo, tabType and topCardHidden are shared state that updateTopBarLayout,
 * updateToolbarLayout and setNavButtonsVisible read to size and show the two header layers.
 * initArguments has to run before view setup, and notifyTabIconChanged has to run before
 * notifyTopCardChanged, or no nav buttons are built.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.base.BaseMvpFragment;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.discover.CategoryFragment;
import com.brarofen.eyepetizercard.discover.DiscoverFragment;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.IconView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.StatusBarSpace;
import com.brarofen.eyepetizercard.widget.ZipFloatLoader;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.instationdialog.InStationDialogManager;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapBodyView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import common.helper.view.util.StringUtil;
import rx.Subscription;
import rx.functions.Action1;

@SuppressLint("NonConstantResourceId")
public class BehaviorFragment
        extends BaseMvpFragment
        implements BehaviorView {

    /**
     * Toolbar and tab-row height in pixels, set from 46dp in onViewInitialized; the header heights
     * below are sums of it and statusBarHeight, e.g. 138 + 72 = 210 px for a 46dp bar at 3x with a
     * 72 px status bar.
     */
    protected int tabHeight = 0;
    /**
     * Status bar height in pixels; added above the toolbar unless fitWindow zeroes the spacer.
     */
    protected int statusBarHeight = 0;
    /**
     * Starts true; notifyTopCardChanged sets it false when there are no pinned cards, and
     * supportsRefresh sets it back to true after restoring the header. While it is true,
     * supportsRefresh hands back presses to actionListener.
     */
    protected boolean topCardHidden = true;
    /**
     * Read only by updateNavButtons: true hides the nav buttons, false shows them (subject to the
     * rules in setNavButtonsVisible).
     */
    protected boolean useDefaultNav = true;
    /**
     * The navigation list given to notifyTabChanged; a size of one or less collapses the tab row
     * and hides the nav buttons.
     */
    protected List<NavInfo.Nav> navList;
    
    @BindView(R.id.v_right_buttons)
    LinearLayout v_right_buttons;
    @BindView(R.id.v_left_buttons)
    LinearLayout v_left_buttons;
    @BindView(R.id.v_float_back)
    ImageView v_float_back;
    @BindView(R.id.v_float_share)
    ImageView v_float_share;
    @BindView(R.id.v_float_right_bottom)
    ImageView v_float_right_bottom;
    @BindView(R.id.v_behavior01)
    View v_behavior01;
    @BindView(R.id.v_behavior02)
    ViewGroup v_behavior02;
    @BindView(R.id.v_top01_status_bar_space)
    View v_top01_status_bar_space;
    @BindView(R.id.v_top02_status_bar_space)
    StatusBarSpace v_top02_status_bar_space;
    @BindView(R.id.v_fitbar01)
    FitBar v_fitbar01;
    @BindView(R.id.v_fitbar02)
    FitBar v_fitbar02;
    
    @BindView(R.id.v_top_recyclerview)
    RecyclerView v_top_recyclerview;
    
    @BindView(R.id.v_root_view)
    protected View v_root_view;
    @BindView(R.id.v_nested_body)
    protected LockableNestedSnapBodyView v_nested_body;
    @BindView(R.id.v_tab_recyclerview)
    RecyclerViewTab<TabViewHolder> v_tab_recyclerview;
    
    @BindView(R.id.v_nested_container)
    protected LockableNestedSnapScrollView v_nested_container;
    
    @BindView(R.id.v_top02_container)
    ViewGroup v_top02_container;
    @BindView(R.id.v_top02_logo)
    ImageView v_top02_logo;
    
    @BindView(R.id.v_viewpager)
    protected LockableNestedFragmentPager mViewPager;
    /**
     * Created once by notifyTabChanged; while it is non-null, later notifyTabChanged calls only
     * repaint the background. setPagerLocked does nothing before it exists.
     */
    protected LockableFragmentPagerAdapter<CustomCardFragment> pagerAdapter;
    /**
     * In single-list mode this is the one CustomCardFragment; in tab mode it is the first tab.
     * onResume, onVisibilityChanged and scrollToOffset act on it.
     */
    protected CustomCardFragment currentCardFragment;
    /**
     * Rebuilt from the navigation list in notifyTabChanged and handed to pagerAdapter by
     * reference.
     */
    protected List<CustomCardFragment> cardFragments = new ArrayList<>(); //Tab 容器
    /**
     * Replaced on every non-empty pinned card list; the previous adapter's holders are hidden
     * first.
     */
    protected CardAdapter topCardAdapter;
    
    @BindView(R.id.v_loading_view)
    LoadingView vLoadingView;
    @BindView(R.id.v_error_view)
    NetErrorView v_error_view;
    
    /**
     * Set only by the "list" tab style; makes updateToolbarLayout take its early fixed-height
     * branch.
     */
    protected boolean isStartTabStyle;
    protected String pageTitle;
    @BindView(R.id.v_body_container)
    protected LinearLayout v_body_container;
    @BindView(R.id.v_container)
    FrameLayout v_container;
    /**
     * tabLabel, tabModel and fitWindow come from the arguments in initArguments; "scroll",
     * "topic_square" and fit_window "1" switch on special layouts throughout.
     */
    protected String tabLabel;
    protected String tabModel;
    protected boolean fitWindow;
    
    /**
     * Bound to mViewPager in onViewInitialized; notifyTabChanged later installs the pager adapter
     * through it and commits.
     */
    private FragmentPagerHelper fragmentSwitcher;
    protected int pageIndex;
    /**
     * Set by notifyTabIconChanged and read in notifyTopCardChanged to build the left, right and
     * center nav buttons.
     */
    protected NavInfo.NavChild navChild;
    /**
     * Taken from the page data; updateTopBarLayout reads enableShare from it to decide on the
     * floating share button.
     */
    protected Page.PageInfo pageInfo;
    private TabAdapter tabAdapter;
    /**
     * Reset to CENTER by every tab build and changed by the style string; updateToolbarLayout
     * treats AVERAGE differently from the other types.
     */
    private RecyclerViewTab.TAB_TYPE tabType;
    
    private View.OnClickListener shareClickListener;
    private View.OnClickListener backClickListener;
    private ConfigsManager.NoticeListener noticeSettingListener;
    protected CardApi cardApi;
    
    /**
     * Registered on RxBus in onViewInitialized and removed in onDestroyView.
     */
    private RxBus.EventListener2 alertListener;
    /**
     * Created in notifyTopCardChanged and unsubscribed in onDestroyView if still active.
     */
    private Subscription alertSubscription;
    
    /**
     * getPresenter() is cast back to BehaviorPresenter for loadNavData, so a subclass that
     * overrides this must still return that type.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return new BehaviorPresenter();
    }
    
    @Override
    protected int getLayoutId() {
        return 2131624184;
    }
    
    @Override
    public boolean needTracking() {
        return false;
    }
    
    /**
     * getArguments() must be non-null here, or the first call throws. A missing or empty
     * "api_request" leaves cardApi null, so pageUrl falls back to the base class and dismissShare
     * does nothing.
     */
    @Override
    public void initArguments() {
        pageTitle = getArguments().getString("title");
        tabLabel = getArguments().getString("tabLabel");
        tabModel = getArguments().getString("tabModel");
        String requestData = getArguments().getString("api_request");
        if(!TextUtils.isEmpty(requestData)) {
            // fastjson maps the JSON text onto CardApi; url and params are the fields read later.
            cardApi = JSON.parseObject(requestData, CardApi.class);
        }
        // Only the string "1" turns full-window mode on, in any case; "true" or a missing value
        // leave it off.
        fitWindow = "1".equalsIgnoreCase(getArguments().getString("fit_window"));
    }
    
    @Override
    public void onViewInitialized() {
        // Scrolling of the nested container stays off until notifyTopCardChanged turns it on.
        v_nested_container.setScrollingEnabled(false);
        v_nested_container.setEnabled(false);
        // Back buttons route through supportsRefresh, which either restores the collapsed header
        // or forwards to actionListener.onBack.
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportsRefresh();
            }
        };
        
        "scroll".equalsIgnoreCase(tabModel);
        // 46dp converted to pixels for the current screen density.
        tabHeight = (int) ManagerUtils.dpToPxFloat(46.0F);
        // 获取状态栏高度
        statusBarHeight = CommonUtils.getStatusBarHeight();
        v_top02_status_bar_space.setStatusBarVisible(false);
        // Spacer first takes the status bar height; the fitWindow check right after zeroes it
        // again, so the order matters.
        setHeightIfChanged(v_top01_status_bar_space, statusBarHeight);
        // 先隐藏，导航数据返回后再显示
        v_top02_container.setVisibility(View.GONE);
        if(this.fitWindow) {
            setHeightIfChanged(v_top01_status_bar_space, 0);
        }
        // 初始化按钮的点击事件
        v_float_back.setOnClickListener(backClickListener);
        v_fitbar02.setLeftClickListener(backClickListener);
        v_fitbar01.setLeftClickListener(backClickListener);
        v_top_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Page swipes are reported to BehaviorPageChangeListener, which holds this fragment.
        mViewPager.addOnPageChangeListener(new BehaviorPageChangeListener(this));
        // ScrollStateListener receives the nested container's scroll position.
        v_nested_container.setPositionWatcher(new ScrollStateListener(this));
        // The share button opens the share dialog through dismissShare; the same listener is
        // reused for fitbar02's right view in updateToolbarLayout.
        shareClickListener = (v) -> {
            dismissShare();
        };
        v_float_share.setOnClickListener(shareClickListener);
        // The helper is bound to the pager now but gets its adapter only when notifyTabChanged
        // runs.
        fragmentSwitcher = FragmentPagerHelper.forPager(this, mViewPager);
        // Pinned cards start below the toolbar; updateTopBarLayout on the next line may reset this
        // padding to 0 in full-window mode.
        v_top_recyclerview.setPadding(0, tabHeight + statusBarHeight, 0, 0);
        updateTopBarLayout(true);
        // Both bars stay hidden until data arrives; notifyNormalListChanged, notifyTopCardChanged
        // and updateToolbarLayout show them again.
        v_fitbar01.setVisibility(View.GONE);
        v_fitbar02.setVisibility(View.GONE);
        v_fitbar02.setTitle(pageTitle);
        v_fitbar01.setTitle(pageTitle);
        // Retry asks the presenter for the nav data again; showLoading(true) also hides this error
        // view.
        v_error_view.setRetryClicker((v) -> {
            ((BehaviorPresenter) getPresenter()).loadNavData();
            showLoading(true);
        });
        
        // Badge state follows the global notice: non-empty data sets 1 on both bars, empty data
        // sets 0, and a null setting or null globalNotice leaves the bars untouched. Bars are
        // null-checked because the callback can arrive when views are not bound.
        noticeSettingListener = new ConfigsManager.NoticeListener() {
            @Override
            public void onNoticeSetting(CommonInitBean.NoticeSetting setting) {
                if(setting != null && setting.globalNotice != null) {
                    if(TextUtils.isEmpty(setting.globalNotice.data)) {
                        if(v_fitbar01 != null) {
                            v_fitbar01.setNotice(0);
                        }
                        if(v_fitbar02 != null) {
                            v_fitbar02.setNotice(0);
                        }
                    }else {
                        if(v_fitbar01 != null) {
                            v_fitbar01.setNotice(1);
                        }
                        if(v_fitbar02 != null) {
                            v_fitbar02.setNotice(1);
                        }
                    }
                }
            }
        };
        // Removed again in onDestroyView.
        ConfigsManager.getInstance().addNoticeListener(noticeSettingListener);
        
        ((BehaviorPresenter) getPresenter()).loadNavData();
        showLoading(true);
        
        alertListener = event -> {
        };
        RxBus.getInstance().addListener(alertListener);
    }
    
    /**
     * The "scroll" tab model gets its own status bar setup (white bar, dark icons,
     * fitsSystemWindows); every other model uses the base class setup.
     */
    @Override
    public void initImmersionBar() {
        if("scroll".equals(tabModel)) {
            ImmersionBar banner = ImmersionBar.with(activity());
            banner.statusBarDarkFont(true, 0.2F);
            banner.statusBarColorInt(Color.WHITE);
            banner.fitsSystemWindows(true);
            banner.init();
        }else {
            super.initImmersionBar();
        }
    }
    
    /**
     * Returns true only when the back action was spent restoring the pinned-card header. With no
     * pinned-card adapter, or with topCardHidden already true, it returns false and calls
     * actionListener.onBack instead. Otherwise it restores the top height, locks the pager,
     * scrolls to the top, lays the toolbar out for the restored state and locks the top of every
     * CategoryFragment tab with swiping off.
     */
    @Override
    public boolean supportsRefresh() {
        boolean[] result = {true};
        if((v_top_recyclerview != null && v_top_recyclerview.getAdapter() == null) || topCardHidden) {
            result[0] = false;
        }else {
            // The body's top height and the pager lock are reset before scrolling to 0, so the
            // container lands on the full pinned header.
            v_nested_body.restoreTopHeight();
            setPagerLocked(true);
            v_nested_container.scrollTo(0, 0);
            updateToolbarLayout(true);
            v_top02_status_bar_space.setStatusBarVisible(false);
            topCardHidden = true;
            // Listeners learn the new topCardHidden value right after it changes.
            notifyNavTabVisible(topCardHidden);
            if(cardFragments != null) {
                for(CustomCardFragment cardFragment : cardFragments) {
                    // Only CategoryFragment tabs have a top lock; other CustomCardFragment types
                    // are skipped.
                    if (cardFragment instanceof CategoryFragment) {
                        ((CategoryFragment)cardFragment).setTopLocked(true);
                        cardFragment.setSwipeEnable(false);
                    }
                }
            }
        }
        if(!result[0]) {
            if(actionListener != null) {
                actionListener.onBack();
            }
        }
        return result[0];
    }
    
    /**
     * Opens a share dialog for this page, passing the "page_label" request parameter and the type
     * "page". With no cardApi or no params nothing happens. The dialog is kept in globalShare.
     */
    @Override
    public void dismissShare() {
        CardApi api = getCardApi();
        if(api != null && api.params != null) {
            String trace = api.params.get("page_label");
            globalShare = new GlobalShareDialogWrapper(getContext(), trace, "page");
            globalShare.show();
        }
    }
    
    @Override
    public CardApi getCardApi() {
        return cardApi;
    }
    
    @Override
    public String getTabLabel() {
        return tabLabel;
    }

    /**
     * Applies one server nav entry to the slot named by type on the two bars. "left" sets fitbar01
     * and, through setupLeftButton, fitbar02; "center" is handled only for search. For notice,
     * back and custom, any type other than "left", including "center", fills the right view of
     * both bars. Labels outside the four cases change nothing, and a null label throws from the
     * string switch.
     */
    protected void setupNavItem(NavInfo.Nav nav, String type) {
        String label = nav.getLabel();
        switch (label) {
            case "search":
                View.OnClickListener searchAction = (v) -> {
                    SearchActivity.start(getActivity());
                };
                if("left".equals(type)) {
                    v_fitbar01.getLeftView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.getLeftView().setPadding(0, 0, 0, 0);
                    v_fitbar01.getLeftView().setImageResource(2131231630);
                    v_fitbar01.setLeftClickListener(searchAction);
                    // fitbar02's left view is set up separately so it gets the label's own icon.
                    setupLeftButton(nav, searchAction);
                    if("left_text_box".equals(nav.getType())) {
                        v_fitbar01.setLeftTextBox(nav.getType(), nav.getText(), searchAction);
                        v_fitbar02.setLeftTextBox(nav.getType(), nav.getText(), searchAction);
                    }
                }else if ("right".equals(type)) {
                    v_fitbar01.getRightView().setImageResource(2131231630);
                    v_fitbar02.getRightView().setImageResource(2131231630);
                    v_fitbar01.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.getRightView().setPadding(0, 0, 0, 0);
                    v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
                    v_fitbar01.setRightClickListener(searchAction);
                    v_fitbar02.setRightClickListener(searchAction);
                }else if("center".equals(type)) {
                    v_fitbar01.setSearchAction(nav.getLabel(), nav.getText(), searchAction);
                    v_fitbar02.setSearchAction(nav.getLabel(), nav.getText(), searchAction);
                }
                break;
            case "notice":
                // Before the link opens, a pending reply count is hidden; with no count but a
                // reply alert due, the message alert is cleared instead.
                View.OnClickListener noticeAction = (v) -> {
                    if(AlertHelper.getInstance().getAlertNum(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY) > 0) {
                        // 有通知
                        AlertHelper.getInstance().hideAlert(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY);
                    }else {
                        if(AlertHelper.getInstance().shouldShowAlert(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY)) {
                                AlertHelper.getInstance().clearAlert(AlertHelper.ViewType.MAIN_MENU_MESSAGE);
                        }
                    }
                    // Link opening and click tracking each sit in their own try, so a failure in
                    // one does not skip the other; missing tracking data ends up in the catch as
                    // well.
                    try {
                        DeepLinkHandler.openLinkFromApp(nav.getLink());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Tracking tracking = nav.getTrackingData();
                        TrackingManager.getInstance().trackClick(getContext(), tracking.click);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                if("left".equals(type)) {
                    v_fitbar01.getLeftView().setImageResource(2131755060);
                    v_fitbar01.getLeftView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.getLeftView().setPadding(0, 0, 0, 0);
                    v_fitbar01.setLeftClickListener(noticeAction);
                    // The "notice" tag marks this view as the notice button.
                    v_fitbar01.getLeftView().setTag("notice");
                    setupLeftButton(nav, noticeAction);
                }else {
                    v_fitbar01.getRightView().setImageResource(2131755060);
                    v_fitbar02.getRightView().setImageResource(2131755060);
                    v_fitbar01.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.getRightView().setPadding(0, 0, 0, 0);
                    v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
                    
                    v_fitbar01.setRightClickListener(noticeAction);
                    v_fitbar02.setRightClickListener(noticeAction);
                    
                    v_fitbar01.getRightView().setTag("notice");
                    v_fitbar02.getRightView().setTag("notice");
                }
                break;
            case "back":
                if("left".equals(type)) {
                    v_fitbar01.setLeftClickListener(backClickListener);
                }else {
                    v_fitbar01.getRightView().setImageResource(2131755027);
                    v_fitbar02.getRightView().setImageResource(2131755027);
                    v_fitbar01.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.setRightClickListener(backClickListener);
                    v_fitbar02.setRightClickListener(backClickListener);
                }
                break;
            case "custom":
                // The link is read once here, so the listener opens the value the entry had at
                // setup time.
                String link = nav.getLink();
                View.OnClickListener customAction = (v) -> {
                    DeepLinkHandler.openLinkFromApp(link);
                };
                if("left".equals(type)) {
                    v_fitbar01.setLeftClickListener(customAction);
                    // No listener is passed because setupLeftButton builds its own link listener
                    // for "custom".
                    setupLeftButton(nav, null);
                }else {
                    Glide.with(getContext()).load(nav.getIcon()).into(v_fitbar01.getRightView());
                    Glide.with(getContext()).load(nav.getIcon()).into(v_fitbar02.getRightView());
                    v_fitbar01.getRightView().setPadding(0, 0, 0, 0);
                    v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
                    v_fitbar01.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v_fitbar01.setRightClickListener(customAction);
                    v_fitbar02.setRightClickListener(customAction);
                }
                break;
        }
    }
    
    /**
     * Sets icon and click action for fitbar02's left view from the entry's label. For "custom" the
     * icon is loaded with Glide and the given listener is replaced by one that reads nav.getLink()
     * at click time. An unknown label keeps the old icon but still installs click.
     */
    private void setupLeftButton(final NavInfo.Nav nav, View.OnClickListener click) {
        View.OnClickListener action = click;
        ImageView v = v_fitbar02.getLeftView();
        v.setPadding(0, 0, 0, 0);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        switch (nav.getLabel()) {
            case "search":
                v.setImageResource(2131231630);
                break;
            case "notice":
                v.setImageResource(2131755060);
                break;
            case "back":
                v.setImageResource(2131231569);
                break;
            case "custom":
                Glide.with(getContext()).load(nav.getIcon()).into(v);
                action = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.openLinkFromApp(nav.getLink());
                    }
                };
                break;
        }
        v.setOnClickListener(action);
    }
    
    /**
     * Single-list mode: stores the page info, paints the background, puts a CustomCardFragment
     * into v_container and hides the tabbed layout. Only the first call builds the fragment; later
     * calls add and show the same instance, whose "data" argument is still the first Page.
     */
    @Override
    public void notifyNormalListChanged(Page data) {
        pageInfo = data.pageInfo;
        int color = Color.WHITE;
        try {
            // Any failure (null pageInfo or background, or a string that Color.parseColor rejects)
            // keeps white; a value such as "#FAFAFA" is used as is.
            color = Color.parseColor(pageInfo.background.color);
        }catch (Exception e) {
        
        }
        updateTopBarLayout(true);
        v_root_view.setBackgroundColor(color);
        // 替换成fragment
        if(currentCardFragment == null) {
            CustomCardFragment fragment = new CustomCardFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            fragment.setArguments(bundle);
            currentCardFragment = fragment;
        }
        // In full-window mode fitbar01 stays hidden; floating buttons take its place.
        if(!fitWindow) {
            v_fitbar01.setVisibility(View.VISIBLE);
        }
        
        // The nested tab layout gives way to the plain container that holds the single fragment.
        v_nested_container.setVisibility(View.GONE);
        v_container.setVisibility(View.VISIBLE);
        // A child fragment transaction adds the fragment to v_container, shows it and commits.
        FragmentPagerHelper helper = FragmentPagerHelper.forFragment(this);
        helper.add(currentCardFragment, R.id.v_container);
        helper.show(currentCardFragment);
        helper.commit();
        
        showLoading(false);
    }
    
    /**
     * 显示/不显示 状态栏 返回按钮 分享按钮等布局
     *
     * @param isDetail 是否显示顶部栏
     */
    protected void updateTopBarLayout(boolean isDetail) {
        // The full-window branch zeroes the header and puts the floating back and share buttons
        // below the status bar. Otherwise isDetail picks between a header of tabHeight +
        // statusBarHeight (e.g. 138 + 72 = 210 px, also used as the pinned-card padding) and no
        // header at all.
        if(this.fitWindow) {
            // 全屏时隐藏顶部栏，使用悬浮的返回和分享按钮
            
            setHeightIfChanged(v_behavior01, 0);
            setHeightIfChanged(v_top01_status_bar_space, 0);
            v_fitbar01.setVisibility(View.GONE);
            v_top_recyclerview.setPadding(0, 0, 0, 0);
            v_float_back.setVisibility(isDetail ? View.VISIBLE : View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v_float_back
                    .getLayoutParams();
            // The same top margin goes on both floating buttons so they clear the status bar while
            // content draws under it.
            params.topMargin = statusBarHeight;
            v_float_back.setLayoutParams(params);
            params = (ConstraintLayout.LayoutParams) v_float_share.getLayoutParams();
            params.topMargin = statusBarHeight;
            v_float_share.setLayoutParams(params);
            // Share needs both isDetail and enableShare. The "share" tag set here is what
            // updateToolbarLayout checks before copying the share action to fitbar02; once set it
            // is not cleared.
            if(pageInfo != null) {
                v_float_share.setVisibility(isDetail && pageInfo.enableShare ? View.VISIBLE : View.GONE);
                if(pageInfo.enableShare) {
                    v_float_share.setTag("share");
                }
            }else {
                v_float_share.setVisibility(View.GONE);
            }
        }else {
            if(isDetail) {
                int defaultHeight = tabHeight + statusBarHeight;
                setHeightIfChanged(v_behavior01, defaultHeight);
                setHeightIfChanged(v_top01_status_bar_space, statusBarHeight);
                v_fitbar01.setVisibility(View.VISIBLE);
                v_top_recyclerview.setPadding(0, defaultHeight, 0, 0);
            }else {
                setHeightIfChanged(v_behavior01, 0);
                setHeightIfChanged(v_top01_status_bar_space, 0);
                v_fitbar01.setVisibility(View.GONE);
                v_top_recyclerview.setPadding(0, 0, 0, 0);
            }
        }
    }
    
    /**
     * Lays out the second header layer (v_behavior02, fitbar02, tab row and nav buttons). The flag
     * is passed to updateTopBarLayout as isDetail and also decides whether the nav buttons show.
     * The start-tab ("list") style uses fixed heights, status + 2 × tab, e.g. 72 + 138 + 138 = 348
     * px, and returns before the share step at the end.
     */
    protected void updateToolbarLayout(boolean isBackHome) {
        if(isStartTabStyle) {
            v_behavior01.setVisibility(View.GONE);
            v_fitbar02.setVisibility(View.VISIBLE);
            // 隐藏导航按钮
            v_left_buttons.setVisibility(View.GONE);
            v_right_buttons.setVisibility(View.GONE);
            setHeightIfChanged(v_behavior02, statusBarHeight + tabHeight + tabHeight);
            mViewPager.setPadding(0, 0, 0, 0);
            return;
        }else {
            updateTopBarLayout(isBackHome);
            boolean hasNav = true;
            // Both branches size the tab row the same way (0 for a single nav, tabHeight
            // otherwise); they differ only in nav button visibility.
            if(!isBackHome) {
                if(navList != null && navList.size() == 1) {
                    setHeightIfChanged(v_top02_container, 0);
                }else {
                    setHeightIfChanged(v_top02_container, tabHeight);
                }
                setNavButtonsVisible(true);
            }else {
                if(navList != null && navList.size() == 1) {
                    setHeightIfChanged(v_top02_container, 0);
                }else {
                    setHeightIfChanged(v_top02_container, tabHeight);
                }
                setNavButtonsVisible(false);
            }
            // v_fitbar02 针对社区
            if(isCommunityPage()) {
                v_fitbar02.setVisibility(View.VISIBLE);
                v_behavior02.setVisibility(View.VISIBLE);
                // 社区页不显示底线
                v_fitbar02.hideBottomLine();
            }else {
                // hasNav means more than one tab; with one tab or none the tab row is collapsed.
                if(navList != null && navList.size() > 1) {
                    hasNav = true;
                }else {
                    setHeightIfChanged(v_top02_container, 0);
                    hasNav = false;
                }
                if(!isBackHome){
                    // AVERAGE tabs keep fitbar02 above the tab row: v_behavior02 is tab + status,
                    // plus another tabHeight when there are several tabs, e.g. 138 + 72 + 138 =
                    // 348 px.
                    if(tabType == RecyclerViewTab.TAB_TYPE.AVERAGE) {
                        setHeightIfChanged(v_fitbar02, tabHeight);
                        v_fitbar02.setVisibility(View.VISIBLE);
                        int height = tabHeight + statusBarHeight;
                        if (navList != null && navList.size() > 1) {
                            height += tabHeight;
                        }else {
                            setHeightIfChanged(v_top02_container, 0);
                        }
                        setHeightIfChanged(v_behavior02, height);
                    }else {
                        // For other tab types fitbar02 shows only when there is no tab row, and
                        // v_behavior02 stays at tab + status either way.
                        if (hasNav) {
                            // 有多个tab时，就不显示fitbar02了
                            setHeightIfChanged(v_fitbar02, 0);
                            v_fitbar02.setVisibility(View.GONE);
                        }else {
                            // 没有多个tab时，只显示状态栏和toolbar
                            setHeightIfChanged(v_fitbar02, tabHeight);
                            v_fitbar02.setVisibility(View.VISIBLE);
                        }
                        setHeightIfChanged(v_behavior02, tabHeight + statusBarHeight);
                    }
                }else {
                    // In the restored state fitbar02 is collapsed and v_behavior02 keeps just the
                    // tab row, or nothing when there is none.
                    setHeightIfChanged(v_fitbar02, 0);
                    if (hasNav) {
                        setHeightIfChanged(v_behavior02, tabHeight);
                    }else {
                        setHeightIfChanged(v_behavior02, 0);
                    }
                }
            }
        }
        
        // When updateTopBarLayout has tagged the floating share button, fitbar02's right view also
        // gets the share icon and the same share listener.
        if(v_float_share.getTag() != null && v_float_share.getTag() == "share") {
            v_fitbar02.getRightView().setImageResource(2131231636);
            v_fitbar02.getRightView().setVisibility(View.VISIBLE);
            v_fitbar02.setRightClickListener(shareClickListener);
        }
    }
    
    
    /**
     * Shows the page's first showable in-station dialog if this page is MainActivity's current tab;
     * otherwise the modals are dropped. CommunityFragment2 keeps them until its tab comes up.
     */
    @Override
    public void showInStationDialog(List<Modal> modalList) {
        // A new dialog manager is built for each call and given this fragment's runtime class, so
        // each subclass reports its own class.
        if (ManagerUtils.isNotEmptyCollection(modalList)) {
            InStationDialogManager manager = new InStationDialogManager();
            manager.setModals(getActivity(), modalList);
            manager.showDialog(getActivity(), getClass());
        }
    }

    /**
     * Matches on exact class equality, so a subclass of fragmentClass does not count. Returns
     * false when the host is not MainActivity or has no current fragment.
     */
    protected boolean isCurrentFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = null;
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            fragment = ((MainActivity) getActivity()).getCurrentFragment();
        }
        if(fragment != null && fragment.getClass().equals(fragmentClass)) {
            return true;
        }
        return false;
    }
    
    @Override
    public void notifyRequestNavFailed() {
        // The error view's retry click, set in onViewInitialized, reloads the nav data.
        CommonUtils.showView(v_error_view);
        showLoading(false);
    }
    
    /**
     * Shows the bottom-right floating entrance. A "zip" image type goes through ZipFloatLoader,
     * any other type through Glide. A click opens redirectUrl. With no entrance or no image the
     * view is hidden.
     */
    @Override
    public void notifyFloatRightBottom(FloatEntrance floatEntrance) {
        if(v_float_right_bottom != null) {
            if(floatEntrance != null && floatEntrance.image != null) {
                if("zip".equalsIgnoreCase(floatEntrance.image.type)) {
                    new ZipFloatLoader().loadZipFloat(floatEntrance.image.url, v_float_right_bottom);
                }else {
                    Glide.with(getContext()).load(floatEntrance.image.url).into(v_float_right_bottom);
                }
                v_float_right_bottom.setVisibility(View.VISIBLE);
                v_float_right_bottom.setOnClickListener((v) -> {
                    DeepLinkHandler.openLink(getContext(), floatEntrance.redirectUrl);
                });
            }else {
                v_float_right_bottom.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Compares the value from pageUrl, so it depends on cardApi.url when a request was passed in.
     */
    protected boolean isCommunityPage() {
        return "community".equals(pageUrl());
    }
    
    /**
     * Passed to every CategoryFragment created in notifyTabChanged; subclasses override it to
     * change that flag.
     */
    public boolean isCardListTab() {
        return false;
    }
    
    /**
     * Fills the pinned cards and builds the nav buttons from navChild. A non-empty list gets a new
     * CardAdapter and hides fitbar02. A null or empty list marks topCardHidden false, shows
     * fitbar02 and hides the nav buttons. Nested scrolling is turned on and reset to the top in
     * both cases.
     */
    @Override
    public void notifyTopCardChanged(List<Card> cardList) {
        // 显示 置顶 的条目
        v_nested_container.setScrollingEnabled(true);
        v_nested_container.setEnabled(true);
        v_nested_container.scrollTo(0, 0);
        v_nested_container.fullScroll(View.FOCUS_UP);
        if(cardList != null && !cardList.isEmpty()) {
            // 置顶的有内容
            if (topCardAdapter != null) {
                // Holders of the previous adapter are hidden before it is dropped.
                topCardAdapter.hideHolders();
            }
            topCardAdapter = new CardAdapter(false);
            v_fitbar02.setVisibility(View.GONE);
            v_top_recyclerview.setAdapter(topCardAdapter);
            topCardAdapter.setData(cardList, 1);
        }else {
            // 置顶的没有内容
            topCardHidden = false;
            v_fitbar02.setVisibility(View.VISIBLE);
            setNavButtonsVisible(false);
        }
        if(navChild != null) {
            // Right entries both set up the bar slots and add an IconView to v_right_buttons; the
            // tag stores their count as text, e.g. "2" for two entries. setNavButtonsVisible
            // checks only that the tag exists.
            List<NavInfo.Nav> rightLinks = navChild.getRight();
            // Both button rows are emptied first so repeated calls do not stack icons.
            v_left_buttons.removeAllViews();
            v_right_buttons.removeAllViews();
            if(rightLinks != null && !rightLinks.isEmpty()) {
                for (int index = 0; index < rightLinks.size(); index++) {
                    NavInfo.Nav nav = rightLinks.get(index);
                    setupNavItem(nav, "right");
                    IconView iconView = createNavIcon(nav, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    v_right_buttons.addView(iconView);
                }
                v_right_buttons.setTag(rightLinks.size() + "");
            }
            // Left and center entries only set up bar slots; they add no views to v_left_buttons.
            List<NavInfo.Nav> leftLinks = navChild.getLeft();
            if(leftLinks != null && !leftLinks.isEmpty()) {
                for(int i = 0; i < leftLinks.size(); i++) {
                    setupNavItem(leftLinks.get(i), "left");
                }
            }
            List<NavInfo.Nav> centerLinks = navChild.getCenter();
            if(centerLinks != null && !centerLinks.isEmpty()) {
                for(int i = 0; i < centerLinks.size(); i++) {
                    setupNavItem(centerLinks.get(i), "center");
                }
            }
            // Whenever navChild is set, a built-in "back" icon wired to backClickListener goes
            // into v_left_buttons, and the tag "1" marks that row as filled.
            NavInfo.Nav nav = new NavInfo.Nav();
            nav.setLabel("back");
            IconView iconView = createNavIconWithListener(nav, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT),
                    backClickListener);
            v_left_buttons.addView(iconView);
            v_left_buttons.setTag("1");
        }
        
        // Kept so onDestroyView can unsubscribe it.
        alertSubscription = AlertHelper.getInstance().observe(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY).subscribe(new Action1<AlertHelper.AlertBean>() {
            @Override
            public void call(AlertHelper.AlertBean alertBean) {
            }
        });
        
        // In the "scroll" model fitbar02 shows when there are no pinned cards, and the
        // "topic_square" tab gets a search icon on its right view.
        if("scroll".equals(tabModel)) {
            if(v_top_recyclerview.getAdapter() == null) {
                v_fitbar02.setVisibility(View.VISIBLE);
            }
            if("topic_square".equals(tabLabel)) {
                v_fitbar02.getRightView().setImageResource(2131231630);
                v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
                // 设置搜索点击事件
                v_fitbar02.setRightClickListener(new SearchClickListener(this));
            }
        }
    }
    
    /**
     * Does nothing until notifyTabChanged has created the pager adapter.
     */
    void setPagerLocked(boolean isLocked) {
        if(pagerAdapter != null) {
            pagerAdapter.onLocked(isLocked);
        }
    }
    
    public void setNavTabVisibleListener(OnNavTabVisibleListener navTabVisibleListener) {
        this.navTabVisibleListener = navTabVisibleListener;
    }
    
    /**
     * Every visibility change reports topCardHidden; hiding also hides the pinned card holders and
     * pauses the current fragment's video.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        notifyNavTabVisible(topCardHidden);
        if(!isVisible) {
            if(topCardAdapter != null) {
                topCardAdapter.hideHolders();
            }
            if(currentCardFragment != null) {
                currentCardFragment.pauseVideo();
            }
        }
    }
    
    /**
     * Skipped when no listener has been set.
     */
    protected void notifyNavTabVisible(boolean isVisible) {
        if(navTabVisibleListener != null) {
            navTabVisibleListener.onNavTabVisibleChanged(isVisible);
        }
    }
    
    /**
     * The request URL from the arguments takes priority over the base class value.
     */
    @Override
    public String pageUrl() {
        if(cardApi != null) {
            return cardApi.url;
        }else {
            return super.pageUrl();
        }
    }
    
    /**
     * Video resumes only while the fragment is visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isVisibleToUser()) {
            return;
        }
        if(currentCardFragment != null) {
            currentCardFragment.notifyPlayVideo(true);
        }
    }
    
    /**
     * Showing is immediate and also hides the error view. Hiding is posted 500 ms later and reads
     * vLoadingView when it runs. A null view (not bound) makes both calls do nothing.
     */
    public void showLoading(boolean show) {
        if(vLoadingView != null) {
            if(show) {
                vLoadingView.setLoading(true);
                CommonUtils.hideView(v_error_view);
            }else {
                vLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vLoadingView.setLoading(false);
                    }
                }, 500);
            }
        }
    }
    
    /**
     * @param tab        page data
     * @param navigation top tab navigation
     * @param style      style of tab
     */
    @Override
    public void notifyTabChanged(Page tab, List<NavInfo.Nav> navigation, String style) {
        int color = Color.WHITE;
        if(tab != null) {
            pageInfo = tab.pageInfo;
            try {
                // Same colour fallback as notifyNormalListChanged: any failure keeps white.
                color = Color.parseColor(pageInfo.background.color);
            }catch (Exception e) {
            
            }
            updateTopBarLayout(true);
        }
        v_root_view.setBackgroundColor(color);
        
        if(pagerAdapter != null) {
            return;
        }
        navList = navigation;

        v_top02_container.setVisibility(View.VISIBLE);
        // Old tab fragments get onDestroy called on them directly before the list is cleared.
        if(!cardFragments.isEmpty()) {
            for(int index = 0; index < cardFragments.size(); index++) {
                CustomCardFragment fragment = cardFragments.get(index);
                fragment.onDestroy();
            }
        }
        if(pagerAdapter != null) {
            // 通过反射清空子FragmentManager中已记录的fragment
            Class<?> manager = getChildFragmentManager().getClass();
            try {
                Field field = manager.getDeclaredField("mAdded");
                field.setAccessible(true);
                ArrayList arrayList = (ArrayList) field.get(getChildFragmentManager());
                arrayList.clear();
                
                field = manager.getDeclaredField("mActive");
                field.setAccessible(true);
                SparseArray array = (SparseArray) field.get(getChildFragmentManager());
                array.clear();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        cardFragments.clear();
        for(int index = 0; index < navigation.size(); index++) {
            NavInfo.Nav nav = navigation.get(index);
            // With exactly one tab, that tab is marked for preloading, the logo shows and the tab
            // row is collapsed to 0 height.
            if(navigation.size() == 1) {
                nav.setEnablePreload(true);
            }
            CategoryFragment fragment = CategoryFragment.newInstance(nav.getTitle(), nav.getUrl(), nav, isCardListTab());
            cardFragments.add(fragment);
        }
        
        if(navigation.size() == 1) {
            v_top02_logo.setVisibility(View.VISIBLE);
        }else {
            v_top02_logo.setVisibility(View.GONE);
        }
        tabType = RecyclerViewTab.TAB_TYPE.CENTER;
        // A null style counts as "default", which matches no case and keeps CENTER; "list" also
        // switches on the start-tab layout at once, "detail" spreads tabs evenly and "slide" uses
        // pill tabs.
        if(style == null) {
            style = "default";
        }
        switch (style) {
            case "list":
                isStartTabStyle = true;
                tabType = RecyclerViewTab.TAB_TYPE.START;
                updateToolbarLayout(false);
                break;
            case "detail":
                // 平均分配tab
                tabType = RecyclerViewTab.TAB_TYPE.AVERAGE;
                break;
            case "slide":
                tabType = RecyclerViewTab.TAB_TYPE.SLIDE;
                break;
        }

        // 根据类型 设置tablayout的样式
        if(this instanceof DiscoverFragment) {
            tabAdapter = new TabAdapter(tabType, CommonUtils.dpToPx(53.0F));
        }else {
            tabAdapter = new TabAdapter(tabType);
        }
        tabAdapter.setShowBadge(false);
        // Badge icons show only on the "topic_square" tab row.
        if("topic_square".equals(tabLabel)) {
            tabAdapter.setShowBadge(true);
        }
        v_tab_recyclerview.bindAdapter(tabAdapter, tabType);
        tabAdapter.setItems(navigation);
        // A tab click clears every select flag, selects the clicked entry, redraws, scrolls the
        // row to it and switches pages only if that page is not already current.
        tabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(NavInfo.Nav nav, TabViewHolder viewHolder, int position) {
                for(NavInfo.Nav item : tabAdapter.getItems()) {
                    item.setSelect(false);
                }
                nav.setSelect(true);
                tabAdapter.notifyDataSetChanged();
                v_tab_recyclerview.smoothScrollToPosition(position);
                if(mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position, true);
                }
            }
        });
        if(navigation.size() == 1) {
            setHeightIfChanged(v_top02_container, 0);
        }
        pagerAdapter = new LockableFragmentPagerAdapter<>(getChildFragmentManager(), cardFragments);
        // The offscreen limit equals the tab count, so every tab stays alive, e.g. 5 tabs keep 5
        // fragments.
        mViewPager.setOffscreenPageLimit(cardFragments.size());
        fragmentSwitcher.setAdapter(pagerAdapter);
        fragmentSwitcher.commit();
        // Lock order: locked, tab 0 selected, unlocked for the "scroll" model, then locked again
        // if pinned cards exist. So with "scroll" and no pinned cards the pager ends up unlocked,
        // and in every other case locked.
        setPagerLocked(true);
        selectTab(0);
        if(cardFragments.size() > 0) {
            currentCardFragment = cardFragments.get(0);
        }
        if("scroll".equals(tabModel)) {
            setPagerLocked(false);
        }
        // 有置顶内容时锁定viewpager
        if(v_top_recyclerview != null && v_top_recyclerview.getAdapter() != null) {
            setPagerLocked(true);
        }
        // ScrollToTopRunnable runs on the nested container 500 ms later.
        v_nested_container.postDelayed(new ScrollToTopRunnable(this), 500);
        showLoading(false);
    }
    
    /**
     * Only stores the entry; notifyTopCardChanged turns it into buttons.
     */
    @Override
    public void notifyTabIconChanged(NavInfo.NavChild nav) {
        navChild = nav;
    }

    /**
     * Needs tabAdapter from notifyTabChanged. Leaves only position selected, scrolls the tab row
     * to it and scrolls the nested container to its bottom.
     */
    final void selectTab(int position) {
        for(int i = 0; i < tabAdapter.getItems().size(); i++) {
            NavInfo.Nav nav = tabAdapter.getItems().get(i);
            nav.setSelect(false);
            if(i == position) {
                nav.setSelect(true);
            }
        }
        tabAdapter.notifyDataSetChanged();
        v_tab_recyclerview.smoothScrollToPosition(position);
        v_nested_container.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * With useDefaultNav the nav buttons are hidden, and outside the "scroll" model fitbar01's
     * left click is cleared.
     */
    protected void updateNavButtons() {
        if(useDefaultNav) {
            setNavButtonsVisible(false);
            if(!"scroll".equals(tabModel)) {
                v_fitbar01.setLeftClickListener(null);
            }
        }else {
            setNavButtonsVisible(true);
        }
    }
    
    /**
     * One or no tabs, or a community page, hide both rows no matter what isVisible says. Otherwise
     * a row shows only if notifyTopCardChanged tagged it. The untagged side becomes INVISIBLE,
     * keeping its space, with child clicks cleared; with neither tagged both go. Notice icons on
     * the right get a badge while the reply alert count is above 0.
     */
    final void setNavButtonsVisible(boolean isVisible) {
        if(navList == null || navList.size() <= 1) {
            v_left_buttons.setVisibility(View.GONE);
            v_right_buttons.setVisibility(View.GONE);             
        }else if(isCommunityPage()) {
            v_left_buttons.setVisibility(View.GONE);
            v_right_buttons.setVisibility(View.GONE);
        }
        else {
            if(isVisible) {
                if(v_left_buttons.getTag() != null) {
                    v_left_buttons.setVisibility(View.VISIBLE);
                    if(v_right_buttons.getTag() != null) {
                        v_right_buttons.setVisibility(View.VISIBLE);
                    }else {
                        v_right_buttons.setVisibility(View.INVISIBLE);
                        for (int index = 0, counts = v_right_buttons.getChildCount(); index < counts; index++) {
                            v_right_buttons.getChildAt(index).setOnClickListener(null);
                        }
                    }
                }else if(v_right_buttons.getTag() != null) {
                    v_left_buttons.setVisibility(View.INVISIBLE);
                    v_right_buttons.setVisibility(View.VISIBLE);
                    for (int index = 0, counts = v_left_buttons.getChildCount(); index < counts; index++) {
                        v_left_buttons.getChildAt(index).setOnClickListener(null);
                    }
                }else {
                    v_left_buttons.setVisibility(View.GONE);
                    v_right_buttons.setVisibility(View.GONE);
                }
                // 更新消息按钮的红点
                for (int index = 0, counts = v_right_buttons.getChildCount(); index < counts; index++) {
                    View view = v_right_buttons.getChildAt(index);
                    if(view instanceof IconView && ((IconView) view).matchesKey("notice")) {
                        ((IconView) view).setBadgeVisible(AlertHelper.getInstance().getAlertNum
                                (AlertHelper.ViewType.MAIN_MENU_TAB_REPLY) > 0);
                    }
                }
            }else {
                v_left_buttons.setVisibility(View.GONE);
                v_right_buttons.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Releases what onViewInitialized and notifyTopCardChanged registered, so the singletons stop
     * calling into a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(alertSubscription != null && !alertSubscription.isUnsubscribed()) {
            alertSubscription.unsubscribe();
        }
        RxBus.getInstance().removeListener(alertListener);
        ConfigsManager.getInstance().removeNoticeListener(noticeSettingListener);
    }
    
    /**
     * Without pinned cards: if the current list is not at its first item it jumps to item 0, else
     * it refreshes. The list's layout manager must be a LinearLayoutManager. With pinned cards, or
     * no current fragment, offset is passed to fullScroll as a direction such as View.FOCUS_UP.
     */
    public void scrollToOffset(int offset) {
        // 没有置顶
        if(v_top_recyclerview != null && v_top_recyclerview.getAdapter() == null) {
            if(currentCardFragment != null) {
                // 不在顶部就滚回顶部，否则刷新
                LinearLayoutManager layoutManager = (LinearLayoutManager) currentCardFragment.mRecyclerView
                        .getLayoutManager();
                if(layoutManager.findFirstVisibleItemPosition() != 0) {
                    currentCardFragment.mRecyclerView.scrollToPosition(0);
                }else {
                    currentCardFragment.onRefresh();
                }
                return;
            }
        }
        if(v_nested_container != null) {
            v_nested_container.fullScroll(offset);
        }
    }
    
    /**
     * Holds the title and icon views of one tab item; both ids must exist in the inflated tab
     * layout.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        
        TextView titleView;
        ImageView iconView;
        
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131429682);
            iconView = itemView.findViewById(2131428373);
        }
    }
    
    /**
     * Adapter for the tab row. Selection lives in each NavInfo.Nav's select flag, which the
     * fragment changes before calling notifyDataSetChanged. tabType picks pill or text-colour
     * styling, and itemWidth of -1 keeps the layout's own width.
     */
    static class TabAdapter
            extends RecyclerView.Adapter {
        
        private List<NavInfo.Nav> items = new ArrayList<>();
        private RecyclerViewTab.TAB_TYPE tabType;
        private boolean showBadge;
        
        @Override
        public int getItemCount() {
            // A null list from setItems counts as zero tabs.
            return items == null ? 0 : items.size();
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final TabViewHolder holder = (TabViewHolder) viewHolder;
            final NavInfo.Nav nav = items.get(position);
            // A fixed width from the two-argument constructor overrides the item's layout width.
            if(-1 != itemWidth) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                holder.itemView.setLayoutParams(layoutParams);
            }
            // SLIDE tabs are pills: 12dp by 8dp padding, 15dp outer margin on the first and last
            // items and 5dp elsewhere; a one-item list takes the first-item margins. Text size 12
            // is in sp.
            if(tabType == RecyclerViewTab.TAB_TYPE.SLIDE) {
                holder.titleView.setPadding(CommonUtils.dpToPx(12.0F), CommonUtils.dpToPx(8.0F), CommonUtils.dpToPx(12.0F),
                        CommonUtils.dpToPx(8.0F));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if(position == 0) { 
                    layoutParams.setMarginStart(CommonUtils.dpToPx(15.0F));
                    layoutParams.setMarginEnd(CommonUtils.dpToPx(5.0F));
                } else if(position == items.size() - 1) {
                    layoutParams.setMarginStart(CommonUtils.dpToPx(5.0F));
                    layoutParams.setMarginEnd(CommonUtils.dpToPx(15.0F));
                }else {
                    layoutParams.setMarginStart(CommonUtils.dpToPx(5.0F));
                    layoutParams.setMarginEnd(CommonUtils.dpToPx(5.0F));
                }
                EyepetizerApplication.getInstance().getTypefaceManager().setTypeface(holder.titleView,
                        TypefaceManager.FontType.HS_NORMAL);
                holder.titleView.setTextSize(12);
            }
            holder.titleView.setText(nav.getTitle());
            // Selected SLIDE tabs switch background and use white text; other types change only
            // the text colour.
            if(tabType == RecyclerViewTab.TAB_TYPE.SLIDE) {
                if(nav.isSelect()) {
                    holder.titleView.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable
                            (2131230985, EyepetizerApplication
                                    .getInstance().getTheme()));
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources()
                            .getColor(com.tencent.liteav.demo.beauty.R.color.white));
                }else {
                    holder.titleView.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable
                            (2131230986, EyepetizerApplication
                                    .getInstance().getTheme()));
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(2131099700));
                }
            }else {
                if(nav.isSelect()) {
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(2131100097));
                }else {
                    holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(2131099700));
                }
            }
            // With badges on, every tab except position 0 shows the icon.
            holder.iconView.setVisibility(View.GONE);
            if(this.showBadge) {
                holder.iconView.setVisibility(View.VISIBLE);
                if(position == 0) {
                    holder.iconView.setVisibility(View.GONE);
                }
            }
            
            // A new click listener is bound on each bind with this adapter, the entry and its
            // position.
            holder.itemView.setOnClickListener(new NavTabClickListener(this, nav, holder, position));
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TabViewHolder(StringUtil.inflate(viewGroup, 2131624788, viewGroup, false));
        }
        
        public interface OnTabClickListener {
            void onTabClick(NavInfo.Nav nav, TabViewHolder holder, int position);
        }
        
        public List<NavInfo.Nav> getItems() {
            return items;
        }
        
        /**
         * The list is kept by reference, so selectTab and the click listener change the same Nav
         * objects the caller passed in.
         */
        public void setItems(List<NavInfo.Nav> items) {
            this.items = items;
            notifyDataSetChanged();
        }
        
        public void setOnTabClickListener(OnTabClickListener listener) {
            tabClickListener = listener;
        }
        
        public TabAdapter(RecyclerViewTab.TAB_TYPE type) {
            tabType = type;
        }
        
        OnTabClickListener tabClickListener;
        /**
         * -1 means no fixed width.
         */
        private int itemWidth = -1;
        
        public TabAdapter(RecyclerViewTab.TAB_TYPE type, int width) {
            tabType = type;
            itemWidth = width;
        }
        
        public void setShowBadge(boolean show) {
            showBadge = show;
        }
    }
    
    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
    
    /**
     * Receives the topCardHidden value each time notifyNavTabVisible runs.
     */
    public interface OnNavTabVisibleListener {
        void onNavTabVisibleChanged(boolean visible);
    }
    
    /**
     * Set through setNavTabVisibleListener; while null, visibility changes are not reported.
     */
    private OnNavTabVisibleListener navTabVisibleListener;
}
