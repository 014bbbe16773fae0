/*
 * Shows a pull-to-refresh, load-more list of cards and keeps track of one current video controller
 * among the rows on screen. Card data arrives through the CustomCardView callbacks:
 * notifyDataChanged either builds a fresh CardAdapter (fill) or appends to the current one, and
 * loadCardData attaches that adapter to the list only while the page is visible. A preloaded
 * result older than its allowed duration is thrown away and loaded again. Scroll-idle events drive
 * notifyPlayVideo, which picks a video among the fully visible rows, and checkLoadMore, which asks
 * for the next page near the end. Pages whose url carries page_label=follow reload on login or
 * account change and reattach when next shown.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.cards.CardAdapter;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.base.SwipeListener;
import com.brarofen.eyepetizercard.instation.CommunityFragment2;
import com.brarofen.eyepetizercard.holders.FeedWebHolder;
import com.brarofen.eyepetizercard.home.HomeFragment;
import com.brarofen.eyepetizercard.mine.MineFragmentCallback;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Things;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.ZipFloatLoader;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNested;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedLinearLayoutManager;

import java.util.List;

public class CustomCardFragment extends BaseCardFragment<CustomCardPresenter> implements CustomCardView, LockableNested {
  protected String pageTitle;
  protected LinearLayoutManager layoutManager;
  protected CardAdapter adapter;
  protected IVideoController videoController;
  protected SwipeListener swipeListener;
  private AccountListener accountListener;
  private RecyclerView.OnScrollListener scrollListener;
  /**
   * Card id to scroll to once a fill has been attached; kept even when no adapter exists yet, and
   * cleared by playCardVideo.
   */
  private String targetCardId;
  /**
   * Leading EXTRA card taken out of the last fill; removeExtraCard puts it back at the top.
   */
  private Card extraCard;
  /**
   * Set by refreshData and enableManualRefresh; while true, each fill reports its extra card to
   * swipeListener.
   */
  protected boolean manualRefresh;
  /**
   * Whether the last notifyDataChanged replaced the list; loadCardData scrolls to targetCardId
   * only in that case.
   */
  protected boolean lastFill;
  /**
   * The "preload" argument; shouldPreload also needs the remote adjacent-pages switch.
   */
  protected boolean preload;
  /**
   * Set in onViewInitialized; loadCardData compares it with preload_duration to expire preloaded
   * data.
   */
  protected long createTime;
  protected boolean trackingEnabled;
  private String url;
  /**
   * Set when the follow page reloads after an account change; refreshFollowIfNeeded clears it
   * after reattaching.
   */
  private boolean followChanged;
  private boolean hasDragged;
  /**
   * Set by setUseLockableLayout; read once in onViewInitialized to choose the layout manager.
   */
  private boolean useLoggingLayoutManager;
  /**
   * Makes playCardVideo register setMuted with VideoLinkageController only once.
   */
  private boolean muteListenerAdded;

  @BindView(R.id.v_float_right_bottom) protected ImageView v_float_right_bottom;
  @BindView(R.id.mRecyclerView) protected LoadMoreView mRecyclerView;
  @BindView(R.id.mSwipe) protected SwipeRefreshLayout mSwipe;
  /**
   * May be null, because the binder looks this view up optionally; showLoading checks for that.
   */
  @BindView(R.id.v_loading_view) @Nullable protected LoadingView v_loading_view;
  @BindView(R.id.v_empty_view) protected View v_empty_view;

  /**
   * Taken from page info in notifyPageChanged and passed into each new CardAdapter, so it reaches
   * only adapters built after the page info arrives.
   */
  private boolean showTheEnd = true;

  public static CustomCardFragment newInstance(Bundle bundle) {
    CustomCardFragment fragment = new CustomCardFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_card;
  }

  /**
   * With no current controller, runs notifyPlayVideo(false) to pick one from the visible rows and
   * tries again 500 ms later, repeating until a controller exists.
   */
  private void loadVideo(int position, String url) {
    if (videoController != null) {
      videoController.pause();
      videoController.load(url);
      if (videoController.isAuto()) {
        videoController.start();
      }
    } else {
      notifyPlayVideo(false);
      mRecyclerView.postDelayed(() -> loadVideo(position, url), 500);
    }
  }

  /**
   * Mutes the extra card's video data, puts the card back at index 0 and scrolls to position 1 so
   * the row that was first stays in view. A card lacking the nested metro data only prints the
   * error and is still inserted.
   */
  public void removeExtraCard() {
    if (extraCard != null && adapter != null) {
      try {
        extraCard.cardData.body.metro.metroData.setMute(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
      adapter.insertCard(extraCard, 0);
      extraCard = null;
      layoutManager.scrollToPosition(1);
    }
  }

  /**
   * Loads the next page once few items remain below the last fully visible row. With
   * notShownItemsCount 3, 20 items and row 17 last fully visible, 20 - 17 = 3 <= 3, so
   * loadNextPage runs unless a load is already under way. It does nothing when the cached
   * common-init config lacks the preload section, or when position is 0 or -1.
   */
  public void checkLoadMore() {
    CommonInitBean commonInitBean = ConfigsManager.getInstance().getCachedCommonInit();
    if (commonInitBean == null || commonInitBean.controlListX == null || commonInitBean.controlListX.preloadControl == null) {
      return;
    }
    CommonInitBean.PreloadControl.ItemListBean itemList = commonInitBean.controlListX.preloadControl.itemList;
    if (itemList != null && itemList.enabled) {
      CommonInitBean.PreloadControl.ItemListBean.ConditionsBean conditions = itemList.conditions;
      if (conditions != null) {
        int notShownItemsCount = conditions.notShownItemsCount;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        if (position > 0 && mRecyclerView.getAdapter() != null) {
          int count = mRecyclerView.getAdapter().getItemCount();
          int positionNum = mRecyclerView.getAdapter().getItemCount() - position;
          if (positionNum <= notShownItemsCount && !mRecyclerView.isLoadingMore()) {
            getPresenter().loadNextPage();
          }
        }
      }
    }
  }

  public void pauseVideo() {
    if (videoController != null) {
      videoController.pause();
    }
  }

  public void setRefreshEnabled(boolean status) {
    if (mSwipe != null) {
      mSwipe.setEnabled(status);
    }
  }

  /**
   * Turns pull-to-refresh on or off as the home tabs select this page; turning it on also fills
   * the page with its cards if it has none attached yet (loadCardData acts only while visible).
   */
  public void setRefreshEnabledAndFill(boolean enabled) {
    setRefreshEnabled(enabled);
    if (enabled) {
      loadCardData(false);
    }
  }

  /**
   * Marks this page as the one the home tabs show: only the selected page counts as visible, so
   * it alone attaches its cards, plays video and logs its page view.
   */
  public void setSelected(boolean selected) {
    setUserVisibleHint(selected);
  }

  /**
   * Pauses and forgets the current controller so that notifyPlayVideo picks again from the new
   * rows.
   */
  public void refreshData() {
    manualRefresh = true;
    getPresenter().reset();
    getPresenter().loadData();
    pauseVideo();
    videoController = null;
    Log.i(tag, "notifyPlayVideo: fill null");
  }

  /**
   * Stores the id before the checks so a later fill can retry the scroll. The loop reads each
   * card's metro data before comparing ids, so a card without it throws and is skipped and can
   * never be the target.
   */
  public void scrollToCard(String cardId) {
    targetCardId = cardId;

    if (TextUtils.isEmpty(cardId)) {
      return;
    }

    if (adapter == null) {
      return;
    }

    List<Card> cardList = adapter.getData();
    if (cardList != null && !cardList.isEmpty()) {
      for (int pos = 0; pos < cardList.size(); ++pos) {
        Card card = cardList.get(pos);
        try {
          Metro.MetroData dataFrom = card.cardData.body.metro.metroData;
          String type = card.cardData.body.metro.type;

          Log.i("cxtest", "from " + card.cardId + " to " + cardId);
          if (TextUtils.equals(card.cardId, cardId)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The 1 px offset puts the matched row at the top; the 200 ms delay lets it be laid
            // out before its view is looked up to play.
            layoutManager.scrollToPositionWithOffset(pos, 1);
            int finalPos = pos;
            mRecyclerView.postDelayed(() -> playCardVideo(card, finalPos, layoutManager, dataFrom), 200);
            break;
          }
        } catch (Exception e) {
          e.getMessage();
        }
      }
    }
  }

  @Override protected CustomCardPresenter createPresenter() {
    return new CustomCardPresenter();
  }

  /**
   * true makes onViewInitialized use LoggingLayoutManager and false uses
   * LockableNestedLinearLayoutManager; it takes effect only if called before onViewInitialized.
   */
  public void setUseLockableLayout(boolean use) {
    useLoggingLayoutManager = use;
  }

  /**
   * Gets every scroll event after this fragment's own handling of it.
   */
  public void setScrollListener(RecyclerView.OnScrollListener listener) {
    scrollListener = listener;
  }

  /**
   * Sets manualRefresh to true whatever the argument is; the argument only switches
   * pull-to-refresh.
   */
  public void enableManualRefresh(boolean enabled) {
    manualRefresh = true;
    if (mSwipe != null) {
      mSwipe.setEnabled(enabled);
    }
  }

  public <T extends Card> void setSwipeListener(SwipeListener<T> listener) {
    swipeListener = listener;
  }

  public void showLoading(boolean loading) {
    if (v_loading_view != null) {
      v_loading_view.setLoading(loading);
    }
  }

  /**
   * Reads the bundle passed to newInstance, so arguments must be set. Follow pages register an
   * account listener here, which onDestroyView removes.
   */
  @Override public void initArguments() {
    preload = getArguments().getBoolean("preload", false);
    trackingEnabled = getArguments().getBoolean("tracking",false);
    pageTitle = getArguments().getString("title");
    trackingUrl = getArguments().getString("page_url");
    trackingParams = getArguments().getString("page_url_parameter");
    this.url = getArguments().getString("url");

    // 关注页
    if (url != null && url.contains("page_label=follow")) {
      this.accountListener = new AccountListener() {
        @Override public void onLogin() {
        }

        @Override public void onLoginFail() {
        }

        // Resets paging and reloads; followChanged lets refreshFollowIfNeeded reattach the result
        // when the page is next shown.
        @Override public void onLoginSuccess(AccountBean userInfo) {
          followChanged = true;
          getPresenter().reset();
          getPresenter().loadData();
        }

        @Override public void onResponse(WandouResponse wandouResponse) {
        }

        @Override public void onAccountChanged(boolean isLogout) {
          followChanged = true;
          getPresenter().reset();
          getPresenter().loadData();
        }
      };

      AccountManager2.getInstance().addAccountListener(accountListener);
    }
  }

  /**
   * Wires pull-to-refresh to refreshData and both load-more paths to loadNextPage, then sets the
   * layout manager and shows the spinner. Data is requested here only for preloaded pages; the
   * others wait for loadCardData.
   */
  @Override public void onViewInitialized() {
    v_empty_view.setVisibility(View.GONE);
    mSwipe.setEnabled(true);
    mSwipe.setOnRefreshListener(() -> refreshData());

    mRecyclerView.setLoadMoreEnabled(true);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // When the list comes to rest, a video is chosen first and the end of the list is checked
        // after it. The outer listener is told about every state.
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            notifyPlayVideo(false);
            checkLoadMore();
            break;

          case RecyclerView.SCROLL_STATE_DRAGGING:
            hasDragged = true;
            break;

          case RecyclerView.SCROLL_STATE_SETTLING:
            break;
        }
        if (scrollListener != null) {
          scrollListener.onScrollStateChanged(recyclerView, newState);
        }
      }

      @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrollListener != null) {
          scrollListener.onScrolled(recyclerView, dx, dy);
        }
      }
    });
    mRecyclerView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
      @Override public void loadMore() {
        getPresenter().loadNextPage();
      }
    });

    // The manager has to be set here, before any adapter is attached by loadCardData.
    if (useLoggingLayoutManager) {
      layoutManager = new LoggingLayoutManager(this, getActivity());
    } else {
      layoutManager = new LockableNestedLinearLayoutManager(getActivity());
    }

    mRecyclerView.setLayoutManager(layoutManager);
    showLoading(true);
    createTime = System.currentTimeMillis();

    if (shouldPreload()) {
      getPresenter().loadData();
    }
  }

  @Override
  public boolean needTracking() {
    return trackingEnabled;
  }

  /**
   * For a fill it releases the old adapter and shows the empty view on an empty list, leaving the
   * old adapter reference in place. For an append, an empty page only shows the no-more footer.
   * The second setData/addData argument is 1 when there are no more pages. Half a second later a
   * video is chosen among the new rows.
   */
  @Override public void notifyDataChanged(List<Card> bodyList, boolean noMore, boolean fill) {
    lastFill = fill;
    if (mSwipe != null) {
      mSwipe.setRefreshing(false);
    }
    mRecyclerView.setNoMoreData(noMore);
    showLoading(false);
    if (fill) {
      if (adapter != null) {
        adapter.release();
      }
      if (bodyList == null || bodyList.isEmpty()) {
        v_empty_view.setVisibility(View.VISIBLE);
        return;
      }
      v_empty_view.setVisibility(View.GONE);
      // times ends up as the removed EXTRA card or null, so extraCard and the swipe listener both
      // see null when the first card is ordinary.
      Card times = bodyList.get(0);
      if (times.cardType == Card.CARD_TYPE.EXTRA) {
        bodyList.remove(0);
      } else {
        times = null;
      }
      extraCard = times;
      if (swipeListener != null && manualRefresh) {
        // The event is keyed by this fragment's hashCode.
        swipeListener.onSwipe(new Things<>("" + hashCode(), times));
      }

      adapter = new CardAdapter(showTheEnd);
      adapter.setData(bodyList, noMore ? 1 : 0);
      // refresh is true so the new adapter replaces the one already attached to the list.
      loadCardData(true);
    } else {
      if (bodyList == null || bodyList.isEmpty()) {
        if (adapter != null) {
          adapter.showNoMore();
        }
        return;
      }
      if (adapter != null) {
        adapter.addData(bodyList, noMore ? 1 : 0);
      } else {
        adapter = new CardAdapter(showTheEnd);
        adapter.setData(bodyList, noMore ? 1 : 0);
        // The first page came as an append with no adapter yet, so it is attached only if the list
        // has none.
        loadCardData(false);
      }
    }
    mRecyclerView.postDelayed(() -> notifyPlayVideo(false), 500);
  }

  /**
   * Ignored until an adapter exists.
   */
  @Override public void notifyDataInsert(List<Card> bodyList, String fromCardID) {
    if (adapter != null) {
      adapter.insertAfter(bodyList, fromCardID);
    }
  }

  /**
   * A null entrance or image hides the button. A "zip" image goes through ZipFloatLoader and any
   * other type is loaded as a GIF by Glide.
   */
  @Override public void notifyFloatRightBottom(FloatEntrance floatEntrance) {
    if (floatEntrance == null || floatEntrance.image == null) {
      v_float_right_bottom.setVisibility(View.GONE);
      return;
    }
    if ("zip".equalsIgnoreCase(floatEntrance.image.type)) {
      new ZipFloatLoader().loadZipFloat(floatEntrance.image.url, v_float_right_bottom);
    } else {
      Glide.with(getContext()).asGif().load(floatEntrance.image.url).into(v_float_right_bottom);
    }
    v_float_right_bottom.setVisibility(View.VISIBLE);
    v_float_right_bottom.setOnClickListener(v -> {
      DeepLinkHandler.openLink(getContext(), floatEntrance.redirectUrl);
      // The link is opened before tracking, so a missing trackingData only prints the error after
      // navigation has started.
      try {
        Tracking tracking = floatEntrance.trackingData;
        if (tracking.click != null) {
          TrackingManager.getInstance().trackClick(getContext(), tracking.click);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Requires a non-null page. A background of "transparent" gives a see-through root, any other
   * background is parsed, and no background means white.
   */
  @Override public void notifyPageChanged(Page page) {
    showLoading(false);
    if (page.pageInfo == null) {
      return;
    }
    if (page.pageInfo.background != null) {
      int color = "transparent".equalsIgnoreCase(page.pageInfo.background.color) ? Color.TRANSPARENT
          : page.pageInfo.background.getParserColor();
      rootView.setBackgroundColor(color);
    } else {
      rootView.setBackgroundColor(Color.WHITE);
    }
    showTheEnd = page.pageInfo.showTheEnd;
  }

  /**
   * isAuto true only resumes the current controller if it auto-plays. Otherwise it scans the fully
   * visible rows from first to last. It keeps the current controller if its key matches a row
   * first, else adopts the first other controller with a video id. Example: rows 2–4 fully visible
   * and current key "3": a video row 2 is reached first and takes over, pausing the old one.
   */
  @Override public void notifyPlayVideo(boolean isAuto) {
    if (layoutManager == null) {
      return;
    }

    if (isAuto) {
      if (videoController != null && videoController.isAuto()) {
        videoController.start();
      }
      return;
    }
    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
    // Nothing is fully visible, so the video is paused and forgotten; the loop below then covers
    // only position -1, which has no view.
    if (firstCompletelyVisibleItemPosition == -1 && lastCompletelyVisibleItemPosition == -1) {
      if (videoController !=null) {
        videoController.pause();
      }
      videoController=null;
    }
    for (int i = firstCompletelyVisibleItemPosition; i < lastCompletelyVisibleItemPosition + 1; i++) {
      View childAt = layoutManager.findViewByPosition(i);
      if (videoController != null && (("" + i).equals(videoController.key())) && !(videoController.proxyController() instanceof FeedWebHolder)) {
        if (!videoController.isPlaying() && videoController.isAuto()) {
          videoController.start();
        }
        break;
      }
      if (childAt instanceof IVideoController) {
        IVideoController controller = (IVideoController) childAt;
        // Keys are row positions as strings, which lets a later scan recognise the current
        // controller by position.
        controller.key("" + i);
        String videoId = controller.videoId();
        // Controllers backed by FeedWebHolder are started without becoming the current controller.
        if (controller.proxyController() instanceof FeedWebHolder) {
          controller.start();
        }
        if (videoController != controller  && !TextUtils.isEmpty(videoId)) {
          if (videoController != null) {
            videoController.pause();
          }
          videoController = controller;
          if (controller.isAuto()) {
            videoController.start();
          }
          break;
        }
      }
    }
  }

  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return mSwipe;
  }

  /**
   * Removes the listener before views go away so the account manager stops reloading this page.
   */
  @Override public void onDestroyView() {
    if (this.accountListener != null) {
      AccountManager2.getInstance().removeAccountListener(this.accountListener);
    }
    super.onDestroyView();
  }

  /**
   * Locking turns off pull-to-refresh and nested scrolling on both the swipe layout and the list,
   * and forwards the state when the lockable manager is in use.
   */
  @Override public void onLocked(boolean locked) {
    if (mRecyclerView != null) {
      mSwipe.setEnabled(!locked);
      mSwipe.setNestedScrollingEnabled(!locked);

      if (layoutManager instanceof LockableNestedLinearLayoutManager) {
        ((LockableNestedLinearLayoutManager) layoutManager).onLocked(locked);
      }

      mRecyclerView.setNestedScrollingEnabled(!locked);
    }
  }

  /**
   * Tells the adapter the page is hidden and pauses the current video.
   */
  @Override public void onPause() {
    super.onPause();
    if (adapter != null) {
      adapter.onInvisible();
    }
    if (videoController != null) {
      videoController.pause();
    }
  }

  /**
   * Skipped while a refresh is already showing; unlike refreshData it leaves the current video
   * controller as it is.
   */
  @Override public void onRefresh() {
    if (mSwipe != null && !mSwipe.isRefreshing()) {
      mSwipe.setRefreshing(true);

      getPresenter().reset();
      getPresenter().loadData();
    }
  }

  /**
   * True only when the remote adjacent-pages preload switch is on and this page was created with
   * preload.
   */
  protected boolean shouldPreload() {
    CommonInitBean commonInitBean = ConfigsManager.getInstance().getCachedCommonInit();
    return (commonInitBean != null
        && commonInitBean.controlListX != null
        && commonInitBean.controlListX.preloadControl != null
        && commonInitBean.controlListX.preloadControl.adjacentPages != null
        && commonInitBean.controlListX.preloadControl.adjacentPages.enabled
        && preload);
  }

  @Override public void setSwipeEnable(boolean enable) {
    if (mSwipe != null) {
      mSwipe.setEnabled(enable);
    }
  }

  /**
   * Forwards to the parent fragment by its type; with any other parent nothing happens.
   */
  @Override
  public void showInStationDialog(List cardId) {
    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof CommunityFragment2) {
      ((BehaviorFragment)parentFragment).showInStationDialog(cardId);
    }
    if (parentFragment instanceof HomeFragment) {
      ((HomeFragment)parentFragment).showInStationDialog(cardId);
    }

    if (parentFragment instanceof MineFragmentCallback) {
      ((MineFragmentCallback)parentFragment).showInStationDialog(cardId);
    }
  }

  /**
   * Runs only on a visible follow page after an account-driven reload; forces the adapter onto the
   * list, then clears the flag.
   */
  public void refreshFollowIfNeeded() {
    if (this.url != null && this.url.contains("page_label=follow") && this.isVisibleToUser() && this.followChanged) {
      this.loadCardData(true);
      this.followChanged = false;
    }
  }

  /**
   * Called by VideoLinkageController once playCardVideo registers it. It needs a current
   * controller, and sets the player volume to 0 or 1 and the controller's mute state.
   */
  public void setMuted(boolean isMuted) {
    VideoLinkageController.getPosition();
    View videoView = videoController.videoView();
    if (videoView instanceof APlayer) {
      VideoLinkageController.getPosition();
      ((APlayer)videoView).setVolume(isMuted ? 0.0F : 1.0F);
      videoController.mute(isMuted);
    }
  }

  /**
   * Reads the current and total play position of the current player; it needs a current
   * controller.
   */
  public void logPlayerPosition(Integer imgViewSize) {
    View videoView = videoController.videoView();
    if (videoView instanceof APlayer) {
      long playProgressPos = ((APlayer)videoView).getPosition().current; //单卡片播放进度
      long playProgressPosTotle = ((APlayer)videoView).getPosition().total; //单卡片播放总进度
    }
  }

  /**
   * Hiding pauses video and tells the adapter. Showing tells the adapter, attaches cards if needed
   * and resumes auto-play, then checks 500 ms later whether the follow page needs its cards
   * reattached.
   */
  @Override public void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);
    if (!visible) {
      if (videoController != null) {
        videoController.pause();
      }
      if (adapter != null) {
        adapter.onInvisible();
      }
    } else {
      if (adapter != null) {
        adapter.onVisible();
      }
      loadCardData(false);
      if (videoController != null && videoController.isAuto()) {
        videoController.start();
      }
      ThreadHelper.postToMainDelayed(this::refreshFollowIfNeeded, 500);
    }
  }

  /**
   * Stacked-slide cards play the first item's url and pass the style's progress offset to
   * VideoLinkageController. Other cards play metroData.playUrl. Either way, the cached path is
   * loaded and the row view is handed to VideoLinkageController. An empty stacked-slide url
   * returns before any listener is set, leaving targetCardId set.
   */
  public void playCardVideo(Card card, int position, LinearLayoutManager layoutManager, Metro.MetroData metroData) {
    if (card.cardData != null && card.cardData.body != null && card.cardData.body.metro != null
        && card.cardData.body.metro.style != null && "stacked_slide_cover_hybrid".equals(card.cardData.body.metro.style.tplLabel)) {
      VideoLinkageController.setHasStackSlideLinkage(true);//是堆叠轮播视频就将联动开关打开
      //缓存视频是否为空，为空不处理
      String playUrl = card.cardData.body.metro.metroData.itemList.get(0).playUrl;
      if (TextUtils.isEmpty(playUrl)) {
        return;
      }
      loadVideo(position, AdCacheHelper.getCachedStartPageAdPath(playUrl));
      View videoView = layoutManager.findViewByPosition(position);
      VideoLinkageController.getInstance().setView(videoView);
      VideoLinkageController.setPositionOffset(card.cardData.body.metro.style.playProgressOffset);
    } else {
      loadVideo(position, AdCacheHelper.getCachedStartPageAdPath(metroData.playUrl));
      View videoView = layoutManager.findViewByPosition(position);
      VideoLinkageController.getInstance().setView(videoView);
    }

    if (!muteListenerAdded) {
      VideoLinkageController.getInstance().addListener(this::setMuted);
      muteListenerAdded = true;
    }
    // Replaced on each call, so only the latest card's handler runs. It starts the current player
    // at the requested position with the cover hidden.
    VideoLinkageController.getInstance().positionListener = playPosition -> {
      Log.i("cxtesttime", "start play position " + playPosition);
      View videoView1 = videoController.videoView();
      if (videoView1 instanceof APlayer) {
        ((APlayer)videoView1).showCover = false;
        ((APlayer)videoView1).startAt(playPosition.intValue());
      }
    };

    VideoLinkageController.getInstance().sizeListener = this::logPlayerPosition;
    // Cleared so later fills do not scroll back to this card.
    targetCardId = "";
  }

  /**
   * Acts only while visible. With no adapter yet it requests data and returns. Otherwise it
   * attaches the adapter when refresh is true or the list has none. On a page with a duration set,
   * it first expires a preloaded result.
   */
  protected void loadCardData(boolean refresh) {
    if (!isVisibleToUser()) {
      return;
    }

    if (shouldPreload() && adapter == null && getPresenter() != null) {
      showLoading(true);
      getPresenter().loadData();
      return;
    }

    if (mRecyclerView != null && adapter == null && getPresenter() != null) {
      showLoading(true);
      getPresenter().loadData();
      return;
    }

    if (mRecyclerView == null || (mRecyclerView.getAdapter() != null && !refresh) || adapter == null) {
      return;
    }

    // preload_duration is in seconds. With preload_duration 30, a page created at time T and first
    // attached after T + 30000 ms drops its preloaded adapter and loads again.
    if (getArguments().getBoolean("preload")) {
      getArguments().putBoolean("preload", false); // mark it loaded

      // if timeout == 0, no timeout which means no refresh
      long timeout = getArguments().getLong("preload_duration");
      if (timeout > 0) {
        long now = System.currentTimeMillis();
        if (createTime + timeout * 1000 < now) {
          // cache "timeout"
          adapter = null;
          showLoading(true);
          getPresenter().reset();
          getPresenter().loadData();
          return;
        }
      }
    }

    mRecyclerView.setAdapter(adapter);
    // Only a fill scrolls to the requested card, so appending a page does not jump the list.
    if (this.lastFill) {
      scrollToCard(targetCardId);
    }
    checkLoadMore();
  }
}
