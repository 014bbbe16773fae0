/*
 * Shows a creator's or user's profile page: a collapsing header with avatar, name, counts and a
 * composed info line, above a tabbed pager whose tabs come from the same server response.
 * onViewCreated starts the spinner and calls loadPgcDetail. On success, loadPgcDetail picks the
 * PGC or user model, fills the header through bindUserInfo and updateInfoText, then passes the tab
 * info to setupTabs; onNetworkRecovered repeats the request. The fields model, isPgc and pgcId are
 * shared by the header binding, the click handlers and the page-view logging, so they only hold
 * loaded data after a successful response. A bus listener patches the header when the shown
 * profile is the logged-in user's own and that user edits it.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PGCDetailModel;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.UserGuide.Holder;
import com.brarofen.eyepetizer.ui.view.AvaterView;
import com.brarofen.eyepetizer.ui.view.ChatButton;
import com.brarofen.eyepetizer.ui.view.EditButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DateUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hands its own app bar, pager, tab strip and error stub to the tabbed list base through the
 * getter overrides, and overrides the base hooks for tab arguments, tab setup and app bar offset.
 */
public class PgcDetailTabFragment extends TabbedListFragment {
    static final String TAG = PgcDetailTabFragment.class.getSimpleName();
    static int DEFAULT_SIZE = 100;
    /**
     * Starts as the id from the arguments and is replaced by the loaded model's id on success; the
     * page-view log strings use it.
     */
    long pgcId;
    String userType;

    /**
     * True when the response carried PGC info and false when it fell back to user info; it decides
     * the share icon, which counters go into the info line and whether logs use pgcID or userID.
     */
    boolean isPgc;
    /**
     * Null until the first successful load, so every handler that reads it must run after
     * bindUserInfo.
     */
    PGCInfoModel model;
    TabInfo.Tab currentTab;
    private TabInfo tabInfo;

    @BindView(R.id.info_edit) EditButton infoEdit;
    @BindView(R.id.user_info_tips) TextView userInfoTips;
    @BindView(R.id.leftIcon) ImageView leftIcon;
    @BindView(R.id.shareIcon) ImageView shareIcon;
    @BindView(R.id.moreIcon) ImageView moreIcon;
    @BindView(R.id.actionFollow) FollowButton actionFollow;
    @BindView(R.id.actionChat) ChatButton actionChat;

    @BindView(R.id.titleContainer) RelativeLayout titleContainer;
    @BindView(R.id.nameTextView) TextView nameTextView;
    @BindView(R.id.avatarView) AvaterView avatarView;
    @BindView(R.id.detailTxt) TextView detailTxt;
    @BindView(R.id.actionExpand) ImageView actionExpand;
    @BindView(R.id.videoCntTxt) TextView videoCntTxt;
    @BindView(R.id.videoCountView) View videoCountView;
    @BindView(R.id.authorLine) View authorLine;
    @BindView(R.id.followCountTxt) CustomFontTextView followCountTxt;
    @BindView(R.id.fansCountTxt) CustomFontTextView fansCountTxt;
    @BindView(R.id.coverImg) EyepetizerSimpleDraweeView coverImg;
    @BindView(R.id.headerContainer) View headerContainer;
    @BindView(R.id.progress) EyeLoadingView progress;
    @BindView(R.id.network_error_view_stub) @Nullable ViewStub networkErrorViewStub;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
    @BindView(R.id.slidingTabLayout) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.rl_sliding_tab) RelativeLayout rlSlidingTab;
    @BindView(R.id.rl_desc) RelativeLayout rlDesc;
    @BindView(R.id.viewPager) CustomViewPager viewPager;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.tv_madel) CustomFontTextView tvMadel;

    /**
     * Counts taps on the name; it goes back to zero when the tenth tap copies the id.
     */
    private int clickCount;

    ShareBean.ShareInfo.DataBean shareData;

    /**
     * Copies every editable field from the event's model into the displayed model, then redraws
     * the header views that show those fields.
     */
    private RxBus.EventListener2 profileListener = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            // 102: 用户资料更新事件
            if(102 == event.getCode()){
                PGCInfoModel _pgcInfoModel = (PGCInfoModel)event.getData();
                // Drops events that arrive before the first load, and events for a profile other
                // than the logged-in user's; the ids are compared as strings.
                if(model == null) return;
                if(!String.valueOf(model.getId()).equals(AccountManager2.getInstance().getUserId())) return;
                //以防万一，所有可编辑的榜单项全部更新
                model.setIcon(_pgcInfoModel.getIcon());
                model.setName(_pgcInfoModel.getName());
                model.setCover(_pgcInfoModel.getCover());
                model.setDescription(_pgcInfoModel.getDescription());
                model.setGender(_pgcInfoModel.getGender());
                model.setBirthday(_pgcInfoModel.getBirthday());
                model.setCountry(_pgcInfoModel.getCountry());
                model.setCity(_pgcInfoModel.getCity());
                model.setUniversity(_pgcInfoModel.getUniversity());
                model.setJob(_pgcInfoModel.getJob());
                //更新参观者看到的数据
                avatarView.setAvaterUrl(model.getIcon());
                nameTextView.setText(model.getName());
                titleTextView.setText(model.getName());
                // An empty new description leaves the old text and its visibility as they are.
                if(!TextUtils.isEmpty(model.getDescription())) {
                    detailTxt.setText(model.getDescription());
                    rlDesc.setVisibility(View.VISIBLE);
                }
                // Rebuilds the info line, because location, job, gender and birthday may all have
                // changed.
                updateInfoText(model);
                ImageLoader.loadAnimatedImage(coverImg, model.getCover(), false);
            }
        }
    };

    /**
     * Builds two lines: personal facts joined by " / ", then tag and counters joined by " · ". For
     * example, with city Beijing, job Engineer and no gender, birthday or tag, the first part is
     * "Beijing / Engineer / " (21 chars), so no registration date is added, and it ends as
     * "Beijing / Engineer" plus a newline.
     */
    private void updateInfoText(PGCInfoModel mdl) {
        StringBuilder infoBuilder = new StringBuilder();
        // The city wins over the country, but only when a country is set; a city with no country
        // adds nothing.
        if (!TextUtils.isEmpty(mdl.getCountry())) {
            if (!TextUtils.isEmpty(mdl.getCity()))
                infoBuilder.append(mdl.getCity());
            else
                infoBuilder.append(mdl.getCountry());
            infoBuilder.append(" / ");
        }

        if (!TextUtils.isEmpty(mdl.getUniversity()) || !TextUtils.isEmpty(mdl.getJob())) {
            // The university is shown when there is no job, or when the job is exactly 学生; any
            // other job replaces the university.
            if (!TextUtils.isEmpty(mdl.getUniversity()) && TextUtils.isEmpty(mdl.getJob())) {
                infoBuilder.append(mdl.getUniversity());
            } else if(!TextUtils.isEmpty(mdl.getUniversity()) && !TextUtils.isEmpty(mdl.getJob()) && "学生".equals(mdl.getJob())){
                infoBuilder.append(mdl.getUniversity());
            } else {
                infoBuilder.append(mdl.getJob());
            }
            infoBuilder.append(" / ");
        }

        // Any non-empty gender other than "male" or 男 is shown as female.
        if (!TextUtils.isEmpty(model.getGender())) {
            String gender = getString(R.string.user_gender_female);
            if ("male".equals(model.getGender()) || "男".equals(model.getGender())) {
                gender = getString(R.string.user_gender_male);
            }
            infoBuilder.append(gender);
            infoBuilder.append(" / ");
        }
        // A birthday of 0 means unset; otherwise the zodiac sign is shown, not the date.
        if (model.getBirthday() != 0) {
            infoBuilder.append(DateUtils.getZodiacSign(model.getBirthday()));
            infoBuilder.append(" / ");
        }
        // The registration date fills in only a short line: "Japan / " is 8 chars, below 15, so it
        // becomes "Japan / <date> 注册" when a positive registration time exists.
        if (TextUtils.isEmpty(infoBuilder.toString()) || infoBuilder.toString().length() < 15) {
            if (mdl.getRegistDate() > 0)
                infoBuilder.append(TextFormatUtils.formatDateLog(new Date(mdl.getRegistDate())) + " 注册");
        }
        // Strips only the final " / " so that no separator dangles at the end of the line.
        if (infoBuilder.toString().endsWith(" / ")) {
            infoBuilder.delete(infoBuilder.lastIndexOf(" / "), infoBuilder.length());
        }

        // The newline is added only when the first line has content, so a profile with no personal
        // facts starts directly with the tag and counters.
        if (infoBuilder.length() > 0) {
            infoBuilder.append("\n");
        }
        String tagNameExport = mdl.getTagNameExport();
        if (!TextUtils.isEmpty(tagNameExport)) {
            infoBuilder.append(tagNameExport);
            infoBuilder.append(" · ");
        }

        // PGC profiles show the share icon and the collect and share counts; user profiles hide
        // the icon, show approved and chosen work counts, and request share info by the model id
        // on an IO thread, with the result delivered on the main thread.
        if (isPgc) {
            // PGC 创作者
            CommonUtils.showView(shareIcon);
            if (mdl.getCollectCount() > 0) {
                infoBuilder.append(getString(R.string.author_collect_cnt, mdl.getCollectCount()));
                infoBuilder.append(" · ");
            }
            if (mdl.getShareCount() != 0) {
                infoBuilder.append(getString(R.string.author_share_cnt, mdl.getShareCount()));
            }
        } else {
            // UGC 个人用户
            CommonUtils.hideView(shareIcon);
            // Zero counts are skipped, so a user with no approved or chosen works gets no counter
            // text at all.
            if (mdl.getWorksRecCount() != 0) {
                infoBuilder.append(getString(R.string.author_works_approved_cnt, mdl.getWorksRecCount()));
                infoBuilder.append(" · ");
            }
            if (mdl.getWorksSelectedCount() != 0) {
                infoBuilder.append(getString(R.string.author_works_chosen_cnt, mdl.getWorksSelectedCount()));
            }

            // 单独请求分享信息
            ApiManager.getGlobalShareApi().personalCenterShareInfo("" + model.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PgcDetailShareSubscriber(this));
        }
        // A trailing " · " stays when only the tag was added, or when the last counter is zero;
        // this removes it.
        if (infoBuilder.toString().endsWith(" · ")) {
            infoBuilder.delete(infoBuilder.lastIndexOf(" · "), infoBuilder.length());
        }
        userInfoTips.setText(infoBuilder.toString());
    }

    @Override
    public void onNetworkRecovered() {
        loadPgcDetail();
    }

    @Override
    AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    ViewStub getEmptyStub() {
        return networkErrorViewStub;
    }

    @Override
    SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    @Override
    public CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onTabArguments(Bundle tabArgs) {
        // Reads the id and user type that the first detail request sends.
        pgcId = tabArgs.getLong("argu_id");
        userType = tabArgs.getString("argu_user_type");
        // Hidden until a profile loads; bindUserInfo shows it, and updateInfoText then decides its
        // final state.
        CommonUtils.hideView(shareIcon);
    }

    @Override
    protected void setupTabs(TabInfo tabInfo) {
        // A response without tab info builds no pager.
        if (tabInfo != null) {
            // The base setup runs only for non-null tab info, so a response without tabs builds no
            // pager.
            super.setupTabs(tabInfo);
        }
        // The strip appears only with two or more tabs; a single tab is shown without it.
        if (tabInfo != null && tabInfo.getTabList() != null && tabInfo.getTabList().size() > 1) {
            rlSlidingTab.setVisibility(View.VISIBLE);
        } else {
            rlSlidingTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAppBarOffset(float ratio, int verticalOffset) {
        // Icons switch from white to black once the header is half collapsed; at ratio 0.5 they
        // are already black.
        leftIcon.setImageResource(ratio < 0.5 ? R.drawable.white_back : R.drawable.black_back);
        shareIcon.setImageResource(ratio < 0.5 ? R.drawable.white_share : R.drawable.black_share);
        moreIcon.setImageResource(ratio < 0.5 ? R.drawable.white_more : R.drawable.black_more);
        // Below 0.1 the bar is fully transparent; from there the alpha follows the ratio, so 0.4
        // gives alpha (int)(255*0.4) = 102 over a near-white color.
        if (ratio < 0.1f) {
            rlTitleBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rlTitleBar.setBackgroundColor(Color.argb(((int) (255 * ratio)), 250, 250, 250));
        }
        titleContainer.setAlpha(ratio);
        // The tab strip gets a solid background only when the header is fully collapsed (ratio 1).
        slidingTabLayout.setBackgroundColor(ratio >= 1 ? getResources().getColor(R.color.bg_white) : getResources().getColor(R.color.transparent));
    }

    public TabInfo.Tab getTab(int i) {
        // Returns null for a missing list or an index out of range, for example -1 or size, so
        // callers need no bounds checks of their own.
        if (tabInfo != null && tabInfo.getTabList() != null && i >= 0 && i < tabInfo.getTabList().size()) {
            return tabInfo.getTabList().get(i);
        }
        return null;
    }

    void loadPgcDetail() {
        // Fetches profile info and tab info in one call; work runs on an IO thread and callbacks
        // arrive on the main thread.
        ApiManager.getPgcApi().queryInfoAndTab(pgcId, userType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Any error shows the placeholder, from which onNetworkRecovered can
                        // retry.
                        showPlaceholder();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        PGCDetailModel pgcDetail = (PGCDetailModel) data;
                        hidePlaceholder();
                        // The PGC info decides the profile kind; without it the user info is used,
                        // so at least one of the two is expected in the response.
                        isPgc = pgcDetail.getPgcInfo() != null;
                        model = pgcDetail.getPgcInfo() != null ? pgcDetail.getPgcInfo() : pgcDetail.getUserInfo();
                        // Overwrites the argument id with the server's id before binding and
                        // logging use it.
                        pgcId = model.getId();
                        bindUserInfo();
                        // Stored before setupTabs so that getTab can look up the default tab just
                        // below.
                        tabInfo = pgcDetail.getTabInfo();
                        setupTabs(pgcDetail.getTabInfo());
                        TabInfo.Tab defaultTab = tabInfo != null ? getTab(tabInfo.getDefaultIdx()) : null;
                        // Without a valid default tab no page view is logged.
                        if (defaultTab == null) {
                            return;
                        }
                        if (isPgc) {
                            ManagerUtils.logEvent("profile?pgcID=" + pgcId + "&title=" + defaultTab.getName());
                        } else {
                            ManagerUtils.logEvent("profile?userID=" + pgcId + "&title=" + defaultTab.getName());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the spinner that onViewCreated started, once the stream completes.
                        progress.stopLoading();
                    }
                });
    }

    void bindUserInfo() {
        // The more icon is offered only on PGC profiles that are not the viewer's own.
        moreIcon.setVisibility(isPgc && !model.isSelf() ? View.VISIBLE : View.GONE);
        // Made visible here, but updateInfoText runs later and hides it again for user profiles,
        // so that call order must stay.
        shareIcon.setVisibility(View.VISIBLE);
        headerContainer.setVisibility(View.VISIBLE);
        avatarView.setAvaterUrl(model.getIcon());
        avatarView.setIsAuthor(isPgc);
        avatarView.setIsSuper(model.isExpert());
        nameTextView.setText(model.getName());
        titleTextView.setText(model.getName());
        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 连续点击名字 10 次复制用户 ID
                clickCount++;
                // The tenth tap copies the model id as plain text and shows a toast; taps while
                // the fragment has no activity are still counted.
                if (clickCount == 10 && getActivity() != null) {
                    clickCount = 0;
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 新建一个"剪贴数据集"对象
                    ClipData clip = ClipData.newPlainText("UID", model.getId() + "");
                    // 将创建的"剪贴数据集"设置为系统剪贴板的当前数据集
                    clipboard.setPrimaryClip(clip);
                    CommonUtils.showToast("已复制");
                }
            }
        });

        if (!TextUtils.isEmpty(model.getDescription())) {
            detailTxt.setText(model.getDescription());
            rlDesc.setVisibility(View.VISIBLE);
        }
        // Follow count shows how many the profile follows; fans count shows the model's follower
        // count.
        videoCntTxt.setText(String.valueOf(model.getVideoCount()));
        followCountTxt.setText(String.valueOf(model.getMyFollowCount()));
        fansCountTxt.setText(String.valueOf(model.getFollowCount()));

        updateInfoText(model);
        // On one's own profile, follow and chat give way to the edit button.
        if (model.isSelf()) {
            actionFollow.setVisibility(View.GONE);
            actionChat.setVisibility(View.GONE);
            infoEdit.setVisibility(View.VISIBLE);
            infoEdit.bind();
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            infoEdit.setVisibility(View.INVISIBLE);
            actionFollow.setFollow(model.getFollow());
            actionChat.setVisibility(View.VISIBLE);

            actionChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        AccountHelper.showLoginDialog(getActivity(), -1);
                        return;
                    }

                    // Chatting with oneself is refused by comparing the logged-in id with the
                    // model id as a string.
                    if (AccountManager2.getInstance().getUserId().equals(new StringBuilder().append(model.getId()).toString())) {
                        CommonUtils.showToast("不能和自己私信");
                        return;
                    }
                    // With no private message link the tap does nothing; with one, the click is
                    // logged and the link opened.
                    if (!TextUtils.isEmpty(model.getPrivateMessageActionUrl())) {
                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,SensorsLogConst.ClickAction.OPEN,"私信",model.getPrivateMessageActionUrl());
                        DeepLinkHandler.openLink(getActivity(), model.getPrivateMessageActionUrl());
                    }
                }
            });
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openAvatar(getActivity(), model.getIcon());
            }
        });

        // The compact title starts hidden; onAppBarOffset raises its alpha as the header
        // collapses.
        titleContainer.setAlpha(0);
        ImageLoader.loadAnimatedImage(coverImg, model.getCover(), false);

        // The medal count is written only when it is not negative; otherwise the view keeps its
        // layout text.
        if (model.getMedalsNum() >= 0) {
            tvMadel.setText("" + model.getMedalsNum());
        }
        tvMadel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap and opens the model's medals link.
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, "主题徽章", model.getMedalsActionUrl());
                DeepLinkHandler.openLink(getActivity(), model.getMedalsActionUrl());
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.profile_tab_fragment, container, false);
        // Binds every @BindView field to the inflated layout; the hooks above rely on these views
        // being set.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the profile listener added in onViewCreated.
        RxBus.getInstance().removeListener(profileListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page view on each start, but only once a current tab is known, with the same key
        // format as the load path.
        if (currentTab != null) {
            if (isPgc) {
                ManagerUtils.logEvent("profile?pgcID=" + pgcId + "&title=" + currentTab.getName());
            } else {
                ManagerUtils.logEvent("profile?userID=" + pgcId + "&title=" + currentTab.getName());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager();
        Holder.getInstance();
        // Paired with stopLoading in the request's onCompleted.
        progress.startLoading();
        if (viewPager != null) {
            // Tab changes are reported to a listener that holds this fragment.
            viewPager.addOnPageChangeListener(new PgcTabPageChangeListener(this));
        }
        // The request starts before the bus listener is added, and the listener ignores events
        // while model is still null.
        loadPgcDetail();
        RxBus.getInstance().subscribeWithLifecycle(this, profileListener);
    }
}
