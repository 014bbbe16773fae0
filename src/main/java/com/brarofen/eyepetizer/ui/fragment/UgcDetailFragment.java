/*
 * Shows one UGC item (picture, video or text) as a full-page entry in a RecyclerView that the user
 * cannot scroll, and ties the visible entry to playback, the control fragment and analytics.
 * onActivityCreated reads the arguments, sets up the adapter, layout manager and touch callbacks,
 * then starts a detail request chosen by resource type. The onVideoAdded callbacks hand the loaded
 * videoList to the adapter. A one-shot global layout listener picks the most visible entry, drives
 * its AutoPlayUgcDetailListItem and opens the matching control fragment. currentIndex and
 * pageStartTime are shared: dwell time is always measured from pageStartTime for currentIndex, so
 * the listener and onPause log it before either moves on.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.logger.Logger;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.adapter.StandViewListAdapter;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.ui.view.SpacingItemDecoration;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UgcDetailFragment extends UgcDetailBaseFragment {
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.iv_praise) ImageView ivPraise;

  /**
   * Start of the current dwell period in epoch milliseconds. It is reset in onResume and after the
   * layout listener picks an entry, so time spent paused is not counted.
   */
  private long pageStartTime;
  private StandViewListAdapter listAdapter;

  /**
   * Built lazily on the first praise animation and reused afterwards, so repeated double taps
   * share one AnimatorSet.
   */
  private AnimatorSet praiseAnimator;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments must be set before this runs; resource_type decides below which detail request is
    // made.
    resourceId = getArguments().getString("resource_id");
    resourceType = getArguments().getString("resource_type");
    pictureIndex = getArguments().getString("pictureIndex");
    cachedModel = getArguments().getSerializable("data");

    listAdapter = new StandViewListAdapter(getContext());
    Rect rectangle = new Rect();
    Window window = getActivity().getWindow();
    // The visible display frame is the part of the window not covered by system bars.
    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    // The adapter gets that visible height as its item height, e.g. a 1920 px screen with a 63 px
    // status bar gives 1857.
    listAdapter.setItemHeight(rectangle.height());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        // 设置禁止recyclerview上下滑动
        return false;
      }
    });
    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(48);
    itemDecoration.attachToRecyclerView(recyclerView);

    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        LinearLayoutManager lay = (LinearLayoutManager) recyclerView.getLayoutManager();
        int curPos = -1;
        int firstItem = lay.findFirstVisibleItemPosition();
        int lastItem = lay.findLastVisibleItemPosition();

        int visiblePercent = 0;
        View visibleView = null;
        for (int i = firstItem; i <= lastItem; i++) {
          View view = lay.findViewByPosition(i);
          Logger.debug("Morgan", "ugc_item_show visiable:" + i);
          // 判断当前显示的view
          if (ViewVisibilityUtils.getVisiblePercent(view) >= visiblePercent) {
            visibleView = view;
            curPos = i;
          }

          visiblePercent = ViewVisibilityUtils.getVisiblePercent(view);
        }
        if (visibleView == null) {
          return;
        }

        // 是否自动播放，如果是自动播放，那么直接视频播放。
        if (visibleView instanceof AutoPlayUgcDetailListItem) {
          // The old player is paused only when a different entry became visible, so the same entry
          // keeps playing.
          if (listItem != null && listItem != visibleView) {
            listItem.pausePlayback();
          }
          Logger.debug("Morgan", "ugc_item_show curpos:" + curPos);
          listItem = (AutoPlayUgcDetailListItem) visibleView;
          listItem.onHeadsetUnplugged();
          // A video that is already playing is not restarted.
          if (!listItem.isPlaying()) {
            listItem.startPlay();
          }
        } else {
          // A non-playable entry stops and drops the old player, so onPause and onResume no longer
          // drive it.
          if (listItem != null) {
            listItem.pausePlayback();
            listItem = null;
          }
        }

        // Dwell time is logged for the previous entry before currentIndex moves to the new
        // position. Then pageStartTime restarts the clock for the new entry.
        logDwellTime(currentIndex);
        currentIndex = curPos;
        // Only video resources load their control fragment from here. Other types rely on the
        // onVideoAdded callbacks, which load entry 0.
        if ("ugc_video".equals(resourceType)) {
          loadItemAt(curPos);
        }
        pageStartTime = System.currentTimeMillis();

        /**
         * 使用完后清除，避免重复调用
         */
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
    listAdapter.setActionListener(new StandViewListAdapter.StandViewActionListener() {
      @Override public void onSingleTap() {
        // 改变控制布局的显示状态。
        if (controlFragment != null) {
          controlFragment.toggleHeader();
        }
      }

      @Override public void onDoubleTap() {
        Logger.debug("Morgan", "double click 666666");
        if (controlFragment != null) {
          // The current entry's full model comes from modelMap, keyed by the list entry's id.
          VideoModel videoModel = modelMap.get(videoList.get(currentIndex).getId());
          if (videoModel != null) {
            // tryLike runs only for a model that is not yet collected. The animation plays when
            // tryLike returns true, and again when the user is logged in. A running animation is
            // not restarted.
            if (!videoModel.isCollected() && controlFragment.tryLike(videoModel)) {
              playPraiseAnimation(UgcDetailFragment.this);
            }
          }
          if (AccountManager2.getInstance().isLoggedIn()) {
            playPraiseAnimation(UgcDetailFragment.this);
          }
        }
      }

      @Override public void onItemClick() {
        if (controlFragment != null) {
          controlFragment.toggleHeader();
        }
      }

      @Override public void onPhotoTap(
          int pos, int total) {
        // Photo taps only matter when the control fragment is the download one. Its URL index
        // follows the tapped photo before the header toggles.
        if (controlFragment != null && controlFragment instanceof UgcDetailDownloadFragment) {
          UgcDetailDownloadFragment picFragment = (UgcDetailDownloadFragment) controlFragment;
          picFragment.setUrlIndex(pos);
          controlFragment.toggleHeader();
        }
      }

      @Override
      public void onPhotoPageSelected(int position, int total) {
        // Paging through photos keeps the download URL index in step without toggling the header.
        if (controlFragment != null && controlFragment instanceof UgcDetailDownloadFragment) {
          UgcDetailDownloadFragment picFragment = (UgcDetailDownloadFragment) controlFragment;
          picFragment.setUrlIndex(position);
        }
      }
    });

    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    if ("ugc_picture".equals(resourceType)) {
      // Parsing throws NumberFormatException for a non-numeric id, so a detail request is only
      // made for numeric ids.
      Long.parseLong(resourceId);
      requestDetail(resourceType);
    } else if ("ugc_video".equals(resourceType)) {
      Long.parseLong(resourceId);
      requestDetailAsync(resourceType);
    } else if ("ugc_text".equals(resourceType)) {
      String resId = resourceId;

      // A HashMap passed in through the "data" argument is used directly, with no network request.
      if (cachedModel != null && cachedModel instanceof HashMap) {
        // 从外面带过来的模型不为空，直接使用。
        addVideoFromMap((HashMap<String, Object>) cachedModel);
      } else {
        // The request runs on an IO thread and its result is delivered on the main thread to the
        // shared request subscriber.
        ApiManager.getCardApi().getItemDetail(resId, resourceType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new UgcDetailRequestFragment.UgcDetailRequestSubscriber(this));
      }
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_ugc_detail_video, container, false);
    progressBar = rootView.findViewById(R.id.progress_bar);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  /**
   * Does nothing until onActivityCreated has created the adapter.
   */
  public void selectAdapterItem(int currentItem) {
    if (listAdapter != null) {
      listAdapter.setBottomPadding(currentItem);
    }
  }

  /**
   * Page views are not sent from here; entry views are reported through logDetailView.
   */
  @Override protected void trackPageView() {
    // do nothing
  }

  @Override
  protected void onVideoAdded(VideoModel videoModel) {
    // The adapter is attached only once data has arrived, which triggers the layout pass that the
    // global layout listener waits for.
    listAdapter.setVideoList(videoList);
    recyclerView.setAdapter(listAdapter);
    loadItemAt(0);
    logDwellTime(currentIndex);
  }

  @Override protected void onVideoAddedFromMap(VideoModel videoModel) {
    listAdapter.setVideoList(videoList);
    recyclerView.setAdapter(listAdapter);
    loadItemAt(0);
    logDwellTime(currentIndex);
  }

  /**
   * Unlike the two callbacks above, this one does not call loadItemAt. For ugc_video the layout
   * listener loads the visible position instead.
   */
  @Override protected void onVideoAddedForPlay(VideoModel videoModel) {
    listAdapter.setVideoList(videoList);
    recyclerView.setAdapter(listAdapter);
  }

  /**
   * Frees both the player and its controller and drops the reference, because the fragment is
   * going away.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (listItem != null) {
      listItem.release();
      listItem.releaseController();
      listItem = null;
    }
  }

  /**
   * Pausing ends a dwell period, so it is logged here. onResume starts a new one.
   */
  @Override public void onPause() {
    super.onPause();
    if (listItem != null) {
      listItem.pausePlayback();
    }
    logDwellTime(currentIndex);
  }

  @Override public void onResume() {
    super.onResume();
    // With no player held, the two opposite 1-pixel scrolls cancel out, leaving the list where it
    // was.
    if (listItem != null) {
      listItem.startPlay();
    } else {
      /**
       * 在这里模拟上下滑动一下。
       */
      recyclerView.smoothScrollBy(0, 1);
      recyclerView.smoothScrollBy(0, -1);
    }
    pageStartTime = System.currentTimeMillis();
  }

  /**
   * Only the player is released. The reference and controller stay for onResume and onDestroy.
   */
  @Override public void onStop() {
    super.onStop();
    if (listItem != null) {
      listItem.release();
    }
  }

  /**
   * The entry's model is looked up in modelMap. When it is missing or has no owner, nothing is
   * shown or logged. Each resource type opens its own control fragment through the base class. The
   * view is logged for currentIndex, which the layout listener sets to the same position before
   * calling.
   */
  private void loadItemAt(int index) {
    final int videoId = videoList.get(index).getId();
    VideoModel videoModel = modelMap.get(videoId);
    if (videoModel == null || videoModel.getOwner() == null) {
      return;
    }

    if ("ugc_video".equals(videoModel.getResourceType())) {
      super.showPlayFragment(videoModel);
      logDetailView(currentIndex);
    } else if ("ugc_picture".equals(videoModel.getResourceType())) {
      super.showDetailFragment(videoModel);
      logDetailView(currentIndex);
    } else if ("ugc_text".equals(videoModel.getResourceType())) {
      super.showPictureFragment(videoModel);
      logDetailView(currentIndex);
    }
  }

  /**
   * Grows ivPraise from 30% to full size on both axes over 1000 ms with an elastic overshoot. The
   * set is created once per fragment, and start is skipped while it runs, so quick repeated taps
   * do not restart it.
   */
  static void playPraiseAnimation(final UgcDetailFragment mSelf) {
    ObjectAnimator animatorXPraise = ObjectAnimator.ofFloat(mSelf.ivPraise, "scaleX", 0.3F, 1.0F);
    ObjectAnimator animatorYPraise = ObjectAnimator.ofFloat(mSelf.ivPraise, "scaleY", 0.3F, 1.0F);

    if (mSelf.praiseAnimator == null) {
      mSelf.praiseAnimator = new AnimatorSet();
      mSelf.praiseAnimator.setDuration(1000);
      mSelf.praiseAnimator.playTogether(animatorXPraise, animatorYPraise);
      mSelf.praiseAnimator.setInterpolator(mSelf.new ElasticInterpolator(0.5F));
      mSelf.praiseAnimator.addListener(new UgcDetailPraiseAnimatorListener(mSelf));
    }

    if (!mSelf.praiseAnimator.isRunning()) {
      mSelf.praiseAnimator.start();
    }
  }

  /**
   * Damped sine easing: factor is the oscillation period in input units, and the amplitude halves
   * every 0.1 of input.
   */
  public class ElasticInterpolator implements Interpolator {
    private float factor;

    public ElasticInterpolator(float factor) {
      this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
      // With factor 0.5: at input 0 the sine is sin(-π/2) = -1, giving 0. At input 1 it gives 1 -
      // 2^-10 ≈ 0.999. In between the value overshoots 1 and settles back.
      return (float) (Math.pow(2.0, -10.0f * input) * Math.sin((input - this.factor / 4.0f) * 6.283185307179586 / this.factor) + 1.0);
    }
  }

  /**
   * Reports the time from pageStartTime to now for the entry at index. An empty list or an index
   * outside 0..size-1 sends nothing.
   */
  private void logDwellTime(int index) {
    if (ManagerUtils.isEmptyCollection(videoList)) {
      return;
    }
    if (index >= 0 && index <= videoList.size() - 1) {
      long time = System.currentTimeMillis() - pageStartTime;
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page_url", "detail");
        // Text entries are identified by their resource id, all other types by their list id.
        if ("ugc_text".equals(resourceType)) {
          jsonObject.put("page_url_parameter", "id=" + videoList.get(index).getResourceId());
        } else {
          jsonObject.put("page_url_parameter", "id=" + videoList.get(index).getId());
        }
        jsonObject.put("element_type", videoList.get(index).getResourceType() + "");
        jsonObject.put("duration_time", time);
        ManagerUtils.reportTask(SensorsLogConst.Tasks.PAGE_DWELL_TIME, jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sends an event named from the entry's id and type, with its library, owner nickname and tag
   * ids and names. Empty tag arrays are left out. An out-of-range index or a missing model sends
   * nothing.
   */
  private void logDetailView(int index) {
    if (index >= 0 && index <= videoList.size() - 1) {
      VideoModel videoModel = modelMap.get(videoList.get(index).getId());
      if (videoModel == null) {
        return;
      }
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("ugcLibrary", videoModel.getLibrary());
        if (videoModel.getOwner() != null) {
          jsonObject.put("nickname", videoModel.getOwner().getNickname());
        }
        JSONArray tagIds = new JSONArray();
        JSONArray tagNames = new JSONArray();
        List<TagModel> tags = videoModel.getTags();
        if (!ManagerUtils.isEmptyCollection(tags)) {
          for (TagModel tag : tags) {
            tagIds.put(tag.getId() + "");
            tagNames.put(tag.getName());
          }
        }
        if (tagIds.length() > 0) {
          jsonObject.put("tag_id", tagIds);
        }
        if (tagNames.length() > 0) {
          jsonObject.put("tag_name", tagNames);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // For example, id 42 of type ugc_video gives the event name
      // "detail?id=42&element_type=ugc_video".
      ManagerUtils.logEventWithJson("detail?id=" + videoList.get(index).getId() + "&element_type=" + videoList
          .get(index).getResourceType(), jsonObject);
    }
  }
}
