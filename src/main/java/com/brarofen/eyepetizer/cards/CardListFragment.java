/*
 * Shows a paged card list with pull-to-refresh and load-more, and is driven by CardListPresenter
 * through the CardListView callbacks. initViews installs the layout manager, the scroll listener
 * and the load-more listener, requests the first page, and subscribes to RxBus. New pages arrive
 * through notifyDataChanged: a forced load resets the list, and any other load appends to it.
 * Video autoplay picks the first fully visible auto-play video when scrolling stops or after a
 * forced reload has been laid out, and a fast downward scroll pauses it. Bus event 1001 schedules
 * ScrollToPositionTask, which scrolls to a position and then starts that item's video through
 * scrollToPositionDelayed. Lifecycle calls are forwarded to ImmersionProxy, and when loading
 * finishes the card list is saved as JSON under the page's pageLabel.
 */
package com.brarofen.eyepetizer.cards;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;
import com.brarofen.base.utils.Preferences;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.cardlist.CardListActivity;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.RecommendTipHelper;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardFragment;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.ZipFloatLoader;

import java.util.List;

public class CardListFragment extends CardFragment implements CardListView, ImmersionOwner {
    protected CardAdapter adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * The fields below are shared by the scroll listener, autoPlayVisible, scrollToPositionDelayed
     * and onRefresh. playingPosition is -1 while no video is playing.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private PageInfoWatcher pageInfoWatcher;
    private PageBarWatcher pageBarWatcher;
    private View pageBarView;
    private IVideoController videoController;
    private int playingPosition = -1;
    /**
     * Cached view of item 0, used to track the page bar. It is cleared on each forced reload, so
     * it is looked up again for the new first card.
     */
    private View firstItemView;
    private int firstItemHeight;
    /**
     * Stays 0 until it is read from a CardListActivity host on the first scroll that finds the
     * bar.
     */
    private int toolbarHeight;
    private int[] visibleLocation;

    /**
     * Set by ScrollToPositionTask, after which later tasks return at once. Only initViews resets
     * it.
     */
    boolean scrollPending = false;

    /**
     * Bus event 1001 schedules a ScrollToPositionTask on the list view 200 ms later, carrying the
     * same event.
     */
    private RxBus.EventListener2 eventListener = event -> {
        if (event.getCode() == 1001) {
            if (vLoadMoreView != null) {
                vLoadMoreView.postDelayed(new ScrollToPositionTask(CardListFragment.this, event), 200L);
            }
        }
    };

    /**
     * Receives the lifecycle and visibility calls that the overrides below forward to it.
     */
    private final ImmersionProxy lifecycleHelper = new ImmersionProxy(this);

    @Override
    protected BasePresenter2 createPresenter() {
        return new CardListPresenter();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void initViews() {
        // Reset so that a scroll task can run again once the views are rebuilt.
        scrollPending = false;
        layoutManager = new LinearLayoutManager(context());
        vLoadMoreView.setLayoutManager(layoutManager);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is chosen only after scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisible(CardListFragment.this, false);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageBarWatcher != null) {
                    // If item 0 is not laid out yet, firstItemView stays null and the lookup is
                    // retried on the next scroll.
                    if (firstItemView == null) {
                        firstItemView = layoutManager.findViewByPosition(0);
                        firstItemHeight = firstItemView != null ? firstItemView.getHeight() : 0;
                        visibleLocation = new int[2];
                        pageBarView = firstItemView != null ? firstItemView.findViewById(R.id.bar) : null;
                    }
                    if (pageBarView != null) {
                        if (toolbarHeight == 0) {
                            if (getContext() instanceof CardListActivity) {
                                toolbarHeight = ((CardListActivity) getContext()).getFitBarHeight();
                            }
                        }
                        if (pageBarView.getHeight() > 0) {
                            // The bar counts as shown while its height exceeds the first item's
                            // scroll offset plus the toolbar height. For example, with a bar of
                            // 200, a toolbar of 60 and Y of -120, 200 > 180 gives true; at Y -150,
                            // 200 < 210 gives false.
                            if (pageBarView.getHeight() > Math.abs(firstItemView.getY()) + toolbarHeight) {
                                pageBarWatcher.notifyPageBarChanged(true);
                            } else {
                                pageBarWatcher.notifyPageBarChanged(false);
                            }
                        }
                    }
                }
                // A single scroll step of more than 50 px downward hides the recommend tip and
                // pauses a playing video.
                if (dy > 50) {
                    RecommendTipHelper.getInstance().hideTip();
                    if (videoController != null) {
                        if (videoController.isPlaying()) {
                            videoController.pause();
                        }
                    }
                }
            }
        };
        vLoadMoreView.addOnScrollListener(scrollListener);
        vLoadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void loadMore() {
                ((CardListPresenter) presenter).loadMore(null);
            }
        });
        vLoadMoreView.setLoadMoreEnabled(true);
        ((CardListPresenter) presenter).loadPage(getArguments(), null);
        showLoading(true);
        RxBus.getInstance().subscribeWithLifecycle(this, eventListener);
    }

    @Override
    public void initImmersionBar() {
        // The immersion bar is set up only when the fit_window argument equals "1", ignoring case.
        if ("1".equalsIgnoreCase(getArguments().getString("fit_window"))) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(false, 0.2f);
            immersionBar.init();
        }
    }

    @Override
    public void notifyDataChanged(List<Card> cards, boolean reachEnd, boolean isForForce) {
        vPullToRefreshView.setRefreshing(false);
        vLoadMoreView.setHasMore(!reachEnd);
        if (isForForce) {
            firstItemView = null;
            // A forced load reads the first card's metro, so the list must not be empty on this
            // path.
            CardCreator.isFitView(cards.get(0).cardData.body.metro);
        }
        // The first page creates the adapter. A later forced load scrolls to the top and replaces
        // the data, and any other load appends. The footer status is 1 when the end has been
        // reached and 0 otherwise.
        if (adapter == null) {
            adapter = new CardAdapter(true);
            addLayoutListener(isForForce);
            vLoadMoreView.setAdapter(adapter);
            adapter.setData(cards, reachEnd ? 1 : 0);
        } else if (isForForce) {
            addLayoutListener(isForForce);
            vLoadMoreView.scrollTo(0, 0);
            adapter.setData(cards, reachEnd ? 1 : 0);
        } else {
            adapter.appendData(cards, reachEnd ? 1 : 0);
        }
    }

    private void addLayoutListener(boolean isForForce) {
        // When isForForce is true, the listener plays the first visible auto video on the next
        // layout pass and then removes itself.
        vLoadMoreView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isForForce) {
                    autoPlayVisible(CardListFragment.this, true);
                    vLoadMoreView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Walks the visible positions in order and picks the first view that is an IVideoController,
     * is 100% visible and reports isAuto. For example, if positions 3..6 are visible, 4 is a video
     * at 80% and 5 is a fully visible auto video, then 5 plays. If nothing qualifies, the current
     * video is released and playingPosition returns to -1.
     */
    static void autoPlayVisible(CardListFragment owner, boolean scrollIdle) {
        boolean hasPlayedVideo = false;
        int start = owner.layoutManager.findFirstVisibleItemPosition();
        int end = owner.layoutManager.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++) {
            View targetView = owner.layoutManager.findViewByPosition(i);
            if (!(targetView instanceof IVideoController)) continue;
            if (ViewVisibilityUtils.getVisiblePercent(targetView) >= 100) {
                IVideoController videoController = (IVideoController) targetView;
                if (!videoController.isAuto()) continue;
                hasPlayedVideo = true;
                // If the chosen position is already playing, it is left alone rather than
                // restarted.
                if (owner.playingPosition != i) {
                    if (owner.videoController != null) {
                        owner.videoController.release();
                    }
                    Card card = owner.adapter.getItem(i);
                    owner.videoController = videoController;
                    owner.videoController.start();
                    owner.playingPosition = i;
                }
                break;
            }
        }
        if (!hasPlayedVideo) {
            if (owner.videoController != null) {
                owner.videoController.release();
            }
            owner.videoController = null;
            owner.playingPosition = -1;
        }
    }

    @Override
    public void notifyMoreFinish() {
        showLoading(false);
        vPullToRefreshView.setRefreshing(false);
        vLoadMoreView.finishLoadMore();
        if (adapter != null) {
            // No cards are added; the footer status is set to 1, the same status that
            // notifyDataChanged uses once the end is reached.
            adapter.appendData(null, 1);
        }
    }

    @Override
    public void notifyDataInsert(List<Card> addCards, String cardUniqueId) {
        if (adapter != null) {
            // The card with the given cardUniqueId is replaced in place by addCards.
            adapter.replaceCard(addCards, cardUniqueId);
        }
    }

    @Override
    public void notifyDataEmpty() {
        showEmpty(true);
        showLoading(false);
    }

    @Override
    public void notifyDataFinish() {
        showLoading(false);
        vPullToRefreshView.setRefreshing(false);
        vLoadMoreView.finishLoadMore();
        // The whole current adapter list is stored as a JSON string under the pageLabel argument.
        if (adapter != null && getArguments() != null) {
            List<Card> cardList = adapter.getData();
            String pageLabel = getArguments().getString("pageLabel");
            Preferences.getById(getContext().getApplicationContext())
                    .edit()
                    .putString(pageLabel, JSON.toJSONString(cardList))
                    .apply();
        }
    }

    @Override
    public void notifyFloatRightBottom(FloatEntrance floatEntrance) {
        if (vFloatRightBottom != null) {
            if (floatEntrance.image != null) {
                // A "zip" image is loaded by ZipFloatLoader, and any other type is loaded as a GIF
                // through Glide.
                if ("zip".equalsIgnoreCase(floatEntrance.image.type)) {
                    new ZipFloatLoader().loadZipFloat(floatEntrance.image.url, vFloatRightBottom);
                } else {
                    Glide.with(getContext()).asGif()
                            .load(floatEntrance.image.url)
                            .into(vFloatRightBottom);
                }
                vFloatRightBottom.setVisibility(View.VISIBLE);
                // A click first sends each click tracking action, then opens the redirect link.
                vFloatRightBottom.setOnClickListener(view -> {
                    if (floatEntrance.trackingData.click != null) {
                        for (Tracking.TrackingAction trackingAction : floatEntrance.trackingData.click) {
                            TrackingManager.getInstance().trackAction(getContext(), trackingAction);
                        }
                    }
                    DeepLinkHandler.openLink(getContext(), floatEntrance.redirectUrl);
                });
            } else {
                // An entrance without an image hides the float view.
                vFloatRightBottom.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void notifyPageChanged(Page page) {
        if (pageInfoWatcher != null) {
            pageInfoWatcher.notifyPageChanged(page);
        }
    }

    /**
     * After 200 ms, if the view at clickedPosition is a video controller, the previous controller
     * is released and the new one starts from VideoLinkageController.getPosition(). Nothing
     * happens if that view is not a video controller.
     */
    static void scrollToPositionDelayed(CardListFragment owner, int clickedPosition) {
        owner.vLoadMoreView.postDelayed(() -> {
            View item = owner.layoutManager.findViewByPosition(clickedPosition);
            if (item instanceof IVideoController) {
                owner.playingPosition = clickedPosition;
                if (owner.videoController != null) {
                    owner.videoController.release();
                }
                owner.videoController = (IVideoController) item;
                Log.i("cxtesttime", "CardListFragment start" + String.valueOf(VideoLinkageController.getPosition()));
                owner.videoController.start(VideoLinkageController.getPosition());
                owner.playingPosition = clickedPosition;
                FixRatioRelativeLayout fixRatioRelativeLayout = item.findViewById(R.id.video_container);
                if (fixRatioRelativeLayout != null) {
                    int[] contraints = new int[2];
                    // The video container's height, width, window Y and window X are handed to
                    // VideoLinkageController through the setters called here, and event 1002 is
                    // posted afterwards.
                    fixRatioRelativeLayout.getLocationInWindow(contraints);
                    VideoLinkageController.setFixRatioLayout(fixRatioRelativeLayout);
                    VideoLinkageController.setVideoIndex(fixRatioRelativeLayout.getHeight());
                    VideoLinkageController.setListPosition(fixRatioRelativeLayout.getWidth());
                    VideoLinkageController.setLocationY(contraints[1]);
                    VideoLinkageController.onListPositionChanged(contraints[0]);
                    String info = "W:" + fixRatioRelativeLayout.getWidth() +
                            "  H:" + fixRatioRelativeLayout.getHeight() +
                            "  LEFT:" + fixRatioRelativeLayout.getLeft();

                    RxBus.getInstance().post(new RxEvent(1002));
                }

            }
        }, 200);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the subscription made in initViews, so the bus no longer calls into a destroyed
        // view.
        RxBus.getInstance().removeListener(eventListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleHelper.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleHelper.setUserVisibleHint(isVisibleToUser);
        pageUrl();
    }

    @Override
    public void onRefresh() {
        RecommendTipHelper.getInstance().hideIfShown();
        // Playback is reset and the presenter flags are set before reloading. canceled is cleared
        // so that CardListResponseCallback delivers results again.
        playingPosition = -1;
        if (videoController != null) {
            videoController.release();
        }
        CardListPresenter cardListPresenter = (CardListPresenter) presenter;
        cardListPresenter.loadingMore = false;
        cardListPresenter.refreshing = true;
        cardListPresenter.canceled = false;
        ((CardListPresenter) presenter).loadPage(getArguments(), new CardListPresenter.RefreshCallback() {
            @Override
            public void refreshSuccess() {
                // Event 1007 is posted after a successful refresh only on the recommend and
                // recommend_new_user pages.
                if ("recommend".equals(getPageName()) || "recommend_new_user".equals(getPageName())) {
                    RxBus.getInstance().post(new RxEvent(1007));
                }
            }

            @Override
            public void refreshFailure() {
            }
        });
    }

    public void scrollToTopAndRefresh() {
        // The refresh indicator is shown and the list jumps to the top before taking the same path
        // as a pull-to-refresh.
        vPullToRefreshView.setRefreshing(true);
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        this.onRefresh();
    }

    public void setPageBarWatcher(PageBarWatcher pageBarWatcher) {
        this.pageBarWatcher = pageBarWatcher;
    }

    public void setPageInfoWatcher(PageInfoWatcher pageInfoWatcher) {
        this.pageInfoWatcher = pageInfoWatcher;
    }
}
