/*
 * Shows the detail page of one video within a horizontally paged list of videos. onCreateView
 * binds the views, reads the fragment arguments and creates a NewVideoDetailHelper presenter that
 * holds the video list and the current video. It also wires click listeners through a
 * TouchClickDispatcher and attaches one VideoPagerAdapter to the ViewPager, the over-page layout
 * and the tab strip. showVideoAt fills the shared detail views and favorite, share and reply
 * counts for the chosen page. Static helpers take the fragment as an argument to slide the loading
 * panels beside the content container, apply the page parallax and open other screens.
 * needRefresh, set by activity results, is consumed once in onResume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.campaign.CampaignHelper;
import com.brarofen.eyepetizer.helper.SharedElementAnimator;
import com.brarofen.eyepetizer.helper.TouchClickDispatcher;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.proxy.ProxyServer;
import com.brarofen.eyepetizer.ui.UserGuide.ArrowGuideView;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.activity.DetailMoreActivity;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.adapter.VideoPagerAdapter;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.NetWorkErrorTip;
import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;
import com.brarofen.eyepetizer.ui.view.OverPageLoadingView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.pagerslidingtab.PagerSlidingLineTab;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 整体应包含的元素:
 * 1. 整体 Fragment
 * 2. overPageLinearLayout 上下容器, 进行上下翻页的判断并响应
 * 3. viewPager 容器, 内嵌fragmentContainer
 * 4. fragmentContainer 视频详情容器, 显示内容
 * 5. bottom container: 底部交互区域, 用作交互响应
 * 6. reply区域
 */
public class NewVideoDetailFragment extends NetworkAwareFragment {
    /**
     * Preference key that showVideoAt sets to true the first time it shows the swipe-arrow guide,
     * so later videos get the default arrows instead.
     */
    private static final String ONCE_KEY_SHOW_ARROW_GUIDE = "GUIDE_SHOWN_DETAIL_ARROW";

    @BindView(R.id.view_pager) ViewPager viewPager;

    /**
     * Handles pulls past the first or last page; it can scroll only when the presenter holds more
     * than a single video.
     */
    @BindView(R.id.over_page_layout) OverPageLinearLayout overPageLayout;
    @BindView(R.id.fragment_container) RelativeLayout fragmentContainer;
    /**
     * Loading panels beside the content; updateLoadingLayout makes both screen-wide and parks the
     * left one a full screen to the left through a negative margin.
     */
    @BindView(R.id.left_loading_view) OverPageLoadingView leftLoadingView;
    @BindView(R.id.right_loading_view) OverPageLoadingView rightLoadingView;

    @BindView(R.id.bottom_container) RelativeLayout bottomContainer;
    @BindView(R.id.detail_more_open_icon) ImageView openDetailMore;
    @BindView(R.id.detail_dismiss_icon) ImageView dismissIcon;
    @BindView(R.id.play_icon_indicator) ImageView playIconImageView;

    @BindView(R.id.pgc_item) View pgcItem;
    @BindView(R.id.pgc_cover) SimpleDraweeView pgcCover;
    @BindView(R.id.follow_button) FollowButton actionFollow;
    @BindView(R.id.pgc_title) TextView pgcTitle;
    @BindView(R.id.pgc_description) TextView pgcDescription;

    @BindView(R.id.video_detail_title) CustomFontTypeWriterTextView videoDetailTitleTextView;
    @BindView(R.id.video_detail_meta) CustomFontTypeWriterTextView videoDetailMetaTextView;
    @BindView(R.id.video_detail_desc) CustomFontTypeWriterTextView videoDetailDescTextView;
    @BindView(R.id.action_favorites) TextView actionFavorites;
    @BindView(R.id.action_share) TextView actionShare;
    @BindView(R.id.action_reply) TextView actionReply;
    @BindView(R.id.videos_action_offline) DownloadButton actionOffline;


    @BindView(R.id.page_title_tabs) PagerSlidingLineTab pagerSlidingLineTab;

    /**
     * Created in onCreateView after the arguments check, so it stays null when the fragment has no
     * arguments; onResume and onDestroyView check for that.
     */
    NewVideoDetailHelper presenter;

    /**
     * Routes clicks on the listed views, which sit over the view pager, to their listeners.
     */
    private TouchClickDispatcher clickBinder;
    /**
     * Distance that the static helpers use to move the content and loading panels fully off or
     * onto the screen.
     */
    float screenWidth;
    /**
     * Kept across view re-creation; see onCreateView.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    private VideoPagerAdapter pagerAdapter;
    @BindView(R.id.cover_for_anim) ImageView coverForAnim;
    @BindView(R.id.promotion) TextView promotionView;
    @BindView(R.id.arrow_guide_view) ArrowGuideView arrowGuideView;

    /**
     * True from onPause until the end of onResume; read through isPaused.
     */
    private boolean paused = false;
    /**
     * Comes from the remote config and defaults to true when there is no config or no reply
     * section.
     */
    private boolean replyEnabled = true;
    /**
     * Set when the arguments carry a positive reply id; showVideoAt opens the replies once and
     * then clears it.
     */
    private boolean openReplyOnStart = false;

    /**
     * Becomes true once updateFavoriteView has shown a favorite state.
     */
    boolean favoriteChecked = false;
    /**
     * Three floats from the arguments: entry x, entry y and an alternative x used by animateEntry
     * when the presenter reports a change.
     */
    private float[] location;

    boolean pendingAnimation;

    /**
     * Signed angle that getTargetRotation rounds up to the next full turn.
     */
    int rotation;
    /**
     * Set by any result for request code 1 and consumed by the next onResume.
     */
    private boolean needRefresh;

    // 初始化reply可点击性
    // 为各元素设置点击的响应
    // 准备PagerAdapter
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allowRepeatLog = true;
        View rootView = inflater.inflate(R.layout.fragment_new_video_detail, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Without arguments the host is sent back and the bare view is returned, with no
        // presenter, adapter or listeners.
        if (bundle == null) {
            getActivity().onBackPressed();
            return rootView;
        }
        ConfigsBean config = ConfigsManager.getConfigs();
        // Example: a config whose reply section reports off gives false; a missing config gives
        // true.
        replyEnabled = config == null || config.getReply() == null || config.getReply().isOn();
        // getLong yields 0 for a missing key, so only an explicit positive id opens the replies.
        if (bundle.getLong("argu_reply_id") > 0) {
            openReplyOnStart = true;
        }
        presenter = new NewVideoDetailHelper(this);
        // Restores the list and current video from the arguments before isMultiVideo and
        // getVideoList are queried below.
        presenter.restoreState(bundle);
        clickBinder = new TouchClickDispatcher(viewPager);
        screenWidth = EyepetizerApplication.getInstance().getScreenWidth();
        clickBinder.addClickListener(actionFavorites, new FavoriteClickListener(this));
        clickBinder.addClickListener(actionShare, new ShareClickListener(this));
        clickBinder.addClickListener(actionOffline, new ShareClickListener2(this));
        clickBinder.addClickListener(actionReply, new NewVideoDetailClickListener(this));
        clickBinder.addClickListener(openDetailMore, new OpenIconClickListener(this));
        // A multi-video list shows a back arrow, a single video shows a close icon.
        dismissIcon.setImageResource(presenter.isMultiVideo() ?
            R.drawable.arrow_detail_backward :
            R.drawable.close_icon
        );
        // The dismiss icon gets a plain view click listener instead of going through the
        // dispatcher.
        dismissIcon.setOnClickListener(new NewVideoDetailBackListener(this));
        clickBinder.addClickListener(playIconImageView, new VideoPlayClickListener(this));
        if (overPageLayout != null) {
            overPageLayout.setScrollable(presenter.isMultiVideo());
            overPageLayout.setOnRefreshListener(new NewVideoDetailOverPageListener(this));
            overPageLayout.setOnPullEventListener(new VideoDetailPageScrollListener(this));
        }

        // The adapter field outlives the view, so the adapter is created only on the first
        // creation. Each new view still gets the adapter, over-page wiring and page transformer.
        if (pagerAdapter == null) {
            // The child fragment manager is used so the page fragments belong to this fragment.
            pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
            pagerAdapter.setVideos(presenter.getVideoList(), presenter.getDataListHelper().getVideoListType());
        }
        overPageLayout.setAdapter(pagerAdapter);
        overPageLayout.setViewPager(viewPager);
        viewPager.setPageTransformer(true, new DetailPageTransformer(this));
        viewPager.setAdapter(pagerAdapter);
        // Bind the viewPager with the titles PagerSlidingLineTab.
        pagerSlidingLineTab.setViewPager(viewPager);
        // The page change listener is created only once for the same reason, and attached to
        // each new tab strip.
        if (pageChangeListener == null) {
            pageChangeListener = new DetailPageChangeListener(this);
        }
        pagerSlidingLineTab.setOnPageChangeListener(pageChangeListener);

        // Loads the list through the presenter.
        presenter.refreshList();
        // 共享元素动画: 位置数据有效时执行进入动画
        location = bundle.getFloatArray("argu_location");
        // Example: location {120, 640, 300} runs the entry animation from (120, 640); a y of 0 or
        // a wrong length skips it.
        if (location != null && location.length == 3 && location[1] != 0) {
            SharedElementAnimator.animateOnPreDraw(location[0], location[1], fragmentContainer);
        }
        return rootView;
    }
    @Override
    protected PlaceholderView createPlaceholderView() {
        // The network-error tip is the placeholder that the base class shows.
        return NetWorkErrorTip.create(getActivity());
    }
    @Override
    public void onNetworkRecovered() {
        // Reloads only when the error placeholder is showing.
        if (!isPlaceholderShown()) return;
        presenter.refreshList();
    }

    @Override
    protected void showPlaceholder() {
        // The placeholder is shown only when there is no current video and the list is empty, so a
        // network error does not cover content already on screen.
        if (presenter.getCurrentVideo() == null && ManagerUtils.isEmptyCollection(presenter.getVideoList())) {
            super.showPlaceholder();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the favorite listener that showVideoAt registers for the shown video.
        VideoFavoriteUtils.getInstance().unobserve(collectedListener);
        if (presenter != null) presenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the tab strip, bottom bar, play icon and the two corner icons while paused;
        // onResume shows them again.
        setControlsVisibility(View.INVISIBLE);
        paused = true;
    }

    // 重设分享与回复计数, needRefresh 时刷新收藏状态
    @Override
    public void onResume() {
        super.onResume();
        setControlsVisibility(View.VISIBLE);
        // The presenter can be null when the fragment had no arguments.
        VideoModel video = presenter == null ? null : presenter.getCurrentVideo();
        if (video != null) {
            updateShareCount(video);
            updateReplyCount(video);
        }
        if (needRefresh) {
            needRefresh = false;
            // A null video makes updateFavoriteState show the plain collect label.
            updateFavoriteState(video);
            // onResume 结束后执行一次假拖动, 刷新当前页
            viewPager.post(() -> {
                // The runnable runs after onResume, so it checks the pager again first.
                if (viewPager != null) {
                    try {
                        // A zero-distance fake drag makes the pager re-run its drag handling on
                        // the current page; an IndexOutOfBoundsException from it is printed and
                        // ignored.
                        viewPager.beginFakeDrag();
                        viewPager.fakeDragBy(0);
                        viewPager.endFakeDrag();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        paused = false;
    }

    @Override
    public String pageUrl() {
        VideoModel video = presenter.getCurrentVideo();
        // Example: a current video with id 123 gives "detail?id=123", no current video gives
        // "detail?id=null".
        return "detail" + "?id=" + (video == null ? "null" : video.getModelId());
    }

    boolean isPaused() {
        return paused;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the code openVideoPlayer passes when starting the player. Result
        // code 11 shows a hint and opens the share panel once, only while neither share preference
        // has been set.
        if (requestCode == 1) {
            needRefresh = true;
            if (!AppPrefs.getBoolean("share_in_video_detail", false)
                && !AppPrefs.getBoolean("share_in_video_player", false)
                && resultCode == 11) {
                AppPrefs.putBoolean("share_in_video_detail", true);
                CommonUtils.showToastResource(R.string.share_affect_lable);
                // The share panel opens 300 ms later and only if the fragment is still alive and
                // its container still bound.
                getView().postDelayed(new Runnable() {
                    public void run() {
                        if (ManagerUtils.isFragmentAlive(NewVideoDetailFragment.this) && fragmentContainer != null) {
                            presenter.openShare(fragmentContainer.getMeasuredHeight(), playIconImageView.getMeasuredHeight());
                        }
                    }
                }, 300);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            TagModel tagModel = (TagModel) data.getSerializableExtra("fragment_tag_model");
            tagModel.getAction().run(viewPager);
            getActivity().finish();
        }
    }

    /**
     * Opens the replies for the current video and logs the click; does nothing when replies are
     * off or there is no current video.
     */
    final void logReplyClick() {
        if (!replyEnabled) {
            return;
        }
        if (presenter.getCurrentVideo() == null) {
            return;
        }

        presenter.openReplies(playIconImageView.getMeasuredHeight());
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY, null, null, presenter.getCurrentVideo());
    }

    /**
     * Shows the video at position. Example: with 5 videos, position 5 sends the host back. With
     * refresh, the pager gets the new list and the loading panels are reset; otherwise it jumps to
     * the page without smooth scrolling.
     */
    void showVideoAt(List<VideoModel> videos, int position, boolean refresh) {
        if (position >= videos.size()) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        final VideoModel videoModel = videos.get(position);
        if (refresh) {
            pagerAdapter.setVideos(videos, presenter.getDataListHelper().getVideoListType());
            pagerAdapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager drop its current pages and rebuild them
            // from the new list.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // Resets both loading panels, re-applies their size and margin, and puts the content
            // and panels back at zero offset.
            leftLoadingView.reset();
            rightLoadingView.reset();
            updateLoadingLayout();
            leftLoadingView.setTranslationX(0);
            rightLoadingView.setTranslationX(0);
            fragmentContainer.setTranslationX(0);
            leftLoadingView.setMargin(true);
            rightLoadingView.setMargin(false);
        } else {
            viewPager.setCurrentItem(position, false);
        }

        // Proxy tasks are cleared only while a BaseActivity host is attached and not stopped,
        // but Wi-Fi preloading is always requested.
        if (getActivity() instanceof BaseActivity && !((BaseActivity) getActivity()).stopped()) {
            ProxyServer.getInstance().clearTasks();
        }
        ProxyServer.getInstance().preloadOnWifi();
        // The detail views are updated only while the fragment is added; the campaign, tracking
        // and tab steps below run either way.
        if (isAdded()) {
            actionOffline.reset();
            updateShareCount(videoModel);
            updateReplyCount(videoModel);
            // Registers collectedListener so a favorite change made elsewhere for this video
            // updates the button.
            VideoFavoriteUtils.getInstance().observe(videoModel, collectedListener);
            updateFavoriteState(videoModel);
            // A missing label or empty detail text hides the promotion view.
            String promotionLabel = videoModel.getLabel() == null? null : videoModel.getLabel().getDetail();
            if (TextUtils.isEmpty(promotionLabel)) {
                promotionView.setVisibility(View.GONE);
            } else {
                promotionView.setVisibility(View.VISIBLE);
                promotionView.setText(promotionLabel);
                // Puts the promotion text back at full opacity.
                UiUtils.setTextAlpha(promotionView, 255);
            }
            // A container not yet laid out is measured with unspecified specs, so its measured
            // size reflects its content; the share and reply calls read these sizes.
            if ((fragmentContainer.getMeasuredWidth() == 0) && (fragmentContainer.getMeasuredHeight() == 0)) {
                fragmentContainer.measure(0, 0);
            }
            // Sets the title text and strips surrounding whitespace.
            videoDetailTitleTextView.setText(videoModel.getTitle().toString().trim());
            videoDetailMetaTextView.setText(TextFormatUtils.formatCategoryLabel(videoModel));
            videoDetailDescTextView.setText(videoModel.getDescription());

            // The three text views start their typing animation on each video shown.
            videoDetailTitleTextView.startTyping(null);
            videoDetailMetaTextView.startTyping(null);
            videoDetailDescTextView.startTyping(null);
            actionOffline.setVideo(videoModel);
            // The cover is loaded into the hidden view that the animations use, not shown
            // directly.
            if (videoModel.getCover() != null) {
                ImageLoader.loadAnimatedImage(coverForAnim, videoModel.getCover().getDetail(), false);
                coverForAnim.setVisibility(View.INVISIBLE);
            }

            VideoModel.Author author = videoModel.getAuthor();
            // Without an author the author row is hidden; otherwise it is filled and its clicks
            // open that author.
            if (author == null) {
                pgcItem.setVisibility(View.GONE);
            } else {
                pgcItem.setVisibility(View.VISIBLE);
                ImageLoader.loadAnimatedImage(pgcCover, author.getIcon(), false);
                pgcTitle.setText(author.getName());
                actionFollow.setFollow(author.getFollow());
                pgcDescription.setText(author.getDescription());
                clickBinder.addClickListener(pgcItem, new AuthorClickListener(this, author));
            }
        }

        // A campaign video shows the campaign and tracks its data; other videos show the swipe
        // guide and track the video's own data.
        if (videoModel.getCampaign() != null) {
            CampaignHelper.showCampaign(this, videoModel.getCampaign());
            AdTrackerHelper.getInstance().trackViewList(videoModel.getCampaign().getTrackingData());
        } else {
            //显示新手引导-滑动切换箭头
            if (arrowGuideView != null) {
                if (!AppPrefs.getBoolean(ONCE_KEY_SHOW_ARROW_GUIDE, false)) {
                    AppPrefs.putBoolean(ONCE_KEY_SHOW_ARROW_GUIDE, true);
                    arrowGuideView.showGuide();
                } else {
                    arrowGuideView.showDefault();
                }
            }
            AdTrackerHelper.getInstance().trackViewList(videoModel.getTrackingData());
        }
        // Refreshes the tabs, restores the bottom bar's opacity and resets the loading panels
        // after the page change.
        pagerSlidingLineTab.updateTabs();
        bottomContainer.setAlpha(1.0f);
        leftLoadingView.reset();
        rightLoadingView.reset();
        // The start-up reply request replaces the page-start log for the first shown video only,
        // since the flag is cleared below.
        if (openReplyOnStart) {
            logReplyClick();
        } else {
            FragmentActivity activity = getActivity();
            // The page start is logged only while a BaseActivity host is not stopped.
            if (activity instanceof BaseActivity && !((BaseActivity) activity).stopped()) {
                logPageStart();
            }
        }

        openReplyOnStart = false;
    }

    /**
     * Compares by reference, so only a change to the exact object that is the current video
     * refreshes the button.
     */
    private VideoFavoriteUtils.CollectedChangeListener collectedListener = new VideoFavoriteUtils.CollectedChangeListener() {
        @Override
        public void onCollectedChanged(VideoModel collectedVideo) {
            if (presenter != null && presenter.getCurrentVideo() == collectedVideo) {
                updateFavoriteState(collectedVideo);
            }
        }
    };

    /**
     * Checks the presenter's current video, not any video passed to the callers.
     */
    private boolean hasConsumption() {
        VideoModel model = presenter.getCurrentVideo();
        if (model == null) {
            return false;
        }
        return model.getConsumption() != null;
    }

    /**
     * With no video the plain label is shown; a logged-in user uses the model's collected flag;
     * otherwise the local store is queried and the view updates in its callback.
     */
    private void updateFavoriteState(final VideoModel videoModel) {
        if (videoModel == null) {
            updateFavoriteView(null, false);
        } else if (AccountManager2.getInstance().isLoggedIn()) {
            updateFavoriteView(videoModel, videoModel.isCollected());
        } else {
            VideoStore.isFavorite(videoModel.getId(), new Action1<Boolean>() {
                @Override
                public void call(Boolean isFavorite) {
                    updateFavoriteView(videoModel, isFavorite);
                }
            });
        }
    }

    /**
     * Without consumption data the button shows a label; otherwise it shows the collection count,
     * one higher when favorited. Example: count 41 and favorited shows "42".
     */
    private void updateFavoriteView(VideoModel videoModel, boolean isFavorite) {
        // The view may already be unbound when the async local-store callback arrives.
        if (actionFavorites == null) {
            return;
        }

        if (videoModel == null || videoModel.getConsumption() == null) {
            int menuResId = isFavorite ? R.string.action_favorites : R.string.action_collect;
            actionFavorites.setText(menuResId);
        } else {
            int count = videoModel.getConsumption().getCollectionCount();
            if (isFavorite) {
                ++count;
            }
            actionFavorites.setText(String.valueOf(count));
        }
        final int favoriteIconResId = isFavorite ? R.drawable.icon_collect : R.drawable.icon_no_collect;
        Drawable favoriteDrawable = EyepetizerApplication.getInstance().getResources().getDrawable(favoriteIconResId);
        if (favoriteDrawable != null) {
            // setCompoundDrawables needs bounds set on the drawable, so they are set to its
            // minimum size.
            favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
            actionFavorites.setCompoundDrawables(favoriteDrawable, null, null, null);
        }
        favoriteChecked = true;
        actionFavorites.setAlpha(1.0f);
    }

    /**
     * Shows the share count when the current video has consumption data, else the share label.
     */
    private void updateShareCount(VideoModel videoModel) {
        if (hasConsumption()) {
            int count = videoModel.getConsumption().getShareCount();
            actionShare.setText(String.valueOf(count));
        } else {
            actionShare.setText(R.string.action_share);
        }
    }

    private void updateReplyCount(VideoModel videoModel) {
        // With replies turned off the reply button is hidden and no count is set.
        if (!replyEnabled) {
            actionReply.setVisibility(View.GONE);
            return;
        }
        if (hasConsumption()) {
            int count = videoModel.getConsumption().getReplyCount();
            actionReply.setText(String.valueOf(count));
        } else {
            actionReply.setText(R.string.action_reply);
        }
    }

    /**
     * Calls listener.onEnd(false) without animating when the location is invalid or the current
     * video's parent is an ItemListContainer. Otherwise it plays the exit animation towards
     * (location[2] if the presenter reports a change, else location[0]) and location[1].
     */
    public void animateEntry(SharedElementAnimator.AnimationEndListener listener) {
        if (location == null || location.length != 3 || location[1] == 0 || (presenter.getCurrentVideo() != null && presenter.getCurrentVideo().getParentModel() instanceof ItemListContainer)) {
            listener.onEnd(false);
            return;
        }
        float sourceX = presenter.isChanged() ? location[2] : location[0];
        SharedElementAnimator.playExitAnimation(sourceX, location[1], fragmentContainer, listener);
    }

    // slide the right loading in, rotate its center icon, then center its container
    static void animateRightLoadingOut(NewVideoDetailFragment host, OneShotAnimatorListener listener) {
        // Example: screen width 1080 and panel container width 200 give offset (1080 - 200) / 2 =
        // 440. Every animation lasts 300 ms and only the last one carries the listener.
        CommonUtils.translateXTo(host.fragmentContainer, -host.screenWidth, 300, null);
        CommonUtils.translateXTo(host.rightLoadingView, 0, 300, null);
        float offset = (host.screenWidth - host.rightLoadingView.getContainerView().getWidth()) / 2;
        CommonUtils.rotateTo(host.rightLoadingView.getCenterIconView(), host.getTargetRotation(), 300);
        CommonUtils.translateXTo(host.rightLoadingView.getContainerView(), offset, 300, listener);
    }

    static void animateLeftLoadingIn(NewVideoDetailFragment host, OneShotAnimatorListener listener) {
        // Mirror of animateRightLoadingOut: the content moves one screen right while the left
        // panel slides to zero and its icon turns to the next full turn.
        CommonUtils.translateXTo(host.fragmentContainer, host.screenWidth, 300, null);
        CommonUtils.translateXTo(host.leftLoadingView, 0, 300, null);
        float offset = (host.screenWidth - host.leftLoadingView.getContainerView().getWidth()) / 2;
        CommonUtils.rotateTo(host.leftLoadingView.getCenterIconView(), host.getTargetRotation(), 300);
        CommonUtils.translateXTo(host.leftLoadingView.getContainerView(), offset, 300, listener);
    }

    static void animateLeftLoadingOut(NewVideoDetailFragment host, OneShotAnimatorListener listener) {
        // Content returns to zero and the left panel leaves to the left; the listener fires when
        // the panel animation ends.
        CommonUtils.translateXTo(host.fragmentContainer, 0, 300, null);
        CommonUtils.translateXTo(host.leftLoadingView, -host.screenWidth, 300, listener);
        CommonUtils.rotateTo(host.leftLoadingView.getCenterIconView(), -host.screenWidth, 300);
    }

    static void animateRightLoadingIn(NewVideoDetailFragment host, boolean isNext) {
        // Content returns to zero and the right panel moves off to the right; its icon is turned
        // back only when isNext is false.
        CommonUtils.translateXTo(host.fragmentContainer, 0, 300, null);
        CommonUtils.translateXTo(host.rightLoadingView, host.screenWidth, 300, null);
        if (!isNext) {
            CommonUtils.rotateTo(host.rightLoadingView.getCenterIconView(), host.screenWidth, 300);
        }
    }

    static void setLoadingTranslation(NewVideoDetailFragment host, float position) {
        // Applies the same drag offset to both panels and the content container.
        host.leftLoadingView.applyTranslation(position);
        host.rightLoadingView.applyTranslation(position);
        host.fragmentContainer.setTranslationX(position);
    }

    private int getTargetRotation() {
        // Rounds away from zero to the next full turn. Example: rotation 400 gives 400 + 360 - 40
        // = 720; rotation -30 gives -360; 0 gives -360 because only a positive value keeps the
        // sign positive.
        int base = Math.abs(rotation);
        int target = base + 360 - base % 360;
        return rotation > 0 ? target : -target;
    }

    final void updateLoadingLayout() {
        // Makes both panels one screen wide and puts the left one a screen to the left. The left
        // panel's text shows the countdown to the presenter's next publish time.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftLoadingView.getLayoutParams();
        layoutParams.leftMargin = (int) (-screenWidth);
        layoutParams.width = (int) (screenWidth);
        leftLoadingView.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) rightLoadingView.getLayoutParams();
        rightParams.width = (int) (screenWidth);
        rightLoadingView.setLayoutParams(rightParams);
        leftLoadingView.getForecastTextView().setText(TextFormatUtils.formatCountdown(presenter.getNextPublishTime()));
    }

    /**
     * Returns early if the page lacks the fake container or either image. Example: page width 1000
     * and position 0.5 move the page by -500 and the fake container by +500, so it stays put on
     * screen, while the front image moves by -375 for parallax.
     */
    static void applyParallaxFrame(NewVideoDetailFragment that, View view, float position) {
        RelativeLayout fake = (RelativeLayout) view.findViewById(R.id.fake_fragmentContainer);
        SimpleDraweeView frontView = (SimpleDraweeView) view.findViewById(R.id.front_view);
        SimpleDraweeView backView = (SimpleDraweeView) view.findViewById(R.id.back_view);
        if (fake == null || frontView == null || backView == null) return;
        float width = view.getWidth() * position;
        view.setTranslationX(-width);
        fake.setTranslationX(width);
        frontView.setTranslationX((float) (width * -1 * 0.75));
        // The back image is hidden at or beyond one page away. A negative position fades it as 1 -
        // |position|, so -0.25 gives alpha 191; positions from 0 up to 1 keep it at 255.
        if (position <= -1.0f || position >= 1.0f) {
            UiUtils.setImageAlpha(backView, 0);
        } else {
            double alpha = position < 0 ? 1.0f - Math.abs(position) : 1.0;
            UiUtils.setImageAlpha(backView, (int) (alpha * 255.0));
            frontView.clearAnimation();
            // Only the exactly centered page replays the front image animation.
            if(position == 0) {
                frontView.startAnimation(AnimationUtils.loadAnimation(that.getActivity(), R.anim.popup_log_closing));
            }
        }
    }

    /**
     * Shared by onPause and onResume to hide or show the overlay controls.
     */
    private void setControlsVisibility(int visibility) {
        pagerSlidingLineTab.setVisibility(visibility);
        bottomContainer.setVisibility(visibility);
        playIconImageView.setVisibility(visibility);
        openDetailMore.setVisibility(visibility);
        dismissIcon.setVisibility(visibility);
    }

    static void startDetailMore(NewVideoDetailFragment host) {
        // Skips when either view is unbound.
        if (host.videoDetailTitleTextView == null || host.openDetailMore == null) return;
        int[] xyTitle = new int[2];
        host.videoDetailTitleTextView.getLocationInWindow(xyTitle);
        int[] xyOpenDetail = new int[2];
        host.openDetailMore.getLocationInWindow(xyOpenDetail);
        // Window positions minus the status bar height give coordinates measured from below the
        // status bar for the detail-more screen's layout.
        DetailMoreActivity.start(host.getActivity(),
            host.presenter.getCurrentVideo(),
                xyTitle[0],
                xyTitle[1] - ManagerUtils.getStatusBarHeight(host.getActivity()),
                xyOpenDetail[0],
                xyOpenDetail[1] - ManagerUtils.getStatusBarHeight(host.getActivity())
            );
    }

    static void openVideoPlayer(NewVideoDetailFragment that, VideoModel currentVideo) {
        // When the host holds a fragment tagged as the video detail, the player is started from
        // that fragment; otherwise from this one. Both use request code 1, which onActivityResult
        // handles.
        Fragment fragment = that.getActivity() != null
            ? that.getActivity().getSupportFragmentManager().findFragmentByTag("fragment_tag_video_detail")
            : null;
        if (fragment != null) {
            VideoPlayerActivity.start(fragment, that.presenter.getDataListHelper(), 1);
        } else {
            VideoPlayerActivity.start(that, that.presenter.getDataListHelper(), 1);
        }
    }
}
