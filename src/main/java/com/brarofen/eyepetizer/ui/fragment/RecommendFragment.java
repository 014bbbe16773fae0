/*
 * Shows recommended videos as a fling pager of cards over two stacked blurred cover images that
 * cross-fade on each page change. onCreateView starts the video list load through DataListHelper
 * and the likes load through VideoStore together. onLoadingSuccess fills videos and builds the
 * pager only if favoriteVideos is already set, so initPager needs both. The pager has one card
 * past the last video, at index videos.size(), whose bottom view is a spacer when no listed video
 * is a favorite and a share view otherwise. onDestroyView saves the current card and the list's
 * next publish time so initPager can reopen the same card for the same list.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.ui.span.AlphaForegroundColorSpan;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.recommend.LeftFlingPager;
import com.brarofen.eyepetizer.ui.view.recommend.RecommendAdapter;
import com.brarofen.eyepetizer.ui.view.share.RecommendShareView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RecommendFragment extends NetworkAwareFragment implements DataLoadListener {
  /**
   * Endpoint for the recommend list, fixed at class load from ApiConfig.BASE_URL.
   */
  private static final String RECOMMEND_PATH = new StringBuilder().append(ApiConfig.BASE_URL)
      .append("/recommend").toString();
  private DataListHelper dataListHelper;
  private LeftFlingPager pager;
  private CustomFontTextView topView;
  private View bottomView;
  private RecommendAdapter adapter;
  private View spacerView;
  private View favoriteView;
  private ImageView favoriteIcon;
  private RecommendShareView shareView;
  private SimpleDraweeView bottomCover;
  private SimpleDraweeView topCover;
  private RelativeLayout rootLayout;
  private CommonVideoListModel videoListModel;
  /**
   * True while a list refresh is in flight; onNetworkRecovered checks it to avoid a second
   * refresh, and it is reset on error and on a first successful load.
   */
  private boolean isLoading = false;
  /**
   * Favorite state of the current video card, recomputed on each page selection and flipped by the
   * favorite icon.
   */
  private boolean isFavorite = false;

  /**
   * Filled once per view by onLoadingSuccess and cleared in onDestroyView; its size is also the
   * index of the end card.
   */
  List<VideoModel> videos = new ArrayList<VideoModel>();
  /**
   * Null until the likes arrive and again after onDestroyView; countFavoriteVideos, isFavoriteId
   * and buildShareUrl iterate it, so they need it set.
   */
  List<VideoModel> favoriteVideos;

  private LeftFlingPager.CardSwitchListener pagerListener = new LeftFlingPager.CardSwitchListener() {
    // Starts at -1 so the first selection is never skipped as a repeat.
    private int lastIndex = -1;

    @Override
    public void onSettled(final int index) {
    }

    @Override
    public void onPageSelected(int index) {
      if (index == lastIndex) {
        return;
      }
      lastIndex = index;

      ImageLoader.loadAnimatedImage(topCover, getCoverUrl(index), false);

      // The end card: the bottom view is swapped only when its kind must change, the spacer is
      // created lazily, and the share view is rebuilt so its URL and feedback reflect the current
      // favorites.
      if (index == videos.size()) {
        if (countFavoriteVideos() == 0 && bottomView != spacerView) {
          if (spacerView == null) {
            createSpacerView();
          }
          bottomView = spacerView;
          pager.replaceBottomView(bottomView);
        } else if (countFavoriteVideos() > 0 && bottomView != shareView) {
          updateShareView();
          bottomView = shareView;
          pager.replaceBottomView(bottomView);
        }
        topView.setFontType(TypefaceManager.FontType.HS_REGULAR);
        // Instead of a position, the end card shows the time left until the next publish.
        topView.setText(getNextPublishTimeSpannable(videoListModel.getNextPublishTime()));
      } else {
        if (bottomView != favoriteView) {
          if (favoriteView == null) {
            createFavoriteView();
          }
          bottomView = favoriteView;
          pager.replaceBottomView(bottomView);
        }
        VideoModel currentVideo = videos.get(index);
        if (currentVideo == null) {
          return;
        }
        // Recomputed here because isFavorite still holds the previous card's state.
        isFavorite = isFavoriteId(currentVideo.getId());
        refreshFavoriteState(isFavorite);
        topView.setFontType(TypefaceManager.FontType.AG_MC);
        // Position is 1-based: index 4 of 12 videos shows "5 - 12".
        topView.setText(getPositionSpannable(index + 1, videos.size()));
        AdTrackerHelper.getInstance().trackViewList(currentVideo.getTrackingData());
      }
    }

    @Override
    public void onPageChanged(int index, int delta, int panelSize, boolean finished) {
      // Loads the next cover into the hidden layer, fades the visible one out and the hidden one
      // in over panelSize ms, then swaps the two references so topCover always names the layer now
      // becoming visible.
      ImageLoader.loadAnimatedImage(bottomCover, getCoverUrl(index), false);

      ViewPropertyAnimatorCompat topCoverAnimator = ViewCompat.animate(topCover);
      topCoverAnimator.alpha(0);
      topCoverAnimator.setDuration(panelSize);
      topCoverAnimator.withLayer();
      topCoverAnimator.start();

      ViewPropertyAnimatorCompat bottomCoverAnimator = ViewCompat.animate(bottomCover);
      bottomCoverAnimator.alpha(1);
      bottomCoverAnimator.setDuration(panelSize);
      bottomCoverAnimator.withLayer();
      bottomCoverAnimator.start();

      // Swap
      SimpleDraweeView coverTmp = topCover;
      topCover = bottomCover;
      bottomCover = coverTmp;

      prepareVideoAt(index);
    }

    private String getCoverUrl(int index) {
      String coverUrl;
      if (index < videos.size()) {
        coverUrl = videos.get(index).getCover().getBlurred();
      } else {
        // Past the list there is no video cover, so a res URI whose path is a drawable id is
        // built, picking one image when favorites exist and another when none do.
        coverUrl = new Uri.Builder()
            .scheme("res")
            .path(String.valueOf(countFavoriteVideos() > 0 ?
                R.drawable.img_recupdownmaxs : R.drawable.img_recupdowns))
            .build().toString();
      }
      return coverUrl;
    }

    private AlphaForegroundColorSpan createSpan() {
      return new AlphaForegroundColorSpan(getResources().getColor(R.color.alpha_forecolor));
    }

    private SpannableString getPositionSpannable(int index, int total) {
      String pageCount = index + " - " + total;
      SpannableString pageCountStr = new SpannableString(pageCount);
      // Digit count of the position for one- and two-digit values (5 gives 1, 12 gives 2), so the
      // dimming span starts right after the number and covers " - total".
      int firstWord = index / 10 + 1;
      pageCountStr.setSpan(createSpan(), firstWord, pageCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return pageCountStr;
    }

    private CharSequence getNextPublishTimeSpannable(long timestamp) {
      long now = new Date().getTime();
      // A publish time already past yields empty text. Example: 9,000,000 ms left gives hours = 2
      // and minutes = 1,800,000 / 60,000 = 30.
      long difference = timestamp - now;
      if (now > timestamp) {
        return "";
      } else {
        int hours = (int) (difference / (1000 * 60 * 60));
        int minutes = (int) ((difference % (1000 * 60 * 60)) / (1000 * 60));
        Context context = getActivity();
        String hoursTip = context.getString(R.string.recommend_fragment_hours) + " ";
        String minutesTip = " " + context.getString(R.string.recommend_fragment_minutes) + " ";
        String nextTip = " " + context.getString(R.string.recommend_fragment_next);
        String nextPublishTimeStr = new StringBuilder()
            .append(hoursTip).append(hours).append(minutesTip).append(minutes).append(nextTip).toString();
        SpannableString spannable = new SpannableString(nextPublishTimeStr);
        // The label parts are dimmed and the numbers keep full color: the hours label, the minutes
        // label after the hours digits (hours / 10 + 1 digits for hours under 100), and the
        // trailing next label.
        spannable.setSpan(createSpan(), 0, hoursTip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(createSpan(), hoursTip.length() + hours / 10 + 1,
            hoursTip.length() + hours / 10 + 1 + minutesTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(createSpan(), spannable.length() - nextTip.length(), spannable.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
      }
    }
  };

  private View.OnClickListener itemClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      // With no favorites in the list the pager loops back to its start; otherwise the favorites'
      // share URL opens in WebViewActivity.
      if (countFavoriteVideos() <= 0) {
        pager.loopToStart();
        pager.getCurrentIndex();
      } else {
        String recommendUrl = buildShareUrl();
        WebViewActivity.start(getActivity(), getString(R.string.recommend_fragment_share_tip), recommendUrl);
        pager.getCurrentIndex();
      }
    }
  };

  /**
   * Syncs the icon with the given state and gives the adapter the number of listed videos that are
   * favorites; either may not exist yet, hence the null checks.
   */
  private void refreshFavoriteState(boolean isFavorite) {
    if (favoriteIcon != null) {
      int id = isFavorite ? R.drawable.vd_image_fab_favorite_selected : R.drawable.vd_image_fab_favorite_unselected;
      favoriteIcon.setImageResource(id);
    }
    if (adapter != null) {
      adapter.setVideoCount(countFavoriteVideos());
    }
  }

  private void prepareVideoAt(final int index) {
    // Indexes outside the list, including the end card, are ignored.
    if (index < 0 || index >= videos.size()) {
      return;
    }

    VideoModel video = videos.get(index);
    if (index >= videos.size()) {
      countFavoriteVideos();
    }
  }

  /**
   * Uses the iterator's remove so deleting during the scan does not throw
   * ConcurrentModificationException, and drops every entry with the id.
   */
  private void removeFavoriteById(int id) {
    Iterator<VideoModel> iterator = favoriteVideos.iterator();
    while (iterator.hasNext()) {
      VideoModel videoModel = iterator.next();
      if (videoModel.getId() == id) {
        iterator.remove();
      }
    }
  }

  @Override
  public void onLoadingStart(final DataLoadListener.Op op) {
  }

  @Override
  public void onLoadingSuccess(final DataLoadListener.Op op,
      final DataLoadListener.LoadResult result) {
    // Only the first result of a refresh or add is used: once videos holds items, later results
    // are ignored so the built pager is never appended to.
    if (op == DataLoadListener.Op.ADD || op == DataLoadListener.Op.REFRESH) {
      if (videos.size() > 0) {
        return;
      }
      isLoading = false;
      // Null and empty results both show the placeholder and leave the pager unbuilt.
      if (result.items == null) {
        showPlaceholder();
        return;
      } else if (result.items.size() == 0) {
        showPlaceholder();
        return;
      }

      // Items of other types are skipped.
      for (Object o : result.items) {
        if (o instanceof VideoModel) {
          VideoModel video = (VideoModel) o;
          videos.add(video);
        }
      }
      // Page 0 carries the list's next publish time, used by the end card and the resume check.
      videoListModel = (CommonVideoListModel) dataListHelper.getDataList().getPage(0);

      hidePlaceholder();

      // If the likes are still loading, the pager is not built here.
      if (favoriteVideos != null) {
        initPager();
      }
    }
  }

  /**
   * Builds the pager, choosing its first card and bottom view from the saved state; needs videos,
   * favoriteVideos, videoListModel and rootLayout set.
   */
  final void initPager() {
    pager = new LeftFlingPager(getActivity());
    topView = (CustomFontTextView) getActivity().getLayoutInflater()
        .inflate(R.layout.fragment_stagger_recommend_top, pager, false);
    // Resumes only within the same list: the saved index is used when the saved next publish time
    // equals the current one, else the pager starts at card 0. Example: saved time matches and
    // saved index is 3, so the pager opens on card 3.
    int syncResult = AppPrefs.getLong("recommend_fragment_next_public_time", 0l) == videoListModel.getNextPublishTime() ?
        AppPrefs.getInt("recommend_fragment_exit_list_index", 0) : 0;
    // A start index at or past the end selects the end card's bottom view, matching what
    // onPageSelected would choose.
    if (syncResult >= videos.size()) {
      if (countFavoriteVideos() == 0) {
        createSpacerView();
        bottomView = spacerView;
      } else {
        updateShareView();
        bottomView = shareView;
      }
    } else {
      createFavoriteView();
      bottomView = favoriteView;
    }
    pager.setCardSwitchListener(pagerListener);
    pager.setTopView(topView);
    pager.setBottomView(bottomView);
    adapter = new RecommendAdapter(this, videos, itemClickListener);
    // isFavorite is looked up only for a restored index from 1 to the last video; other start
    // indexes begin unselected.
    if (syncResult > 0 && syncResult < videos.size()) {
      isFavorite = isFavoriteId(videos.get(syncResult).getId());
    } else {
      isFavorite = false;
    }
    refreshFavoriteState(isFavorite);
    pager.setAdapter(adapter, syncResult);
    rootLayout.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
  }

  /**
   * Linear scan by id over favoriteVideos.
   */
  private boolean isFavoriteId(int videoId) {
    for (VideoModel favoriteVideo : favoriteVideos) {
      if (favoriteVideo.getId() == videoId) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onCurrentChange(Object newCurrent) {
  }

  @Override
  public void onLoadingError(final Exception e) {
    // Clearing the flag lets onNetworkRecovered retry.
    isLoading = false;
    showPlaceholder();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_stagger_recommend, container, false);
    topCover = (SimpleDraweeView) rootLayout.findViewById(R.id.top_cover);
    bottomCover = (SimpleDraweeView) rootLayout.findViewById(R.id.bottom_cover);
    // Hides the bottom layer at once so only topCover shows before the first cross-fade.
    ViewPropertyAnimatorCompat bottomCoverAnimator = ViewCompat.animate(bottomCover);
    bottomCoverAnimator.alpha(0);
    bottomCoverAnimator.setDuration(0);
    bottomCoverAnimator.withLayer();
    bottomCoverAnimator.start();

    dataListHelper = new DataListHelper(VideoListType.COMMON, RECOMMEND_PATH);
    dataListHelper.getDataList().registerDataLoadListener(this);
    dataListHelper.getDataList().refresh(true);
    // Set after starting the refresh so onNetworkRecovered does not start another.
    isLoading = true;

    VideoStore.loadLikes(new ListResultAction(this));

    return rootLayout;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Saved only if the pager and list were built, so a view closed before loading keeps the
    // previous values.
    if (pager != null) {
      AppPrefs.putInt("recommend_fragment_exit_list_index", pager.getCurrentIndex());
    }
    if (videoListModel != null) {
      AppPrefs.putLong("recommend_fragment_next_public_time", videoListModel.getNextPublishTime());
    }

    // Detaching and emptying here lets the next view's first successful load pass the
    // videos.size() guard in onLoadingSuccess.
    dataListHelper.getDataList().unregisterDataLoadListener(this);
    dataListHelper.clearDataList();
    videos.clear();
    // The next view loads the likes again, so initPager runs once, after both arrive.
    favoriteVideos = null;
  }

  /**
   * Lists the ids of listed videos that are favorites, in list order and once each, joined by
   * commas; deleting the last character removes the trailing comma. Example: videos 7 and 12 both
   * favorited give vids=7,12.
   */
  private String buildShareUrl() {
    StringBuilder url = new StringBuilder();
    url.append("http://www.share.example/app/discovery.html?vids=");
    for (VideoModel video : videos) {
      for (VideoModel fv : favoriteVideos) {
        if (fv.getId() == video.getId()) {
          url.append(String.valueOf(fv.getId())).append(',');
          break;
        }
      }
    }

    url.deleteCharAt(url.length() - 1);
    return url.toString();
  }

  /**
   * Counts listed videos that are favorites, each once thanks to the break; favorites not in the
   * list are not counted.
   */
  private int countFavoriteVideos() {
    int count = 0;
    for (VideoModel video : videos) {
      for (VideoModel fv : favoriteVideos) {
        if (fv.getId() == video.getId()) {
          count++;
          break;
        }
      }
    }
    return count;
  }

  private void createSpacerView() {
    // A blank view, one card margin tall, that fills the end card when nothing is favorited.
    spacerView = new View(getActivity());
    spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        getActivity().getResources().getDimensionPixelOffset(R.dimen.recommend_card_margin)));
  }

  private void createFavoriteView() {
    favoriteView = getActivity().getLayoutInflater()
        .inflate(R.layout.fragment_stagger_recommend_bottom, pager, false);
    favoriteIcon = (ImageView)favoriteView.findViewById(R.id.favorite);
    // Toggles the current card's video: adds it locally and in VideoStore and shows a tip, or
    // removes it by id from both, then refreshes the icon and adapter count.
    favoriteIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This view is only the bottom view of video cards, so the current index falls within
        // videos.
        int index = pager.getCurrentIndex();
        final VideoModel video = videos.get(index);

        isFavorite = !isFavorite;
        if (isFavorite) {
          favoriteVideos.add(video);
          VideoStore.like(video);
          ManagerUtils.showFavoriteTip(RecommendFragment.this, favoriteIcon);
        } else {
          removeFavoriteById(video.getId());
          VideoStore.unlike(video.getId());
        }

        refreshFavoriteState(isFavorite);
        pager.getCurrentIndex();
      }
    });
  }

  /**
   * Reuses one share view and refreshes its URL, feedback and position; pager must already exist.
   */
  private void updateShareView() {
    if (shareView == null) {
      shareView = new RecommendShareView(getActivity());
    }
    shareView.setShareObject(buildShareUrl());
    shareView.submitRecommendFeedback(videos, favoriteVideos);
    shareView.setPosition(pager.getCurrentIndex());
  }

  @Override
  public void onNetworkRecovered() {
    // Refreshes only when no load is running, so reconnects during a load do not start another.
    if (!isLoading) {
      isLoading = true;
      dataListHelper.getDataList().refresh(true);
    } else {
      return;
    }
  }

  @Override
  protected PlaceholderView createPlaceholderView() {
    // A ViewStub inflates only once; a second call throws because the stub has left the layout.
    ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.placeholder_view);
    return (PlaceholderView) stub.inflate();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Shows the favorite tip after any returning activity, whatever the request or result.
    ManagerUtils.showFavoriteTip(this, favoriteIcon);
  }
}
