/*
 * Shows a user profile page: a collapsing header with cover, avatar, name, description, tags and
 * counts, a horizontal row of follow cards, and a pager of card pages built from the server's
 * navigation tabs. onViewInitialized wires the listeners and calls loadUserInfo. The presenter
 * answers through loadUserInfoSuccess or loadUserInfoError. The first successful answer builds the
 * tabs, pager and navigation bar, and later answers only rebind the header and reload the card
 * pages. personInfo, firstLoad and personalInfoType are shared by the callbacks, click handlers
 * and the app bar offset listener. bindUserInfo must run before anything reads personalInfoType.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.communityshare.WeChatClient;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.CommonInitSettings;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;
import com.brarofen.eyepetizer.ui.fragment.teens.TeensAccountEmptyFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizerar.ARActivity;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.ContentPagerAdapter;
import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;
import com.brarofen.eyepetizercard.mine.MineFragmentCallback;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePersonalInfoFragment extends BaseCardFragment implements BasePersonalInfoView{
    /**
     * Static, so it is shared by every instance. It is set from the arguments in initArguments and
     * again whenever a page becomes visible, so it holds the uid of the profile page shown most
     * recently.
     */
    public static String currentUid;
    @BindView(R.id.secondary_navigation)
    protected PersonalInfoNavigation v_navigation;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.layout_error_view)
    NetErrorView v_error_view;
    @BindView(R.id.layout_loading_view)
    LoadingView v_loading_view;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.iv_head_bg)
    ImageView iv_head_bg;
    @BindView(R.id.iv_avatar)
    AvatarView iv_avatar;
    @BindView(R.id.iv_author)
    ImageView iv_author;
    @BindView(R.id.iv_super)
    ImageView iv_super;
    @BindView(R.id.tv_name)
    CustomFontTextView tv_name;
    @BindView(R.id.tv_description)
    CustomFontTextView tv_description;

    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    @BindView(R.id.tv_fans)
    CustomFontTextView tv_fans;
    @BindView(R.id.tv_follow)
    CustomFontTextView tv_follow;
    @BindView(R.id.tv_badge)
    CustomFontTextView tv_badge;
    @BindView(R.id.tv_honor)
    CustomFontTextView tv_honor;
    @BindView(R.id.tv_location)
    CustomFontTextView tv_location;

    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.iv_private_message)
    ImageView iv_private_message;
    @BindView(R.id.rl_desc)
    View rl_desc;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.tv_cache)
    CustomFontTextView tv_cache;
    @BindView(R.id.tv_collection)
    CustomFontTextView tv_collection;
    @BindView(R.id.tv_watch_history)
    CustomFontTextView tv_watch_history;

    @BindView(R.id.rl_user_follow)
    View rl_user_follow;
    @BindView(R.id.rv_follow_list)
    RecyclerView rv_follow_list;

    @BindView(R.id.iv_index)
    ImageView iv_index;
    @BindView(R.id.iv_work)
    ImageView iv_work;
    @BindView(R.id.iv_album)
    ImageView iv_album;

    @BindView(R.id.viewPager)
    LockableNestedFragmentPager mViewPager;

    /**
     * The bean of the last accepted load. It is null until loadUserInfoSuccess accepts one, and a
     * rejected response leaves the earlier bean in place.
     */
    protected PersonInfoBean personInfo;
    /**
     * Recomputed from the bean in bindUserInfo. Values 0 and 1 select the follow and
     * private-message layout and the follow icon in the bar. Values 2 and 3 select the edit and
     * settings layout. Any other value sets up neither.
     */
    protected int personalInfoType;
    protected Group infoGroup;

    /**
     * Both lists are filled in the same pass over the navigation tabs, one page and one icon for
     * each recognised entry, so a tab's index in tabViews is its pager position. In teens mode
     * fragments is replaced by a single page while tabViews keeps its icons.
     */
    final List<BaseTrackingFragment> fragments = new ArrayList();
    final List<View> tabViews = new ArrayList();

    protected ContentPagerAdapter pagerAdapter;
    private FragmentPagerHelper pagerHelper;

    /**
     * Stays true until a bean is accepted; a rejected response or an error does not clear it.
     * While true, loads show the full-screen loading view, errors show the error view, and a
     * success builds the tabs.
     */
    private boolean firstLoad = true;
    private boolean isMainTab;
    private String uid;
    /**
     * Starts true and records whether the app bar was last seen fully expanded. The offset
     * listener uses it so that refreshFragmentsIfNeeded runs only when the bar crosses between
     * expanded and scrolled, not on every offset.
     */
    private boolean navTitleShown = true;

    private CardAdapter cardAdapter;
    /**
     * Copied from showPopWindow on a successful follow. The follow row is revealed only while this
     * is true, so a list loaded at first load stays hidden until a follow from the header button
     * succeeds.
     */
    private boolean pendingFollowList;
    private List<Card> followList = new ArrayList<>();

    /**
     * -1 means no tab was asked for in the arguments; the navigation entry flagged as default
     * display is used instead.
     */
    private int initialTabIndex = -1;

    private GlobalShareDialogWrapper shareDialog;
    /**
     * Cached after the first share-info response. While it is non-null, share reuses it without
     * another request.
     */
    ShareBean.ShareInfo.DataBean shareData;

    @Override
    public void initArguments() {
        // Without arguments, uid stays null and isMainTab stays false, so loadUserInfo stops at
        // its empty-uid check and no request is made.
        if (getArguments() == null) {
            return;
        }
        uid = getArguments().getString("uid");
        isMainTab = getArguments().getBoolean("isMainTab", false);
        initialTabIndex = getArguments().getInt("tabIndex", -1);
        currentUid = uid;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    public void onViewInitialized() {
        // Paired with the unregister in onDestroy. onMessageEvent receives events on the main
        // thread.
        EventBus.getDefault().register(this);

        // Horizontal row for the follow cards. Its adapter is attached only when
        // loadFollowListSuccess delivers a list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_follow_list.setLayoutManager(layoutManager);

        pagerHelper = FragmentPagerHelper.create(this, mViewPager);

        // The first argument lets the spinner scale. The end target moves 50 pixels past the
        // layout's default end offset, so the spinner rests lower under the header.
        swipe_refresh_layout.setProgressViewEndTarget(true,
                swipe_refresh_layout.getProgressViewEndOffset() + 50);
        // verticalOffset runs from 0 when the bar is fully expanded down to minus
        // getTotalScrollRange when it is fully collapsed.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            // The bar fades from transparent to white as the header collapses. For example, with a
            // scroll range of 400 and an offset of -100, the fraction is 0.25, and applyAlpha
            // gives alpha (int)(0.25 * 255) = 63.
            v_navigation.setBackgroundColor(applyAlpha(getResources().getColor(com.tencent.liteav.demo.beauty.R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            // Pull-to-refresh is switched off on any offset change unless isRefreshing() reports
            // true. It is switched back on only when the bar is fully expanded again (offset 0).
            if (!swipe_refresh_layout.isRefreshing() && swipe_refresh_layout.isEnabled()) {
                swipe_refresh_layout.setEnabled(false);
            }
            // Fully collapsed. The bar becomes opaque, and on another user's profile (types 0 and
            // 1) the follow icon in the bar appears only when the bean allows the follow button.
            if (scrollRange + verticalOffset == 0) {
                v_navigation.setTransparentMode(false);

                if (personalInfoType == 0 || personalInfoType == 1) {
                    if (personInfo.showFollowBtn) {
                        v_navigation.getRight2View().setVisibility(View.VISIBLE);
                    } else {
                        v_navigation.getRight2View().setVisibility(View.GONE);
                    }
                }

                // Refreshes the pages only on the first offset after leaving the expanded state.
                if (!navTitleShown) {
                    return;
                }
                navTitleShown = false;
                refreshFragmentsIfNeeded();
            } else if (verticalOffset == 0) {
                swipe_refresh_layout.setEnabled(true);
                v_navigation.setTransparentMode(true);
                if (personalInfoType == 0 || personalInfoType == 1) {
                    v_navigation.getRight2View().setVisibility(View.GONE);
                }
                if (navTitleShown) {
                    return;
                }
                navTitleShown = true;
                refreshFragmentsIfNeeded();
            } else if (verticalOffset < 0) {
                if (!navTitleShown) {
                    return;
                }
                navTitleShown = false;
                refreshFragmentsIfNeeded();
            }
        });
        mViewPager.addOnPageChangeListener(new FragmentPageChangeListener(this));
        // A pull drops the follow row and reloads. Because firstLoad is false by then, the answer
        // takes the rebind branch of loadUserInfoSuccess.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            clearFollowList();
            loadUserInfo();
        });
        v_error_view.setRetryClicker(this::onRetryClicked);
        v_navigation.setLeftOnClickListener(this::onBackClicked);
        // Each handler reads personInfo when tapped, so it acts on the latest bean. These taps go
        // through the TeensModeUtils wrappers; the description, edit and avatar taps below do not.
        tv_fans.setOnClickListener(TeensModeUtils.wrapWithTeensGuard(v -> ((PersonalInfoPresenter) getPresenter()).openFans(personInfo)));
        tv_follow.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).openFollowing(personInfo), v));
        tv_badge.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).openMedalLink(personInfo), v));
        tv_cache.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).clearCache(), v));
        tv_collection.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).openCollection(), v));
        tv_watch_history.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).openWatchHistory(personInfo), v));
        iv_private_message.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> ((PersonalInfoPresenter) getPresenter()).sendPrivateMessage(personInfo), v));
        // Passes true so that a successful follow from the header button may reveal the follow
        // row.
        iv_follow.setOnClickListener(v -> TeensModeUtils.dispatchGuardedClick((View view) -> toggleFollow(true), v));
        rl_desc.setOnClickListener(v -> ((PersonalInfoPresenter) getPresenter()).openIntroduction(personInfo));
        iv_edit.setOnClickListener(v -> ((PersonalInfoPresenter) getPresenter()).editPersonalInfo(personInfo));
        iv_avatar.setOnClickListener(v -> {
            // Without avatar data the tap does nothing.
            if (personInfo.avatar == null) {
                return;
            }
            ActivityNavigator.openAvatar(getActivity(), personInfo.avatar.url);
        });

        loadUserInfo();
    }

    /**
     * Keeps only the alpha of color and scales it; the red, green and blue channels are always
     * 255, giving white. For example, opaque white with alpha 0.5 gives argb(127, 255, 255, 255).
     */
    public int applyAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * Color.alpha(color)), 255, 255, 255);
    }

    protected void loadUserInfo() {
        // Only the first load shows the full-screen loading view; later loads rely on the swipe
        // spinner.
        if (firstLoad) {
            v_loading_view.setLoading(true);
        }
        // On the main tab the account uid fills uid. It is used only for the emptiness check,
        // because the presenter is then given an empty id.
        if (isMainTab) {
            uid = AccountManager2.getInstance().getUserId();
        }
        // With no uid, no request is made and no callback follows, so the loading view turned on
        // above is not turned off here.
        if (TextUtil.isEmpty(uid)) {
            return;
        }
        ((PersonalInfoPresenter) getPresenter()).loadUserInfo(isMainTab ? "" : uid, "");
    }

    @Override
    public void loadUserInfoError() {
        swipe_refresh_layout.setRefreshing(false);
        v_loading_view.setLoading(false);
        if (firstLoad) {
            v_error_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFollowListSuccess(List<Card> cards) {
        followList.clear();
        followList.addAll(cards);

        cardAdapter = new CardAdapter(false);
        rv_follow_list.setAdapter(cardAdapter);
        showFollowList();
    }

    @Override
    public void loadFollowListError() {

    }

    @Override
    public boolean supportsRefresh() {
        if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
            getActivity().finish();
        }
        return false;
    }

    private void onBackClicked(View view) {
        supportsRefresh();
    }

    /**
     * Hides the error view and asks again. firstLoad is still true here, so the full-screen
     * loading view returns.
     */
    public void onRetryClicked(View view) {
        v_error_view.setVisibility(View.GONE);
        loadUserInfo();
    }

    @Override
    public void loadUserInfoSuccess(PersonInfoBean personInfo) {
        swipe_refresh_layout.setRefreshing(false);
        // Hidden before the bean is checked. A rejected bean then goes through loadUserInfoError,
        // which shows the error view again on first load.
        v_error_view.setVisibility(View.GONE);
        // A null bean, or one without navigation tabs, is handled as a failed load and keeps the
        // bean of the content already shown.
        if (personInfo == null || personInfo.navTabs == null || ManagerUtils.isEmptyCollection(personInfo.navTabs.getNavList())) {
            loadUserInfoError();
            return;
        }
        this.personInfo = personInfo;
        if (firstLoad) {
            // The follow list is requested once here. Its answer arrives in loadFollowListSuccess
            // and stays hidden until a follow sets pendingFollowList.
            String followPageLabelUrl = buildPageLabelUrl(personInfo.followPageLabel);
            ((PersonalInfoPresenter)getPresenter()).loadFollowList(followPageLabelUrl);

            tabViews.clear();
            fragments.clear();
            int defaultTabIndex = 0;
            final ArrayList<NavInfo.Nav> navList = personInfo.navTabs.getNavList();
            for (int i = 0; i < navList.size(); i++) {
                final NavInfo.Nav nav = navList.get(i);
                // Null entries and entries without a page label get neither a page nor a tab icon.
                if (nav == null || TextUtils.isEmpty(nav.getPageLabel())) {
                    continue;
                }
                // Holds a position in navList. If several entries are flagged, the last one wins.
                if (nav.isDefaultDisplay()) {
                    defaultTabIndex = i;
                }
                String pageLabelUrl = buildPageLabelUrl(nav.getPageLabel());
                String iconType = nav.getIconType();
                // The icon type picks one of three fixed header icons. Entries of any other icon
                // type add nothing. The three branches build the same bundle keys and differ only
                // in the title and the icon.
                if ("index".equals(iconType)) {
                    Bundle bundle = BundleBuilder.with().putString("title", "主页")
                        .putString("url", pageLabelUrl)
                        .putBoolean("preload", nav.isEnablePreload())
                        .putBoolean("tracking", true)
                            .putString("page_url", nav.getPageUrl())
                            .putString("page_url_parameter", nav.getPageUrlParameter())
                            .putLong("preload_duration", nav.getPreloadDuration())
                        .build();
                    fragments.add(CustomCardFragment.newInstance(bundle));
                    iv_index.setVisibility(View.VISIBLE);
                    tabViews.add(iv_index);
                    // A tap marks this icon as selected and moves the pager to the icon's position
                    // in tabViews.
                    iv_index.setOnClickListener(v -> {
                        setSelectedTab(iv_index);
                        selectTab(iv_index);
                    });
                } else if ("work".equals(iconType)) {
                    Bundle bundle = BundleBuilder.with().putString("title", "作品")
                        .putString("url", pageLabelUrl)
                        .putBoolean("preload", nav.isEnablePreload())
                        .putBoolean("tracking", true)
                            .putString("page_url", nav.getPageUrl())
                            .putString("page_url_parameter", nav.getPageUrlParameter())
                            .putLong("preload_duration", nav.getPreloadDuration())
                        .build();
                    fragments.add(CustomCardFragment.newInstance(bundle));
                    iv_work.setVisibility(View.VISIBLE);
                    tabViews.add(iv_work);
                    iv_work.setOnClickListener(v -> {
                        setSelectedTab(iv_work);
                        selectTab(iv_work);
                    });
                } else if ("album".equals(iconType)) {
                    Bundle bundle = BundleBuilder.with().putString("title", "专辑")
                        .putString("url", pageLabelUrl)
                        .putBoolean("preload", nav.isEnablePreload())
                        .putBoolean("tracking", true)
                            .putString("page_url", nav.getPageUrl())
                            .putString("page_url_parameter", nav.getPageUrlParameter())
                            .putLong("preload_duration", nav.getPreloadDuration())
                        .build();
                    fragments.add(CustomCardFragment.newInstance(bundle));
                    iv_album.setVisibility(View.VISIBLE);
                    tabViews.add(iv_album);
                    iv_album.setOnClickListener(v -> {
                        setSelectedTab(iv_album);
                        selectTab(iv_album);
                    });
                }
            }

            // In teens mode every card page is dropped for one empty-account page, and the tab
            // index is forced to 0 below.
            if (TeensModeUtils.teensModeEnabled) {
                fragments.clear();
                fragments.add(new TeensAccountEmptyFragment());
            }

            // A single tab needs no switcher, so all three icons are hidden. With two or more
            // tabs, the first one is marked selected until the posted selection below runs.
            if (ManagerUtils.isNotEmptyCollection(tabViews)) {
                if (tabViews.size() == 1) {
                    iv_index.setVisibility(View.GONE);
                    iv_work.setVisibility(View.GONE);
                    iv_album.setVisibility(View.GONE);
                } else {
                    setSelectedTab(tabViews.get(0));
                }
            }

            mViewPager.clearFragmentManagerState(getChildFragmentManager());
            pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), fragments);
            // The offscreen limit equals the page count, so every page stays alive; for example,
            // three tabs give a limit of 3.
            mViewPager.setOffscreenPageLimit(fragments.size());
            pagerHelper.setAdapter(pagerAdapter);
            pagerHelper.setup();
            // Turns off pull-to-refresh on the newly created card pages, because the outer
            // SwipeRefreshLayout handles refresh.
            refreshFragmentsIfNeeded();

            // A tab index passed in the arguments takes priority over the default-display entry.
            int tabIndex = initialTabIndex != -1 ? initialTabIndex : defaultTabIndex;
            if (TeensModeUtils.teensModeEnabled) {
                tabIndex = 0;
            }
            final int finalTabIndex = tabIndex;
            if (mViewPager != null) {
                // Runs on a later pass of the main thread's queue. An index not below the number
                // of tab icons is ignored.
                mViewPager.post(() -> {
                    if (finalTabIndex < tabViews.size()) {
                        setSelectedTab(tabViews.get(finalTabIndex));
                        selectTab(tabViews.get(finalTabIndex));
                    }
                });
            }

            // Must come before the switch, because it recomputes personalInfoType.
            bindUserInfo();

            // Navigation icons and badges are set only on the first load; later loads keep them.
            switch (personalInfoType) {
                case 0:
                case 1:
                    setupOtherNavigation();
                    updateBadgeVisibility();
                    break;
                case 2:
                case 3:
                    setupMainNavigation();
                    updateBadgeVisibility();
                    break;
            }
        } else {
            // Later loads rebind only the header; the tabs, pager and navigation bar are kept as
            // built.
            bindUserInfo();
            // Card pages that are not reporting isRefreshing() are reloaded, and their own
            // pull-to-refresh is switched off.
            if (ManagerUtils.isNotEmptyCollection(fragments)) {
                for (Fragment fragment : fragments) {
                    if (!(fragment instanceof CustomCardFragment)) {
                        continue;
                    }
                    CustomCardFragment customCardFragment = (CustomCardFragment) fragment;
                    if (!customCardFragment.getSwipeRefreshLayout().isRefreshing()) {
                        customCardFragment.refreshData();
                        customCardFragment.setRefreshEnabled(false);
                    }
                }
            }
        }
        // Reached on both branches, so the first accepted bean always ends the loading state.
        v_loading_view.setLoading(false);
        firstLoad = false;
    }

    /**
     * "pgc" shows the author badge, plus the super badge when expert. "ugc" shows only the super
     * badge, and only when expert. Any other type shows neither.
     */
    private void updateBadgeVisibility() {
        iv_author.setVisibility(View.GONE);
        iv_super.setVisibility(View.GONE);
        if ("pgc".equals(personInfo.type)) {
            iv_author.setVisibility(View.VISIBLE);

            if (personInfo.expert) {
                iv_super.setVisibility(View.VISIBLE);

            }
        } else if ("ugc".equals(personInfo.type) && personInfo.expert) {
            iv_super.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadShareInfoSuccess(ShareBean shareBean) {
        if (shareBean != null) {
            shareData = shareBean.shareInfo;
            shareToWeChat();
        } else {
            shareData = null;
        }
    }

    /**
     * The four right slots are settings, share, AR and qualification, in that order.
     */
    private void setupMainNavigation() {
        if (this instanceof MineFragmentCallback) {
            ((MineFragmentCallback) this).onSetupMainNavigation();
        }

        // 底部如果有“我”这个tab，顶部返回按钮要隐藏
        v_navigation.setRight1Icons(R.drawable.ic_v3_header_eye_selected, R.drawable.ic_v3_header_eye_normal);
        v_navigation.setRight2Icons(R.drawable.ic_v3_header_share_selected, R.drawable.ic_v3_header_share_normal);
        v_navigation.setRight3Icons(R.drawable.ic_v3_person_ar_selected, R.drawable.ic_v3_person_ar_normal);
        v_navigation.setRight4Icons(R.drawable.ic_v3_header_cert_selected, R.drawable.ic_v3_header_cert_normal);
        v_navigation.getLeftView().setVisibility(View.VISIBLE);
        if (isMainTab) {
            v_navigation.getLeftView().setVisibility(View.GONE);
        }
        v_navigation.getRight1View().setVisibility(View.VISIBLE);
        // Share is shown only outside teens mode and only when the bean enables it.
        v_navigation.getRight2View().setVisibility(TeensModeUtils.teensModeEnabled ? View.GONE : personInfo.enableShare ? View.VISIBLE : View.GONE);
        // AR stays visible unless teens mode is on or both the enable and show flags of the
        // setting are false; either flag alone keeps it.
        boolean hideArPermanently = !CommonInitSettings.getInstance().getArSetting().enable && !CommonInitSettings.getInstance().getArSetting().show;
        v_navigation.getRight3View().setVisibility(TeensModeUtils.teensModeEnabled || hideArPermanently ? View.GONE : View.VISIBLE);
        // Hidden when the setting is absent or not marked to show. The click listener is still
        // attached and reads the link when tapped.
        boolean hideQualification = CommonInitSettings.getInstance().getQualificationSetting() == null || !CommonInitSettings.getInstance().getQualificationSetting().show;
        v_navigation.getRight4View().setVisibility(hideQualification ? View.GONE : View.VISIBLE);
        v_navigation.getRight4View().setOnClickListener(v -> DeepLinkHandler.openLinkFromApp(CommonInitSettings.getInstance().getQualificationSetting().link));
        v_navigation.setRight1OnClickListener(v -> ((PersonalInfoPresenter) getPresenter()).openSettings());
        v_navigation.setRight2OnClickListener(v -> share());
        v_navigation.setRight3OnClickListener(v -> ARActivity.openArPage(requireContext()));

        iv_edit.setVisibility(View.VISIBLE);
    }

    private void share() {
        // "pgc" profiles open the share dialog, and any exception from building or showing it is
        // caught and printed. Other types share to a WeChat mini program.
        if ("pgc".equals(personInfo.type)) {
            try {
                shareDialog = new GlobalShareDialogWrapper(getActivity(), personInfo.uid, personInfo.type);
                shareDialog.show();
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On the first tap the share info is requested, and its callback shares, so one tap is
            // enough either way.
            if (shareData == null) {
                ((PersonalInfoPresenter)getPresenter()).loadShareInfo(personInfo.uid);
            } else {
                shareToWeChat();
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, "WECHAT_FRIENDS", null);

        }
    }

    public void shareToWeChat() {
        // Does nothing until share info exists. The share image is a capture of the app bar as
        // currently drawn.
        if (shareData == null) {
            return;
        }
        Bitmap bitmap = BitmapUtil.captureView(appbarLayout);
        WeChatClient.shareToMiniApp(bitmap, personInfo.nick, shareData.path, shareData.appId, shareData.env);
    }

    /**
     * Another user's profile: right slot 1 shares, and right slot 2 toggles follow. Slot 2 starts
     * hidden and is shown only by the offset listener when the header is collapsed.
     */
    private void setupOtherNavigation() {
        iv_edit.setVisibility(View.GONE);
        if(personInfo.showFollowBtn) {
            iv_follow.setVisibility(View.VISIBLE);
        } else {
            iv_follow.setVisibility(View.GONE);
        }
        if(personInfo.showPrivateMsgBtn) {
            iv_private_message.setVisibility(View.VISIBLE);
        } else {
            iv_private_message.setVisibility(View.GONE);
        }
        infoGroup.setVisibility(View.GONE);

        v_navigation.getLeftView().setVisibility(View.VISIBLE);
        v_navigation.setRight1Icons(R.drawable.ic_v3_header_share_selected, R.drawable.ic_v3_header_share_normal);
        v_navigation.setRight1OnClickListener(v -> share());
        if (personInfo.followed) {
            v_navigation.setRight2Icons(R.drawable.ic_v3_header_sub_selected, R.drawable.ic_v3_header_sub_selected);
        } else {
            v_navigation.setRight2Icons(R.drawable.ic_v3_header_sub_normal, R.drawable.ic_v3_header_sub_normal);
        }
        // Passes false, so following from the bar never reveals the follow row.
        v_navigation.setRight2OnClickListener(v -> toggleFollow(false));
        if (personInfo.enableShare) {
            v_navigation.getRight1View().setVisibility(View.VISIBLE);
        } else {
            v_navigation.getRight1View().setVisibility(View.GONE);
        }
        v_navigation.getRight2View().setVisibility(View.GONE);

        // Also refreshes the header follow button and posts the follow status event.
        updateFollowState();
    }

    private void bindUserInfo() {
        personalInfoType = personInfo.calculatePersonalInfoType();

        Glide.with(iv_head_bg).load(personInfo.cover).placeholder(R.drawable.pic_v3_default_cover).into(iv_head_bg);
        v_navigation.setTitle(personInfo.nick);
        tv_name.setText(personInfo.nick);
        // An empty description shows a hint text in translucent black instead.
        if (TextUtils.isEmpty(personInfo.description)) {
            tv_description.setTextColor(Color.parseColor("#75000000"));
            tv_description.setText("去编辑资料完善个人简介吧");
        } else {
            tv_description.setTextColor(Color.parseColor("#000000"));
            tv_description.setText(personInfo.description);
        }
        iv_right_arrow.setVisibility(View.GONE);
        // Deferred until the text has been laid out. The arrow appears only when the last line is
        // ellipsized, meaning the description was cut short. With no layout yet, it stays hidden.
        tv_description.post(() -> {
            final Layout layout = tv_description.getLayout();
            if (layout == null) {
                return;
            }
            int lines = layout.getLineCount();
            if (lines > 0) {
                final boolean ellipsis = layout.getEllipsisCount(lines - 1) > 0;
                if (ellipsis) {
                    iv_right_arrow.setVisibility(View.VISIBLE);
                }
            }
        });

        final Metro.ImgInfo avatar = personInfo.avatar;
        if (avatar != null) {
            iv_avatar.setAvatar(avatar.url, avatar.shape);
            iv_avatar.setRingColor(Color.parseColor("#ffffff"));
        }

        // Tags are rebuilt on each bind; clearing first keeps a refresh from adding duplicates.
        ll_tags.removeAllViews();
        if (ManagerUtils.isEmptyCollection(personInfo.tags)) {
            ll_tags.setVisibility(View.GONE);
        } else {
            ll_tags.setVisibility(View.VISIBLE);
            for (final PersonInfoBean.Tag tag : personInfo.tags) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(CommonUtils.dpToPx(6.0f));
                CustomFontTextView textView = new CustomFontTextView(getActivity());
                textView.setBackground(getResources().getDrawable(R.drawable.common_bg_fe7e98, getActivity().getTheme()));
                textView.setPadding(CommonUtils.dpToPx(10.0f), CommonUtils.dpToPx(1.0f),
                        CommonUtils.dpToPx(10.0f), CommonUtils.dpToPx(1.0f));
                textView.setTextColor(getResources().getColor(R.color.common_gray_cc, getActivity().getTheme()));
                textView.setTextSize(12);
                textView.setFontType(TypefaceManager.FontType.HS_NORMAL);
                textView.setText(tag.title);
                ll_tags.addView(textView, params);
                // A tag without a link does nothing when tapped.
                textView.setOnClickListener((view) -> {
                    if (TextUtils.isEmpty(tag.link)) {
                        return;
                    }
                    DeepLinkHandler.openLinkFromApp(tag.link);
                });
            }
        }

        // Each count is drawn with its label through buildCountText.
        tv_fans.setText(buildCountText(personInfo.fansCount, " 粉丝"));
        tv_follow.setText(buildCountText(personInfo.followCount, " 关注"));
        tv_badge.setText(buildCountText(personInfo.medalCount, " 徽章"));
        tv_honor.setText(personInfo.brief);
        // Without a location the view is hidden; otherwise the location follows a fixed label
        // prefix.
        if (TextUtils.isEmpty(personInfo.location)) {
            UiUtils.setViewGone(tv_location);
        } else {
            UiUtils.setViewVisible(tv_location);
            tv_location.setText("IP属地: " + personInfo.location);
        }
    }

    private void selectTab(View view) {
        // The pager position is the view's index in tabViews.
        int tabIndex = tabViews.indexOf(view);
        mViewPager.setCurrentItem(tabIndex, true);
    }

    private void refreshFragmentsIfNeeded() {
        // Each child card page has its own pull-to-refresh switched off unless that page reports
        // isRefreshing().
        if (!ManagerUtils.isNotEmptyCollection(fragments)) {
            return;
        }
        for (Fragment frag : fragments) {
            if (!(frag instanceof CustomCardFragment)) {
                continue;
            }
            CustomCardFragment cardFrag = (CustomCardFragment) frag;
            if (!cardFrag.getSwipeRefreshLayout().isRefreshing()) {
                cardFrag.setRefreshEnabled(false);
            }
        }
    }
    
    private void clearFollowList() {
        // Empties the shared list, pushes the empty list to the adapter if one exists, and hides
        // the row until a later follow shows it again.
        followList.clear();
        if (cardAdapter != null) {
            cardAdapter.setData(followList, 1);
        }
        rl_user_follow.setVisibility(View.GONE);
    }

    private void showFollowList() {
        // Both conditions are needed: a follow from the header button must have set the flag, and
        // the list must already hold cards.
        if (pendingFollowList && ManagerUtils.isNotEmptyCollection(followList)) {
            if (cardAdapter != null) {
                cardAdapter.setData(followList, 1);
            }
            rl_user_follow.setVisibility(View.VISIBLE);
        }
    }

    private void updateFollowState() {
        // The header button turns grey with the unfollow image when followed, and black with the
        // follow image otherwise. The bar icon is switched only for types 0 and 1.
        if (personInfo.followed) {
            iv_follow.setBackgroundColor(Color.parseColor("#BDBDBD"));
            iv_follow.setImageResource(R.drawable.ic_v3_pcenter_unfollow_button);
            if (personalInfoType == 0 || personalInfoType == 1) {
                v_navigation.setRight2Icons(R.drawable.ic_v3_header_sub_selected, R.drawable.ic_v3_header_sub_selected);
            }
        } else {
            iv_follow.setBackgroundColor(Color.parseColor("#000000"));
            iv_follow.setImageResource(R.drawable.ic_v3_pcenter_follow_button);
            if (personalInfoType == 0 || personalInfoType == 1) {
                v_navigation.setRight2Icons(R.drawable.ic_v3_header_sub_normal, R.drawable.ic_v3_header_sub_normal);
            }
        }

        // 通知关注状态变化
        HashMap map = new HashMap();
        // Event code 1 carries the uid as a string and "1" or "0"; for example, a profile just
        // followed posts followStatus "1".
        map.put("followItemId", personInfo.uid + "");
        map.put("followStatus", personInfo.followed ? "1" : "0");
        MessageEvent message = new MessageEvent(1, map);
        EventBus.getDefault().post(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        if (event.getCode() == 9) {
            loadUserInfo();
        } else if (event.getCode() == 10) {
            // Code 10 carries a URL whose tabIndex query picks the tab. For example, "?tabIndex= 2
            // " is trimmed to "2" and selects the third icon if it exists. A missing value selects
            // tab 0, and a non-numeric value stops without a change.
            String tabIndexUrl = (String) event.getObject();
            if (TextUtils.isEmpty(tabIndexUrl)) {
                return;
            }
            Uri uri = Uri.parse(tabIndexUrl);
            if (uri == null) {
                return;
            }
            String tabIndexStr = uri.getQueryParameter("tabIndex");
            if (tabIndexStr != null) {
                tabIndexStr = tabIndexStr.trim();
            }
            int tabIndex = 0;
            if (!TextUtils.isEmpty(tabIndexStr)) {
                try {
                    tabIndex = Integer.parseInt(tabIndexStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            final int finalTabIndex = tabIndex;
            if (mViewPager != null) {
                mViewPager.post(() -> {
                    if (finalTabIndex < tabViews.size()) {
                        setSelectedTab(tabViews.get(finalTabIndex));
                        selectTab(tabViews.get(finalTabIndex));
                    }
                });
            }
        } else if (13 == event.getCode()) {
            loadUserInfo();
        } else if (15 == event.getCode()) {
            ThreadHelper.postToMainDelayed(this::loadUserInfo, 1000L);
        }
    }

    final void setSelectedTab(View selectedTabView) {
        // Icons are compared by identity, so only the given icon ends up selected and every other
        // icon is cleared.
        for (View tabView : tabViews) {
            tabView.setSelected(tabView == selectedTabView);
        }
    }

    private void toggleFollow(final boolean showPopWindow) {
        // Unfollowing needs no login check. Following first requires a logged-in account, and
        // otherwise opens the account screen and stops. Both error callbacks are empty, so a
        // failed request leaves the follow state unchanged.
        if (personInfo.followed) {
            CardAPIUtil.getInstance().unfollow(personInfo.uid, personInfo.type, new CardAPIUtil.CardAPIUtilListener() {
                @Override
                public void doUnfollowSuccess() {
                    personInfo.followed = false;
                    updateFollowState();
                }

                @Override
                public void doUnfollowError(final int errorCode, final String errorInfo) {
                }
            });
        } else {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false, null, null, null);
                return;
            }
            CardAPIUtil.getInstance().follow(personInfo.uid, personInfo.type, new CardAPIUtil.CardAPIUtilListener() {
                @Override
                public void doFollowSuccess(String a, String b) {
                    personInfo.followed = true;
                    updateFollowState();
                    // If the follow list was already loaded, it is shown now. Otherwise it is
                    // requested, and loadFollowListSuccess shows it because the flag is now set.
                    pendingFollowList = showPopWindow;
                    if (ManagerUtils.isNotEmptyCollection(followList)) {
                        showFollowList();
                    } else {
                        String followPageLabelUrl = buildPageLabelUrl(personInfo.followPageLabel);
                        ((PersonalInfoPresenter)getPresenter()).loadFollowList(followPageLabelUrl);
                    }
                }

                @Override
                public void doFollowError(int errorCode, String errorInfo) {
                }
            });
        }
    }

    private String buildPageLabelUrl(String pageLabel) {
        // For example, the label "abc" gives "?page_label=abc&page_type=card". A null label is
        // joined as the text "null".
        return "?page_label=" + pageLabel + "&page_type=card";
    }

    private SpannableString buildCountText(String count, String title) {
        // The count part is bold black, and the label part is translucent black. For example,
        // count "12" makes characters 0 to 2 bold black and the rest grey.
        SpannableString ss = new SpannableString(count + title);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#75000000")), count.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personalinfo_base_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Status bar icons are drawn dark, and content is laid out under the status bar, with the
        // header filling that space.
        super.onViewCreated(view, savedInstanceState);
        infoGroup = view.findViewById(R.id.group_user_info);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewInitialized, so events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Resets the shared currentUid to this page's uid when it comes back into view. For
        // example, after a second profile opened on top is closed, the value points at this
        // profile again.
        if (isVisible) {
            currentUid = uid;
        }
    }

}
