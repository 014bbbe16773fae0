/*
 * Runs the app's main screen: a bottom tab bar that switches between page fragments, plus a
 * start-page video layer, an animated interaction ad and a full-screen interactive ad dialog.
 * onViewCreated builds the tab bar, selects page 0 and then passes the launching intent to
 * handleIntent. handleIntent may move to another page or start the publish flow, and otherwise
 * calls loadStartPage, which either plays the landing video or goes straight to the interaction
 * animation and config loading. Page indices used by selectTab (0 home, 1 community, 2 discover, 3
 * profile) differ from bottom tab positions, where publish sits at position 2, so syncBottomTab
 * converts between them. The listeners that onViewCreated registers with ConfigsManager,
 * AccountManager2 and UploadManager2 are removed in onDestroy.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.eyepetizer.aplayer.APlayer;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.base.R;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.develop.FloatWindowService;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.helper.MarketGradeGuide;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.UpdateController;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.model.SettingsHolder;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;
import com.brarofen.eyepetizer.ui.activity.AccountActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment;
import com.brarofen.eyepetizer.ui.view.FullScrreenDialog;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.widget.StaticResourceManager;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.discover.DiscoverFragment;
import com.brarofen.eyepetizercard.instation.CommunityFragment2;
import com.brarofen.eyepetizercard.home.HomeFragment;
import com.brarofen.eyepetizercard.landing.LandingVideoFragment;
import com.brarofen.eyepetizercard.mine.MineFragmentCallback;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Size;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.mainbottomtab.BottomTab;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends NetworkAwareFragment {

    private FrameLayout contentContainer;
    /**
     * Holds the landing video fragment added by loadStartPage; its visibility is what
     * isLandingVisible reports.
     */
    FrameLayout videoAdContainer;
    /**
     * Its tag becomes Boolean.TRUE once showInteractionAd has started the animation, and that tag
     * stops the animation from running a second time.
     */
    LottieAnimationView interactionAnimView;
    BottomTab bottomTab;

    /**
     * Registered with UploadManager2 in onViewCreated and removed again in onDestroy.
     */
    private UploadView uploadView;

    private final UpdateController versionManager = new UpdateController();

    /**
     * Volatile because it is written inside the ThreadHelper.execute task and in dialog callbacks
     * posted to the main thread, and runDeferredInit's task reads it.
     */
    private volatile boolean marketGuideShowing;
    boolean adShowing;

    /**
     * Set to true on the first onResume; later resumes leave it unchanged.
     */
    private boolean firstResumeDone;

    /**
     * Created on the first selectTab call. onViewCreated calls selectTab(0) before anything else
     * uses this field, so the account listener's remove call finds it non-null.
     */
    private FragmentPagerHelper fragmentSwitcher;

    /**
     * Kept in a field so that onDestroy can remove this exact instance from ConfigsManager.
     */
    private ConfigsManager.NoticeListener configsListener;

    /**
     * Kept in a field so that onDestroy can remove this exact instance from AccountManager2.
     */
    private AccountListenerAdapter accountListener;

    /**
     * The page now shown. It is null until the first selectTab, and back handling and
     * refreshUserInfo read it.
     */
    Fragment currentFragment;

    /**
     * Each page is created on its first selection and then only hidden and shown again.
     * mineFragment is the exception: it is removed and set to null when the account changes.
     */
    private HomeFragment homeFragment;
    private CommunityFragment2 communityFragment;
    private DiscoverFragment discoverFragment;
    private MineFragmentCallback mineFragment;

    /**
     * Player from the most recent interactive ad dialog; each new dialog replaces it, and onResume
     * and onAdCoverClicked act on it.
     */
    APlayer videoPlayer;

    /**
     * Page index of the last selectTab call that got past the login check. It starts at -1, so the
     * first selectTab(0) is never skipped as a reselection.
     */
    int currentTabIndex = -1;


    /**
     * One pair of icon resources per bottom tab position. onViewCreated replaces this table with
     * two rows in teens mode and five rows otherwise.
     */
    private int[][] tabResIds = new int[][]{
            new int[]{2131755081, 2131755082},
            new int[]{2131755087, 2131755088},
            new int[]{2131755086, 2131755086},
            new int[]{2131755079, 2131755080},
            new int[]{2131755084, 2131755085}
    };


    /**
     * One label per bottom tab position, in the same order as the five-row icon table, with
     * publish at index 2.
     */
    private final String[] tabLabels = new String[]{"首页", "社区", "发布", "发现", "我的"};

    /**
     * Starts the interaction animation only once per view. If the tag is already TRUE, nothing
     * happens and finishCallback is not run. If a Lottie URL is set and the ad type is
     * "x_shaped_interaction_ad", the animation plays and HideViewAnimatorListener receives
     * finishCallback. In every other case the view is hidden and finishCallback runs at once.
     */
    final void showInteractionAd() {
        FragmentRefreshCallback finishCallback = new FragmentRefreshCallback(this);
        Object tag = interactionAnimView.getTag();
        if (!(tag instanceof Boolean) || !(Boolean) tag) {
            String lottieUrl = SettingsHolder.getInstance().label;
            if (!TextUtil.isEmpty(lottieUrl) && "x_shaped_interaction_ad".equals(VideoLinkageController.getInteractionAdType())) {
                // The tag is set before playback starts, so a later call from loadStartPage or the
                // landing flow does not restart the animation.
                interactionAnimView.setTag(Boolean.TRUE);
                interactionAnimView.setVisibility(View.VISIBLE);
                interactionAnimView.setAnimationFromUrl(lottieUrl);
                // On API 28 and below the animation is drawn in software render mode.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    interactionAnimView.setRenderMode(RenderMode.SOFTWARE);
                }
                interactionAnimView.addAnimatorListener(new HideViewAnimatorListener(this, finishCallback));
                interactionAnimView.playAnimation();
            } else {
                interactionAnimView.setVisibility(View.GONE);
                finishCallback.execute();
            }
        }
    }

    /**
     * Fetches the editable user info for the current user id. AccountManager2 is updated only when
     * the response has code 0, a result and a validate_label whose isValidate is true. In that
     * case it stores the avatar URL (an empty string when there is no avatar), the converted
     * account bean and the nickname. Errors go only to FastSubscriber's own handler.
     */
    private void refreshUserInfo() {
        ApiManager.getPersonInfoApi().getEditUserInfo(AccountManager2.getInstance().getUserId())
                .subscribe(new FastSubscriber<PersonInfoBean>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }

                    @Override
                    public void onSuccess(NetResult<PersonInfoBean> result) {
                        super.onSuccess(result);
                        if (result != null && result.getCode() == 0 && result.getResult() != null) {
                            PersonInfoBean info = result.getResult();
                            if (info != null) {
                                PersonInfoBean.ValidateLabel validateLabel = info.validate_label;
                                if (validateLabel != null && validateLabel.isValidate) {
                                    AccountManager2 accountManager = AccountManager2.getInstance();
                                    Metro.ImgInfo avatar = info.avatar;
                                    accountManager.setAvatarUrl(avatar != null ? avatar.url : "");
                                    AccountBean accountBean = info.covertAccountBean();
                                    if (accountBean != null) {
                                        AccountManager2.getInstance().updateAccount(accountBean);
                                    }
                                    AccountManager2.getInstance().setNickname(info.nick);
                                    // currentFragment is checked when the response arrives, so if
                                    // the user has already moved to another page the profile page
                                    // is not notified.
                                    if (currentFragment instanceof MineFragmentCallback) {
                                        ((MineFragmentCallback) currentFragment).onUserInfoUpdated();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests the configs with a ConfigsResponseCallback bound to the given fragment; the guide
     * dialog's callbacks use this.
     */
    static void loadConfigs(MainFragment fragment) {
        ConfigsManager.getInstance().loadConfigs(new ConfigsResponseCallback(fragment, ConfigsBean.class));
    }

    /**
     * Builds and shows the full-screen interactive ad. It first records the ad as shown, turns
     * linkage on and logs the impression, then binds the dialog's views and click handlers. With a
     * videoUrl it starts the player; without one it shows the image version. The dialog closes
     * itself after getShowDuration seconds.
     */
    static void showInteractiveAd(MainFragment fragment, DialogInteractiveModalAd ad, String videoUrl) {
        ManagerUtils.saveShownInteractiveAd(ad);
        // Mutable holders, because the post lambda fills them in only after layout, while the
        // player listener created below must read the values that were set.
        AtomicInteger cardHeight = new AtomicInteger();
        AtomicInteger cardWidth = new AtomicInteger();
        VideoLinkageController.onLinkageChanged(true);
        JSONObject properties = new JSONObject();
        try {
            properties.put("task_name", ad.getModalId());
            properties.put("task_action", "interactive_ad_page_show");
            SensorsLogManager.getInstance().trackTask(SensorsLogConst.Tasks.INTERACTIVE_ADVERTISE, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ad.getTrackingData() != null) {
            AdTrackerHelper.getInstance().trackConfigViews(ad.getTrackingData().show);
        }
        // The same AnimatorSet goes to the player listener and to the dismiss listener, so both
        // work on one set.
        AnimatorSet animatorSet = new AnimatorSet();
        View view = LayoutInflater.from(fragment.getActivity()).inflate(2131624682, null);
        RelativeLayout rootLayout = (RelativeLayout) view.findViewById(2131430107);
        CardView cardView = (CardView) view.findViewById(2131427732);
        // Stored on the fragment so that onResume and onAdCoverClicked can reach the player of the
        // latest dialog.
        fragment.videoPlayer = (APlayer) view.findViewById(2131427489);
        ImageView adImage = (ImageView) view.findViewById(2131430055);
        ImageLoader.loadAnimatedImage(adImage, ad.getInteraction().getImageUrl(), false);
        ImageView coverImage = (ImageView) view.findViewById(2131427487);
        ImageLoader.loadAnimatedImage(coverImage, ad.getInteraction().getImageUrl(), false);
        ImageView iconView = (ImageView) view.findViewById(2131428693);
        View coverMask = view.findViewById(2131428597);
        TextView adTag = (TextView) view.findViewById(2131429401);
        // The ad tag is only ever made visible here; otherwise it keeps its visibility from the
        // layout.
        if (ad.isShowAdTag()) {
            adTag.setVisibility(View.VISIBLE);
        }
        Dialog dialog = new FullScrreenDialog(fragment.getActivity(), view);
        // Posted, so the card is sized only once the view has been attached and a screen width can
        // be applied.
        view.post(() -> resizeAdCard(ad, cardWidth, cardView, cardHeight));
        fragment.videoPlayer.setOnClickListener(clicked -> onAdPlayerClicked(ad, dialog, clicked));
        dialog.show();
        dialog.setOnDismissListener(new DialogDismissListener(fragment, animatorSet));
        view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_in));
        // Automatic close after the ad's duration in seconds, for example 8 gives 8000 ms. The
        // long multiplication keeps large durations from overflowing int. The isShowing check
        // skips dialogs the user has already closed.
        view.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, ad.getShowDuration() * 1000L);
        ((ImageView) view.findViewById(2131427795)).setOnClickListener(new CloseDialogClickListener(fragment, dialog, ad));
        TextView actionButton = (TextView) view.findViewById(2131427709);
        // The action button gets a click handler only when there is at least one button entry, and
        // it is hidden when the first entry has null or empty text.
        if (ad.getInteraction().getButtonList() != null && ad.getInteraction().getButtonList().size() > 0) {
            actionButton.setOnClickListener(new InteractiveAdClickListener(fragment, ad, dialog));
            if (ad.getInteraction().getButtonList().get(0).getText() == null
                    || ad.getInteraction().getButtonList().get(0).getText().isEmpty()) {
                actionButton.setVisibility(View.GONE);
            }
        }
        iconView.setOnClickListener(new SoundToggleClickListener(fragment, ad, iconView));
        adImage.setOnClickListener(clicked -> onAdImageClicked(ad, dialog, clicked));
        coverImage.setOnClickListener(clicked -> fragment.onAdCoverClicked(ad, coverMask, coverImage, clicked));
        // With no video URL, the image, mask and action button are shown only when isShowImage is
        // true, and the button takes the first entry's text. When isShowImage is false, none of
        // them are changed here.
        if (videoUrl == null) {
            if (ad.isShowImage()) {
                adImage.setVisibility(View.VISIBLE);
                coverMask.setVisibility(View.VISIBLE);
                if (ad.getInteraction().getButtonList() != null && ad.getInteraction().getButtonList().size() > 0) {
                    if (ad.getInteraction().getButtonList().get(0).getText() != null
                            && !ad.getInteraction().getButtonList().get(0).getText().isEmpty()) {
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText(ad.getInteraction().getButtonList().get(0).getText());
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }
        } else {
            // In video mode all the views, the size holders and the shared animator set are handed
            // to the player listener before playback starts.
            fragment.videoPlayer.setPlayerListener(new InteractiveAdPlayerListener(fragment, adImage, coverImage, ad,
                    iconView, coverMask, actionButton, dialog, cardHeight, cardWidth, animatorSet));
            fragment.videoPlayer.setDataSource(videoUrl);
            fragment.videoPlayer.start();
        }
    }

    /**
     * Refreshes the home page only when it is the page now shown; with no page or another page
     * shown, nothing happens.
     */
    static void refreshHomeIfShown(MainFragment fragment) {
        Fragment current = fragment.currentFragment;
        if (current != null) {
            HomeFragment home = fragment.homeFragment;
            if (current == home) {
                home.refreshCurrent();
            }
        }
    }

    /**
     * Sends the same ConfigsResponseCallback request as loadConfigs.
     */
    static void reloadConfigs(MainFragment fragment) {
        ConfigsManager.getInstance().loadConfigs(new ConfigsResponseCallback(fragment, ConfigsBean.class));
    }

    /**
     * 0 - Home
     * 1 - Community (user profile in teens mode)
     * 2 - Discover
     * 3 - User profile
     */
    final void selectTab(int index) {
        // Choosing the page that is already shown returns at once, so nothing is hidden or shown
        // again and the profile info is not refreshed again.
        if (currentTabIndex == index && currentFragment != null) return;
        // The profile page, and community in teens mode, require login. When logged out,
        // AccountActivity starts with request code 1001, which is the code onActivityResult uses
        // to select the page after RESULT_OK. The method then returns without changing
        // currentTabIndex or the shown page.
        if ((index == 3
        || (index == 1 && TeensModeUtils.teensModeEnabled))//青少年模式下 社区也要登录才能跳转
        && !AccountManager2.getInstance().isLoggedIn()) {

            Activity activity = getActivity();
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.putExtra("bind_phone", false);
            activity.startActivityForResult(intent, 1001);
            return;
        }
        // The index is recorded before the switch, so a repeat call with the same index returns
        // early from then on.
        currentTabIndex = index;
        if (fragmentSwitcher == null) {
            fragmentSwitcher = FragmentPagerHelper.create(getActivity());
        }
        // The previous page is hidden rather than removed, so it keeps its state for the next
        // visit.
        if (currentFragment != null) {
            fragmentSwitcher.hide(currentFragment);
        }

        // The bar is made visible on every switch, which undoes any hiding done earlier through
        // setBottomTabVisible by the discover page.
        bottomTab.setVisibility(View.VISIBLE);

        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentSwitcher.add(homeFragment, R.id.content);
                }

                fragmentSwitcher.show(homeFragment);
                currentFragment = homeFragment;

                break;
            // The uid argument is fixed when the page is created. Because the account listener
            // removes this page, the next visit builds it again with the current uid.
            case 3:
                if (mineFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", AccountManager2.getInstance().getUserId());
                    bundle.putBoolean("isMainTab", true);

                    mineFragment = new MineFragmentCallback();
                    mineFragment.setArguments(bundle);
                    fragmentSwitcher.add(mineFragment, R.id.content);
                }
                fragmentSwitcher.show(mineFragment);
                currentFragment = mineFragment;

                // The profile info is fetched again on every visit, because the early return above
                // skips reselection.
                refreshUserInfo();//每次进我的页面刷新用户上传认证个人信息

                break;
            case 1:
                // In teens mode position 1 is the profile tab, and it shares the same mineFragment
                // instance as case 3.
                if (TeensModeUtils.teensModeEnabled) {// 青少年模式下点击我的tab
                    if (mineFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", AccountManager2.getInstance().getUserId());
                        bundle.putBoolean("isMainTab", true);

                        mineFragment = new MineFragmentCallback();
                        mineFragment.setArguments(bundle);
                        fragmentSwitcher.add(mineFragment, R.id.content);
                    }
                    fragmentSwitcher.show(mineFragment);
                    currentFragment = mineFragment;

                    refreshUserInfo();//每次进我的页面刷新用户上传认证个人信息
                } else {
                    if (communityFragment == null) {
                        communityFragment = new CommunityFragment2();
                        fragmentSwitcher.add(communityFragment, R.id.content);
                    }
                    fragmentSwitcher.show(communityFragment);
                    currentFragment = communityFragment;

                }
                break;
            case 2:
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    fragmentSwitcher.add(discoverFragment, R.id.content);
                    // Gives the discover page a way to show or hide the bottom bar; the listener
                    // is attached only once, when the page is created.
                    discoverFragment.setNavTabVisibleListener(this::setBottomTabVisible);
                }

                fragmentSwitcher.show(discoverFragment);
                currentFragment = discoverFragment;

                break;

        }
        // All the hide, add and show operations queued above take effect in this one commit.
        fragmentSwitcher.commit();

        // Tells MainActivity whether home is the page shown; this is skipped when the activity is
        // gone or finishing.
        if ((MainActivity) getActivity() != null && !((MainActivity) getActivity()).isFinishing()) {
            ((MainActivity) getActivity()).setHomeSelected(currentFragment instanceof HomeFragment);
        }
    }

    // Maps a page index to its bottom tab; the publish tab sits at position 2.
    private void syncBottomTab(int selectedTabIndex) {
        // Worked mapping: page 0 goes to position 0, page 1 to 1, page 2 (discover) to 3, page 3
        // (profile) to 4, and -1 (publish) to 2.
        switch (selectedTabIndex) {
            case -1:
                bottomTab.selectTab(2);
                break;
            default:
                if (selectedTabIndex >= 2) {
                    selectedTabIndex++;
                }
                bottomTab.selectTab(selectedTabIndex);
                break;
        }
    }


    /**
     * checkForUpdate is called only when isUpgradeAvailable reports true.
     */
    private void checkVersionUpdate() {
        if (versionManager.isUpgradeAvailable()) {
            versionManager.checkForUpdate(getActivity());
        }
    }

    /**
     * On a first launch with a cached start-page ad, this shows the video container and adds a
     * LandingVideoFragment to it. With no cached ad, or on a later launch, it goes straight to
     * showInteractionAd. loadAllConfigs is called on every path at the end.
     */
    private void loadStartPage(boolean isFirstLaunch) {
        if (isFirstLaunch) {
            // Clears anything an earlier start page left in the container before deciding again.
            videoAdContainer.removeAllViews();
            String videoAdInfo = AdCacheHelper.getStartPageAdCachedPath();
            // With no cached ad path, the container is hidden, the interaction ad runs and the
            // configs are requested at once.
            if (videoAdInfo == null || TextUtils.isEmpty(videoAdInfo)) {
                Log.i("cxtest", "videoAdInfo: null");
                videoAdContainer.setVisibility(View.GONE);
                showInteractionAd();

                ConfigsManager.getInstance().loadConfigs(new ConfigsResponseCallback(MainFragment.this, ConfigsBean.class));
            } else {
                videoAdContainer.setVisibility(View.VISIBLE);
                ConfigsBean configs = ConfigsManager.getConfigs();

                Log.i("cxtest", "linkage scroll");
                // The home page is handed the ad card id as a pending video id only when the id is
                // positive, for example 123 becomes "123". The home page must already exist, which
                // it does after onViewCreated's selectTab(0).
                if (homeFragment != null) {
                    if (configs != null && configs.getStartPageAd() != null
                            && configs.getStartPageAd().getBody().getAdCardId() > 0) {
                        homeFragment.setPendingVideoId(configs.getStartPageAd().getBody().getAdCardId() + "");
                    }
                }

                // The helper is bound to this fragment, while selectTab's helper is created from
                // the activity.
                final FragmentPagerHelper helper = FragmentPagerHelper.createForFragment(this, true);
                final LandingVideoFragment landingVideoFragment = new LandingVideoFragment();
                if (configs != null && configs.getStartPageAd() != null) {
                    VideoLinkageController.onScrollPositionChanged(configs.getStartPageAd().getDuration());
                }
                landingVideoFragment.setFinishWhenCountdownEnds(true);
                landingVideoFragment.setFinishAction(new VideoLandingConsumer(this, landingVideoFragment));
                // When the linkage controller reports a zero width or height, the container fades
                // to 0 alpha over 200 ms. Otherwise an expand animator runs from the container's
                // width using the size's height and y.
                landingVideoFragment.setFinishListener(() -> {
                    Size size = VideoLinkageController
                            .getInstance().getVideoSize();
                    if (size.width == 0 || size.height == 0) {
                        CommonUtils.fadeTo(videoAdContainer, 0f, 200,
                                new MainPlayEndListener(MainFragment.this));
                    } else {
                        Animator animator = CommonUtils.createExpandAnimator(
                                videoAdContainer,
                                videoAdContainer.getWidth(), size.height, size.y);
                        animator.addListener(new LandingVideoAnimatorListener(this, landingVideoFragment));
                        animator.start();
                    }
                });
                // R.id.coverAdview_id is the id of videoAdContainer, so the landing fragment is
                // placed inside that container.
                helper.add(landingVideoFragment, R.id.coverAdview_id);
                helper.show(landingVideoFragment);
                helper.commit();
            }
        } else {
            showInteractionAd();
        }

        // Reached on every launch path. handleIntent's publish path returns before calling
        // loadStartPage, so that path never gets here.
        ConfigsManager.getInstance().loadAllConfigs();
    }

    /**
     * The card width is the screen width minus 30 dp, and the height is that width times the ad's
     * height/width ratio, clamped to the range 1 to 1.5. The fixed ratio below is used when either
     * dimension is not positive. For example, on a 1080 px screen with 30 dp equal to 90 px the
     * width is 990. An 800x600 (height x width) ad gives a ratio of 1.333 and a height of 1320,
     * and a 1200x600 ad is clamped to 1.5, giving 1485.
     */
    static void resizeAdCard(DialogInteractiveModalAd ad, AtomicInteger cardWidth, CardView cardView,
                             AtomicInteger cardHeight) {
        int width = ad.getWidth();
        int height = ad.getHeight();
        double ratio;
        if (width > 0 && height > 0) {
            ratio = Math.min(1.5, Math.max(1, (double) height / width));
        } else {
            ratio = 1.1979166666666667;
        }
        cardWidth.set(CommonUtils.getScreenWidth() - (int) ManagerUtils.dp2px(30.0F));
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = (int) (cardWidth.get() * ratio);
        // The height is also stored in the holder so the player listener can read it after this
        // post has run.
        cardHeight.set((int) (cardWidth.get() * ratio));
        layoutParams.width = cardWidth.get();
        cardView.setLayoutParams(layoutParams);
    }

    /**
     * Logs a redirect click and reports the click trackers. The deep link is opened and the dialog
     * closed only when the link is non-empty; without a link the dialog stays open.
     */
    static void onAdPlayerClicked(DialogInteractiveModalAd ad, Dialog dialog, View clicked) {
        TaskBaseInfo info = new TaskBaseInfo();
        info.setTaskName(String.valueOf(ad.getModalId()));
        info.setTaskAction("interactive_ad_page_show");
        // Logged with the first button's text, or with no text when the ad has no buttons.
        ManagerUtils.logClickWithTask(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT,
                ManagerUtils.isEmptyCollection(ad.getInteraction().getButtonList()) ? null
                        : ad.getInteraction().getButtonList().get(0).getText(), ad.getLink(), info);
        if (ad.getTrackingData() != null) {
            AdTrackerHelper.getInstance().trackConfigClicks(ad.getTrackingData().click);
        }
        if (ad.getLink() != null && !ad.getLink().isEmpty()) {
            if (ad.getLink() != null) {
                ad.getLink();
                DeepLinkHandler.open(EyepetizerApplication.getAppContext(), ad.getLink());
            }
            dialog.dismiss();
        }
    }

    /**
     * Reports the click trackers. When a link is present, it opens the link and logs a redirect
     * with the first button's text. The dialog is closed in every case, with or without a link.
     */
    static void onAdImageClicked(DialogInteractiveModalAd ad, Dialog dialog, View clicked) {
        if (ad.getTrackingData() != null) {
            AdTrackerHelper.getInstance().trackConfigClicks(ad.getTrackingData().click);
        }
        if (ad.getLink() != null) {
            ad.getLink();
            DeepLinkHandler.open(EyepetizerApplication.getAppContext(), ad.getLink());
            TaskBaseInfo info = new TaskBaseInfo();
            info.setTaskName(String.valueOf(ad.getModalId()));
            info.setTaskAction("interactive_ad_page_show");
            ManagerUtils.logClickWithTask(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT,
                    ManagerUtils.isEmptyCollection(ad.getInteraction().getButtonList()) ? null
                            : ad.getInteraction().getButtonList().get(0).getText(), ad.getLink(), info);
        }
        dialog.dismiss();
    }

    /**
     * Reports the interactive tracking list when it is not empty, then removes the mask and cover
     * and resumes the player. It relies on videoPlayer having been set by the showInteractiveAd
     * call that created this cover.
     */
    public void onAdCoverClicked(DialogInteractiveModalAd ad, View coverMask, ImageView coverImage, View clicked) {
        if (ad.getInteractiveAdTrack() != null && ad.getInteractiveAdTrack().size() > 0) {
            AdTrackerHelper.getInstance().trackClickList(ad.getInteractiveAdTrack());
        }
        coverMask.setVisibility(View.GONE);
        videoPlayer.resume();
        coverImage.setVisibility(View.GONE);
        TaskBaseInfo info = new TaskBaseInfo();
        info.setTaskName(String.valueOf(ad.getModalId()));
        info.setTaskAction("interactive_ad_page_show");
        ManagerUtils.logClickWithTask(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.RESUME, "播放",
                null, info);
    }

    /**
     * Only pages that extend BaseCardFragment can consume the back press; for any other page, or
     * when no page is shown, it returns false.
     */
    public boolean handleBackPressed() {
        Fragment fragment = currentFragment;
        if (fragment instanceof BaseCardFragment) {
            return ((BaseCardFragment) fragment).onBackPressed();
        }
        return false;
    }

    /**
     * Shows the notification guide at most once at a time. It needs a valid login, notifications
     * turned off and AppPrefs allowing the guide. All three dialog callbacks clear the flag,
     * request the configs again and mark the guide handled. The second button also opens the
     * notification settings with request code 2020. The last argument is true when the guide has
     * never been shown before.
     */
    void showMarketGradeGuide() {
        if (marketGuideShowing) {
            return;
        }
        if (AccountManager2.getInstance().isLoginValid()
                && !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()
                && AppPrefs.shouldShowGuideDialog()) {
            // Flagged before the post, so runDeferredInit's check right after this call sees it.
            marketGuideShowing = true;
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ImageHeaderDialog dialog = UiUtils.createImageHeaderDialog(
                            "http://static.example/upload/subscribe/android/image_market_grade_guide_header.png",
                            getString(2131952632), getString(2131952631),
                            getString(2131952910), view -> {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                                        SensorsLogConst.ClickAction.OPEN, getString(2131952910), null);
                                marketGuideShowing = false;
                                MainFragment.loadConfigs(MainFragment.this);
                                AppPrefs.onGuideDialogHandled();
                            }, getString(2131952281), view -> {
                                // The log uses the tapped view's text when the view is a TextView,
                                // and the default string otherwise.
                                String defaultText = getString(2131952281);
                                String buttonText = view instanceof TextView
                                        ? ((TextView) view).getText().toString() : defaultText;
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                                        SensorsLogConst.ClickAction.OPEN, buttonText, null);
                                AppPrefs.onGuideDialogHandled();
                                marketGuideShowing = false;
                                NotificationHelper.openNotificationSettings(getActivity(), 2020);
                                MainFragment.loadConfigs(MainFragment.this);
                            }, () -> {
                                marketGuideShowing = false;
                                MainFragment.loadConfigs(MainFragment.this);
                                AppPrefs.onGuideDialogHandled();
                            }, !AppPrefs.isGuideDialogShownBefore());
                    dialog.show(getActivity());
                }
            });
            // Recorded right after the dialog is posted, before it actually appears on the main
            // thread.
            ManagerUtils.recordGradeGuideShown();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2020) {
                if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                    AppPrefs.putBoolean("NOTIFICATION_ATTITUDE", true);
                    if (AppPrefs.shouldShowGuideDialog()) {
                        AppPrefs.onGuideDialogHandled();
                    }
                }
            } else if (requestCode == 1001) {
                if (TeensModeUtils.teensModeEnabled) {
                    selectTab(1);
                    syncBottomTab(1);
                } else {
                    selectTab(3);
                    syncBottomTab(3);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131624236, container, false);
    }


    @Override
    public void onDestroy() {
        // Undoes everything onViewCreated registered, resets the shared guide state and cancels
        // any download that is still running.
        MarketGradeGuide.resetGuideState();
        if (versionManager != null) {
            versionManager.cancelDownload();
        }

        UploadManager2.getInstance().removeView(uploadView);


        ConfigsManager.getInstance().removeNoticeListener(configsListener);
        AccountManager2.getInstance().removeAccountListener(accountListener);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

        // A player that is not playing is seeked one unit back and then to its saved position, so
        // it seeks again to where it stopped.
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            long position = videoPlayer.getPosition().current;
            videoPlayer.seekTo(position - 1);
            videoPlayer.seekTo(position);
        }

        // The floating window opens on each resume while FLOAT_WIN_SHOW is set; onStop stops its
        // service again.
        if (AppPrefs.getBoolean("FLOAT_WIN_SHOW", false)) {
            FloatWindowService.show(getActivity());
        }

        if (firstResumeDone) {
            return;
        } else {
            firstResumeDone = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns linkage off whenever the screen stops; showInteractiveAd turns it back on.
        VideoLinkageController.onLinkageChanged(false);
        final Context context = getActivity();
        // The running flag is cleared before stopService is called, so a later stop does not try
        // to stop the service again.
        if (FloatWindowService.running) {
            FloatWindowService.running = false;
            context.stopService(new Intent(context, FloatWindowService.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactionAnimView = (LottieAnimationView) view.findViewById(R.id.interactionAdview_id);
        videoAdContainer = (FrameLayout) view.findViewById(R.id.coverAdview_id);
        contentContainer = (FrameLayout) view.findViewById(R.id.content);
        bottomTab = (BottomTab) view.findViewById(R.id.nav);

        uploadView = view.findViewById(R.id.upload_view);
        UploadManager2.getInstance().addView(uploadView);

        // Teens mode keeps only the first and last rows of the full table, so position 1 becomes
        // the profile tab.
        if (TeensModeUtils.teensModeEnabled) {
            tabResIds = new int[][]{
                    new int[]{2131755081, 2131755082},
                    new int[]{2131755084, 2131755085},
            };
        } else {
            tabResIds = new int[][]{
                    new int[]{2131755081, 2131755082},
                    new int[]{2131755087, 2131755088},
                    new int[]{2131755086, 2131755086},
                    new int[]{2131755079, 2131755080},
                    new int[]{2131755084, 2131755085}
            };

        }
        // Icons are set before the tabs are created, and tab 0 is made the default.
        bottomTab.setIcons(tabResIds);
        bottomTab.createTabs();
        bottomTab.setDefaultTab(0);

        bottomTab.setBottomTabListener(new BottomTabClickListener(this));

        // Home is selected before the intent is handled. This creates fragmentSwitcher and shows a
        // page even when the intent then moves to another page.
        selectTab(0);

        handleIntent(getActivity().getIntent(), true);

        new StaticResourceManager().preloadResources();


        // The badge at position 1 belongs to community, so it is set only outside teens mode. It
        // shows when the community type is "point" with non-empty data, and it is cleared when the
        // setting or its community entry is null.
        configsListener = new ConfigsManager.NoticeListener() {

            @Override
            public void onNoticeSetting(CommonInitBean.NoticeSetting setting) {
                if (!TeensModeUtils.teensModeEnabled) {
                    if (setting != null && setting.community != null) {
                        bottomTab.setBadgeVisible(1, "point".equals(setting.community.type) && !TextUtils.isEmpty(setting.community.data));
                    } else {
                        bottomTab.setBadgeVisible(1, false);
                    }

                }
            }
        };
        ConfigsManager.getInstance().addNoticeListener(configsListener);
        // First load of the dynamic setting; the account listener below loads it again after a
        // login or an account change.
        ConfigsManager.getInstance().loadDynamicSetting(null);

        accountListener = new AccountListenerAdapter() {
            @Override
            public void onLoginSuccess(AccountBean accountBean) {
                ConfigsManager.getInstance().loadDynamicSetting(null);
            }

            @Override
            public void onAccountChanged(boolean userRequested) {
                ConfigsManager.getInstance().loadDynamicSetting(null);

                // After 200 ms on the main thread the bottom bar and the page move to position 0
                // and the profile page is removed. The next selection then builds it again with
                // the current uid.
                ThreadHelper.runOnMainThread(() -> {
                    ThreadHelper.postToMainDelayed(() -> {
                        syncBottomTab(0);
                        selectTab(0);

                        if (mineFragment != null) {
                            fragmentSwitcher.remove(mineFragment).commit();
                            mineFragment = null;
                        }
                    }, 200L);
                });

            }
        };
        AccountManager2.getInstance().addAccountListener(accountListener);
    }
    /**
     * Reads the intent's data URI. When its host is "homepage", the first substring match picks
     * the page, in the order community 1, publishWorks -1, discovery 2, my 3. For example, a
     * homepage URI containing "discovery" selects page 2. Any other host, or no match, keeps page
     * 0. A null or empty URI goes straight to loadStartPage.
     */
    public void handleIntent(Intent intentData, boolean isFirstLaunch) {
        Intent intent = intentData;
        Uri uri = intent.getData();
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            String host = uri.getHost();
            String uriStr = uri.toString();
            int tabIndex = 0;
            if ("homepage".equals(host)) {
                if (uriStr.contains("community")) {
                    tabIndex = 1;
                } else if (uriStr.contains("publishWorks")) {
                    tabIndex = -1;
                } else if (uriStr.contains("discovery")) {
                    tabIndex = 2;
                } else if (uriStr.contains("my")) {
                    tabIndex = 3;
                } else {
                    tabIndex = 0;
                }
            }

            if (tabIndex == -1) { //tabIndex=-1,一键发布到草稿箱，并弹出发布框
                String tagId = uri.getQueryParameter("tagId");
                String tagName = uri.getQueryParameter("tagName");
                // Without both query parameters no draft is written, but the publish flow below
                // still runs.
                if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
                    // A non-numeric tagId or a failed write ends up in the catch. In that case the
                    // saved_tag_draft flag for the user is not set.
                    try {
                        int tagID = Integer.parseInt(tagId);
                        BriefCardModel model = new BriefCardModel();
                        model.setId(tagID);
                        model.setTitle(tagName);
                        List<BriefCardModel> models = new ArrayList<>();
                        models.add(model);
                        StringBuilder stringBuilder = new StringBuilder();
                        Gson gson = EyepetizerApplication.getInstance().getGson();
                        // Each model's JSON is appended followed by ';'.
                        for (int i = 0; i < models.size(); i++) {
                            stringBuilder.append(gson.toJson(models.get(i)));
                            stringBuilder.append(";");
                        }
                        stringBuilder.substring(0, stringBuilder.length() - 1);
                        // The file sits in the parent of the app's files directory. An existing
                        // file is reused and overwritten from the start.
                        File file = new File(getActivity().getFilesDir().getParent() + "/" + "draft_tag.json");
                        boolean isReadyToWrite = false;
                        if (file.exists()) {
                            isReadyToWrite = true;
                        } else {
                            isReadyToWrite = file.createNewFile();
                        }

                        if (isReadyToWrite) {
                            FileOutputStream fos = new FileOutputStream(getActivity().getFilesDir().getParent() + "/" + "draft_tag.json");
                            fos.write(stringBuilder.toString().getBytes());
                            fos.close();
                            AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "true");
                        }
                    } catch (Exception e) {

                    }
                }
                // After 100 ms the publish click is logged and PublishHelper checks the login and
                // opens publishing. The return below skips loadStartPage on this path.
                ThreadHelper.postToMainDelayed(() -> {
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.PUBLISH, "publish", "");
                    PublishHelper.checkLoginAndPublish(getActivity(), null);
                }, 100L);
                return;
            } else {
                // The bar is updated before the page. A login-gated page that redirects to login
                // still leaves its bar tab highlighted.
                syncBottomTab(tabIndex);
                selectTab(tabIndex);
                //主页基础框架，从精选跳转
                if (uriStr.contains("homepage") && uriStr.contains("selected")) {
                    // For example, a URI containing both "community" and "selected" first switches
                    // to page 1 and then back to page 0, where the page_label is applied to the
                    // home page.
                    String selectedLabel = uri.getQueryParameter("page_label");
                    if (currentTabIndex != 0) {
                        syncBottomTab(0);
                        selectTab(0);
                    }
                    if (homeFragment != null) {
                        homeFragment.selectPageByLabel(selectedLabel);
                    }
                }
            }
        }
        loadStartPage(isFirstLaunch);
    }

    @Override
    public String pageUrl() {
        return super.pageUrl();
    }

    /**
     * True from the moment loadStartPage makes the landing container visible until something hides
     * it.
     */
    public boolean isLandingVisible() {
        return videoAdContainer.getVisibility() == View.VISIBLE;
    }


    /**
     * Used by the discover page's listener; the next selectTab makes the bar visible again.
     */
    public void setBottomTabVisible(boolean visible) {
        if (visible) {
            bottomTab.setVisibility(View.VISIBLE);
        } else {
            bottomTab.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the postponed startup checks: grade guide, version update and market grade guide.
     */
    public void runDeferredInit() {
        // showMarketGradeGuide runs first and sets marketGuideShowing synchronously before it
        // posts its dialog, so the check below sees it. checkVersionUpdate runs in either case.
        ThreadHelper.execute(() -> {
            showMarketGradeGuide();
            checkVersionUpdate();

            // When the notification guide was queued, MarketGradeGuide is not checked during this
            // run.
            if (marketGuideShowing) return;
            MarketGradeGuide.checkMarketGradeGuide(getActivity());
        });
    }

}
