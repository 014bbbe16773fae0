/*
 * Shows a feed in a RecyclerView and keeps its cards, video players and analytics in step with
 * app-wide bus events and with the user's scrolling and tab visibility. onActivityCreated
 * subscribes busCallback and attaches two idle-state scroll listeners. One listener picks the
 * topmost fully visible video row to autoplay. The other lets a footer text card schedule a
 * delayed row refresh when blank space shows below it. The userVisible flag, set in
 * setUserVisibleHint, gates most event handling, page-view reporting and preloading. The one-pixel
 * nudge posted after loads, on resume and on becoming visible makes the list settle to idle, so
 * both listeners run again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.base.model.Pair2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.ColumnCardlCollectionModel;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.SquareCardCollectionModel;
import com.brarofen.eyepetizer.mvp.model.TextCardModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithCoverModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;

import common.logger.Logger;

import java.util.List;

import shared.helper.common.util.StringUtil;

/**
 * The parent class has the same simple name, so it is referenced by its fully qualified name.
 */
public class VideoListFragment extends com.brarofen.eyepetizer.display.videolist.VideoListFragment {
  /**
   * Log tag used by onDestroy and onDestroyView.
   */
  static final String TAG = VideoListFragment.class.getSimpleName();
  /**
   * Appended to the URL by pageUrl as a title= query parameter, and written to the destroy logs.
   */
  String pageTitle;
  /** The tab name a tab pager gives this page, beside its pageTitle. */
  String pageTitle2;

  /**
   * Becomes true on the first setUserVisibleHint call. From then on onLazyLoad stops reporting
   * page views, because setUserVisibleHint reports them itself.
   */
  private boolean userVisibleHintSet;
  /**
   * Last value passed to setUserVisibleHint. Bus codes 138, 139 and 134, autoplay, footer checks
   * and nudges act only while it is true.
   */
  protected boolean userVisible;

  /**
   * A null or empty URL is ignored. Otherwise the new helper replaces the live one and is also
   * written into the arguments under the key newInstance uses, so the bundle matches the current
   * helper.
   */
  public void resetDataListHelper(String url) {
    if (!TextUtils.isEmpty(url)) {
      DataListHelper helper = new DataListHelper(VideoListType.COMMON, url);
      setDataListHelper(helper);
      Bundle args = getArguments();
      if (args != null) {
        args.putParcelable("argu_data_list_helper", helper);
      }
    }
  }

  /**
   * Dispatches on the event code. Codes 109, 138, 139 and 134 are handled even without a data
   * list. Every other code needs dataListHelper and its data list to be non-null.
   */
  private RxBus.EventListener2 busCallback = new RxBus.EventListener2() {
    @Override public void call(RxEvent rxEvent) {
      // Code 109 carries the row that is now playing, or null. Every other visible
      // VideoPlayControl is released, so only one player runs. For example, with rows 3 to 6
      // visible and the playing row at 5, rows 3, 4 and 6 are released.
      if (rxEvent.getCode() == 109) {
        LinearLayout view = (LinearLayout) rxEvent.getData();
        if (recycleView != null && recycleView.getLayoutManager() instanceof LinearLayoutManager) {
          final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
          if (layoutManager != null) {
            int itemVisibleBegin = layoutManager.findFirstVisibleItemPosition();
            int itemVisibleEnd = layoutManager.findLastVisibleItemPosition();
            // Stays -1 when the event carries no view, so no visible row is skipped and all
            // visible players are released.
            int playingPos = -1;
            if (view != null) {
              playingPos = layoutManager.getPosition(view);
              // Recorded so that onPause, setUserVisibleHint and the autoplay listener act on this
              // row.
              playingView = view;
            }

            for (int pos = itemVisibleBegin; pos <= itemVisibleEnd; pos++) {
              if (pos == playingPos) {
                continue;
              }
              View pv = layoutManager.findViewByPosition(pos);
              if (pv instanceof VideoPlayControl) {
                ((VideoPlayControl) pv).release();
              }
            }
          }
        }
      } else if (rxEvent.getCode() == 138) {
        // Code 138 is acted on only while this page is visible, more than one activity is open,
        // and this fragment's activity is the one StringUtil.getActivityAt returns for -2.
        if (userVisible) {
          List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
          if (activities.size() > 1) {
            if (getActivity() == StringUtil.getActivityAt(activities, -2)) {
              // The event gives a data-list position, so the header count is added to get the
              // adapter position. With data 4 and 2 headers, the list scrolls to 6.
              int playingPos = (Integer) rxEvent.getData();
              recycleView.scrollToPosition(playingPos + ((NewVideoListAdapter) listAdapter).getHeaderCount());
            }
          }
        }
      } else if (rxEvent.getCode() == 139) {
        if (userVisible) {
          List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
          if (activities.size() > 1) {
            if (getActivity() == StringUtil.getActivityAt(activities, -2)) {
              // Code 139 reports a page view under the same visibility and activity conditions as
              // code 138.
              reportPageView();
            }
          }
        }
      } else if (rxEvent.getCode() == 134) {
        // Code 134 carries a text card with a refresh URL. The nearest earlier text card in the
        // data list is refreshed from that URL.
        if (userVisible) {
          Object data = rxEvent.getData();
          if (!(data instanceof TextCardModel)) {
            return;
          }

          TextCardModel model = (TextCardModel) data;
          String part_url = model.getRefreshUrl();
          if (TextUtils.isEmpty(part_url)) {
            return;
          }
          int pos = model.getPosition();

          Logger.debug("Morgan", StringUtil.newBuilder("index:").append(model.getItemIndex())
              .append(" pos:").append(model.getPosition()).toString());

          Logger.debug("part_update", "index:" + model.getItemIndex() + " pos:" + model.getPosition());

          // Drops events whose position is past the end of the data list.
          if (pos >= dataListHelper.getDataList().size()) {
            return;
          }

          DataList dataList = dataListHelper.getDataList();
          // Search backwards for the nearest text card before this one
          for (int i = 1; i < pos; i++) {
            int checkIndex = pos - i;
            if (dataList.getItem(checkIndex) instanceof TextCardModel) {
              // When the throttle check fails, the whole event is dropped and no earlier card is
              // tried.
              if (!ClickableUtil.checkClickable(1000)) {
                return;
              }

              // Only the first text card found is refreshed, and the loop stops there.
              dataListHelper.getDataList().partRefresh(part_url, checkIndex);
              break;
            }
          }
        }
      } else {
        if (dataListHelper != null && dataListHelper.getDataList() != null) {
          // Code 110 removes the card at the given data-list position by its model id, but only
          // when it is an autoplay or picture follow card.
          if (rxEvent.getCode() == 110) {
            int pos = (int) rxEvent.getData();
            if (dataListHelper.getDataList().getItem(pos) instanceof AutoPlayFollowCardModel
                    || dataListHelper.getDataList().getItem(pos) instanceof PictureFollowCardModel) {
              dataListHelper.getDataList().removeItemById(dataListHelper.getDataList().getItem(pos).getModelId());
            }
          } else if (rxEvent.getCode() == 111) {
            // Options is used as a carrier. The fields map as follows: offset is the data-list
            // position, loop is the followed flag, limit is the reply count, count is the
            // collection count, size is the real collection count, autoPlay is collected, shuffle
            // is really collected, and total is the current video position.
            Options optionsBase = (Options) rxEvent.getData();
            int pos = optionsBase.getOffset();
            if (dataListHelper.getDataList().getItem(pos) instanceof PictureFollowCardModel) {
              PictureFollowCardModel pictureFollowCardModel = (PictureFollowCardModel) dataListHelper.getDataList().getItem(pos);
              if (pictureFollowCardModel != null) {
                FeedModel.Item item = pictureFollowCardModel.getContent();
                if (item != null) {
                  if (item.getData() instanceof UgcPictureModel) {
                    UgcPictureModel videoModel = (UgcPictureModel) item.getData();
                    if (videoModel != null) {
                      UgcPictureModel.Owner owner = videoModel.getOwner();
                      if (owner != null) {
                        owner.setFollowed(optionsBase.getLoop());
                      }

                      if (videoModel.getConsumption() != null) {
                        videoModel.getConsumption().setReplyCount(optionsBase.getLimit());
                        videoModel.getConsumption().setCollectionCount(optionsBase.getCount());
                        videoModel.getConsumption().setRealCollectionCount(optionsBase.getSize());
                      }
                      videoModel.setCollected(optionsBase.getAutoPlay());
                      videoModel.setReallyCollected(optionsBase.getShuffle());
                    }
                  }
                }

                // Converts the data-list position to an adapter position. At pos 3 with 1 header,
                // adapter row 4 is notified. With no headers the position is used unchanged.
                int headerCount = ((NewVideoListAdapter) listAdapter).getHeaderCount();
                if (headerCount > 0) {
                  ((NewVideoListAdapter) listAdapter).notifyItemChanged(pos + headerCount);
                } else {
                  ((NewVideoListAdapter) listAdapter).notifyItemChanged(pos);
                }
              }
            } else if (dataListHelper.getDataList().getItem(pos) instanceof AutoPlayFollowCardModel) {
              AutoPlayFollowCardModel autoPlayFollowCardModel = (AutoPlayFollowCardModel) dataListHelper.getDataList().getItem(pos);
              if (autoPlayFollowCardModel != null) {
                FeedModel.Item item = autoPlayFollowCardModel.getContent();
                if (item != null) {
                  if (item.getData() instanceof VideoModel) {
                    VideoModel videoModel = (VideoModel) item.getData();

                    // Only this branch stores the playback position (total). The picture card
                    // branch has no playback position.
                    videoModel.setCurrentVideoPosition(optionsBase.getTotal());
                    VideoModel.Owner owner = videoModel.getOwner();
                    if (owner != null) {
                      owner.setFollowed(optionsBase.getLoop());
                    }

                    if (videoModel.getConsumption() != null) {
                      videoModel.getConsumption().setReplyCount(optionsBase.getLimit());
                      videoModel.getConsumption().setCollectionCount(optionsBase.getCount());
                      videoModel.getConsumption().setRealCollectionCount(optionsBase.getSize());
                    }
                    videoModel.setCollected(optionsBase.getAutoPlay());
                    videoModel.setReallyCollected(optionsBase.getShuffle());
                  }
                }

                int headerCount = ((NewVideoListAdapter) listAdapter).getHeaderCount();
                if (headerCount > 0) {
                  ((NewVideoListAdapter) listAdapter).notifyItemChanged(pos + headerCount);
                } else {
                  ((NewVideoListAdapter) listAdapter).notifyItemChanged(pos);
                }
              }
            } else if (dataListHelper.getDataList().getItem(pos) instanceof DynamicInfoModel) {
              // Dynamic cards are updated only when the video and its consumption object exist,
              // and the user's follow flag is set as well. No notifyItemChanged is issued here, so
              // the row shows the change only when it is next bound.
              DynamicInfoModel dynamicInfoModel = (DynamicInfoModel) dataListHelper.getDataList().getItem(pos);
              VideoModel videoModel = dynamicInfoModel.getSimpleVideo();
              DynamicInfoModel.User user = dynamicInfoModel.getUser();
              VideoModel.Owner owner = null;
              if (videoModel != null) {
                owner = videoModel.getOwner();
              }
              if (videoModel != null) {
                if (videoModel.getConsumption() != null) {
                  if (owner != null) {
                    owner.setFollowed(optionsBase.getLoop());
                  }

                  if (user != null) {
                    user.setFollowed(optionsBase.getLoop());
                  }
                  videoModel.getConsumption().setReplyCount(optionsBase.getLimit());
                  videoModel.getConsumption().setCollectionCount(optionsBase.getCount());
                  videoModel.setCollected(optionsBase.getAutoPlay());
                }
              }

            }
          } else if (rxEvent.getCode() == 112) {
            // Code 112 carries a Pair2 whose first value is the data-list position and whose
            // second is the new reply count.
            Pair2 pair2 = (Pair2) rxEvent.getData();
            if (dataListHelper.getDataList().getItem(pair2.getFirst()) instanceof AutoPlayFollowCardModel) {
              AutoPlayFollowCardModel autoPlayFollowCardModel = (AutoPlayFollowCardModel) dataListHelper.getDataList().getItem(pair2.getFirst());
              if (autoPlayFollowCardModel != null) {
                FeedModel.Item item = autoPlayFollowCardModel.getContent();
                if (item != null) {
                  if (item.getData() instanceof VideoModel) {
                    VideoModel videoModel = (VideoModel) item.getData();
                    if (videoModel != null) {
                      if (videoModel.getConsumption() != null) {
                        videoModel.getConsumption().setReplyCount(pair2.getSecond());
                      }
                      int headerCount = ((NewVideoListAdapter) listAdapter).getHeaderCount();
                      if (headerCount > 0) {
                        ((NewVideoListAdapter) listAdapter).notifyItemChanged(pair2.getFirst() + headerCount);
                      } else {
                        ((NewVideoListAdapter) listAdapter).notifyItemChanged(pair2.getFirst());
                      }
                    }
                  }
                }
              }
            } else if (dataListHelper.getDataList().getItem(pair2.getFirst()) instanceof PictureFollowCardModel) {
              PictureFollowCardModel pictureFollowCardModel = (PictureFollowCardModel) dataListHelper.getDataList().getItem(pair2.getFirst());
              if (pictureFollowCardModel != null) {
                FeedModel.Item item = pictureFollowCardModel.getContent();
                if (item != null) {
                  if (item.getData() instanceof UgcPictureModel) {
                    UgcPictureModel videoModel = (UgcPictureModel) item.getData();
                    if (videoModel != null) {
                      if (videoModel.getConsumption() != null) {
                        videoModel.getConsumption().setReplyCount(pair2.getSecond());
                      }
                      int headerCount = ((NewVideoListAdapter) listAdapter).getHeaderCount();
                      if (headerCount > 0) {
                        ((NewVideoListAdapter) listAdapter).notifyItemChanged(pair2.getFirst() + headerCount);
                      } else {
                        ((NewVideoListAdapter) listAdapter).notifyItemChanged(pair2.getFirst());
                      }
                    }
                  }
                }
              }
            }
          } else if (rxEvent.getCode() == 113) {
            // Code 113 changes the card only when the video id at that position equals the event's
            // index field. An event for a different video at that position therefore changes
            // nothing.
            Options optionsBase = (Options) rxEvent.getData();
            int pos = optionsBase.getOffset();
            int videoId = optionsBase.getIndex();
            if (dataListHelper.getDataList().getItem(pos) instanceof AutoPlayFollowCardModel) {
              AutoPlayFollowCardModel autoPlayFollowCardModel = (AutoPlayFollowCardModel) dataListHelper.getDataList().getItem(pos);
              if (autoPlayFollowCardModel != null) {
                FeedModel.Item item = autoPlayFollowCardModel.getContent();
                if (item != null) {
                  if (item.getData() instanceof VideoModel) {
                    VideoModel videoModel = (VideoModel) item.getData();
                    if (videoModel != null) {
                      if (videoModel.getId() == videoId) {
                        if (videoModel.getConsumption() != null) {
                          videoModel.getConsumption().setReplyCount(optionsBase.getLimit());
                          videoModel.getConsumption().setCollectionCount(optionsBase.getCount());
                        }
                        videoModel.setCurrentVideoPosition(optionsBase.getTotal());
                        videoModel.setCollected(optionsBase.getAutoPlay());
                        if (recycleView != null) {
                          final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                          if (layoutManager != null) {
                            // The bound row, if on screen, gets the playback position directly as
                            // well as through the adapter notify below.
                            View view = layoutManager.findViewByPosition(pos + ((NewVideoListAdapter) listAdapter).getHeaderCount());
                            if (view instanceof AutoPlayFollowCardListItem) {
                              AutoPlayFollowCardListItem autoPlayFollowCardListItem = (AutoPlayFollowCardListItem) view;
                              autoPlayFollowCardListItem.setCurrentVideoPosition(optionsBase.getTotal());
                            }
                          }
                        }

                        int headerCount = ((NewVideoListAdapter) listAdapter).getHeaderCount();
                        if (headerCount > 0) {
                          ((NewVideoListAdapter) listAdapter).notifyItemChanged(optionsBase.getOffset() + headerCount);
                        } else {
                          ((NewVideoListAdapter) listAdapter).notifyItemChanged(optionsBase.getOffset());
                        }
                      }
                    }
                  }
                }
              }
            }
          } else if (rxEvent.getCode() == 152) {
            // Codes 152 and 153 apply only on pages whose URL contains "selected". Calling pageUrl
            // may first append the title parameter to currentUrl. The event data must parse as a
            // long, or Long.parseLong throws.
            if (pageUrl().contains("selected")) {
              long modelId = Long.parseLong(rxEvent.getData().toString());
              ((NewVideoListAdapter) listAdapter).getDataList().removeItemById(modelId);
            }
          } else if (rxEvent.getCode() == 153) {
            // The scroll runs 100 ms later. It runs only while
            // VideoLinkageController.hasScrolledToNext is false. That flag is static and shared by
            // every instance, and this code sets it but never clears it.
            if (pageUrl().contains("selected")) {
              recycleView.postDelayed(new Runnable() {
                @Override public void run() {
                  if (!VideoLinkageController.hasScrolledToNext) {
                    VideoLinkageController.hasScrolledToNext = true;
                    int position = Integer.parseInt(rxEvent.getData().toString());
                    StringUtil.logConcat("run() called position:", position, "test");
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                    if (layoutManager != null) {
                      // Brings the given position to 10 pixels below the top of the list.
                      layoutManager.scrollToPositionWithOffset(position, 10);
                    }

                    // The measured value is only logged.
                    int y = VideoLinkageController.measureY();

                    Log.d("test", StringUtil.newBuilder("run() called measure 1 y:").append(y).toString());
                    final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                      @Override
                      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The linkage ad item is measured again only on
                        // idle states that arrive while this listener is attached.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                          if (VideoLinkageController.getAutoPlayAdItem() != null) {
                            if (VideoLinkageController.getAutoPlayAdItem() != null) {
                              VideoLinkageController.getAutoPlayAdItem().scheduleMeasure();
                            }
                            Log.d("test", "run() called measure 2");
                          }
                        }
                      }
                    };
                    recycleView.addOnScrollListener(listener);
                    // The re-measuring listener stays attached for 2000 ms and is then removed.
                    // Idle states after that no longer trigger a measure.
                    recycleView.postDelayed(() -> recycleView.removeOnScrollListener(listener),
                            2000);
                  }
                }
              }, 100);
            }
          }
        }
      }
    }
  };

  /**
   * Runs only in layout mode 0 with a list, a helper and a data list. Visible positions are used
   * as data-list indexes and clamped to 0..size-1. With rows 2 to 5 visible and 4 items, only
   * items 2 and 3 are preloaded.
   */
  private void preloadVisibleItems() {
    if (dataListHelper == null || dataListHelper.getDataList() == null || recycleView == null || layoutMode != 0) {
      return;
    }

    final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
    if (layoutManager != null) {
      int itemVisibleBegin = layoutManager.findFirstVisibleItemPosition();
      int itemVisibleEnd = layoutManager.findLastVisibleItemPosition();
      int itemSum = dataListHelper.getDataList().size();
      int index = itemVisibleBegin;
      while (index <= itemVisibleEnd && index > -1 && index < itemSum) {
        Model item = dataListHelper.getDataList().getItem(index);
        ManagerUtils.preloadItem(item);
        // Square collections preload at most their first 2 children, and column collections at
        // most their first 6.
        if (item instanceof SquareCardCollectionModel) {
          VideoCollectionWithCoverModel squareCardModel = (SquareCardCollectionModel) item;
          int size = squareCardModel.getItemList().size();
          for (int i = 0; i < size; i++) {
            if (i >= 2) {
              break;
            }
            ManagerUtils.preloadItem(squareCardModel.getItemList().get(i).getData());
          }
        } else if (item instanceof ColumnCardlCollectionModel) {
          VideoCollectionWithCoverModel columnCardModel = (ColumnCardlCollectionModel) item;
          int size = columnCardModel.getItemList().size();
          for (int i = 0; i < size; i++) {
            if (i >= 6) {
              break;
            }
            ManagerUtils.preloadItem(columnCardModel.getItemList().get(i).getData());
          }
        }
        index++;
      }
    }
  }

  /**
   * Returns null while there is no current data list.
   */
  public String getLatestPageUrl() {
    if (getCurrentDataList() != null) {
      return getCurrentDataList().getLatestUrl();
    }
    return null;
  }

  /**
   * Creates a COMMON-type helper for the URL and passes it through the arguments bundle under
   * "argu_data_list_helper".
   */
  public static VideoListFragment newInstance(String url) {
    VideoListType type = VideoListType.COMMON;
    VideoListFragment fragment = new VideoListFragment();
    DataListHelper arguDataListHelper = new DataListHelper(type, url);
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", arguDataListHelper);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Skips reporting when pageUrl yields null. Calling pageUrl can also append the title parameter
   * to currentUrl.
   */
  private void reportPageView() {
    String url = pageUrl();
    if (url == null) {
      return;
    }

    ManagerUtils.logPageView(url);
  }

  /**
   * The row currently treated as playing. Bus code 109 and the autoplay listener set it, and
   * onPause and setUserVisibleHint release it.
   */
  protected View playingView = null;

  public String getPageTitle() {
    return pageTitle;
  }

  /**
   * Reports here only if setUserVisibleHint was never called. Otherwise that method has already
   * reported the page view.
   */
  @Override protected void onLazyLoad() {
    if (!userVisibleHintSet) {
      reportPageView();
    }
  }

  /**
   * Duration in milliseconds from the given start to now. A start of 10000 read at 13500 logs 3500
   * against pageUrl().
   */
  @Override protected void reportPageDuration(long startTimeMs) {
    ManagerUtils.logPageDuration(pageUrl(), System.currentTimeMillis() - startTimeMs);
  }

  /**
   * A Runnable that carries the adapter position it should refresh. The position is assigned
   * before the task runs.
   */
  public static abstract class FooterRefreshTask implements Runnable {
    protected int position;
  }

  /**
   * A single shared task: it notifies the adapter row at position when it runs, 500 ms after
   * triggerFooterRefresh posts it.
   */
  private FooterRefreshTask footerRefreshTask = new FooterRefreshTask() {
    @Override
    public void run() {
      Logger.debug("Morgan", "refresh  run  ");
      if (recycleView != null) {
        Logger.debug("Morgan", "refresh  run  refresh ");
        recycleView.getAdapter().notifyItemChanged(position);
      }
    }
  };

  /**
   * pos is an adapter position and indexes the adapter's own data list. Only a FOOTER3 text card
   * that is neither already showing its refresh view nor set to show immediately is considered.
   */
  static void triggerFooterRefresh(VideoListFragment f, View view, int pos) {
    if (view != null) {
      RecyclerView.Adapter adapter = f.recycleView.getAdapter();
      if (adapter instanceof EyepetizerAdapter) {
        List dataList = ((EyepetizerAdapter) adapter).getData();
        if (dataList != null && dataList.size() > pos) {
          Object object = dataList.get(pos);
          if (object instanceof TextCardModel) {
            TextCardModel model = (TextCardModel) object;
            if (model.getType() == TextCardModel.Type.FOOTER3) {
              if (!model.isShowingRefreshView() && !model.isShowImmediately()) {
                boolean hasBlank = false;
                if (f.recycleView != null) {
                  Rect outRect = new Rect();
                  f.recycleView.getLocalVisibleRect(outRect);
                  int[] rvLoc = new int[2];
                  f.recycleView.getLocationOnScreen(rvLoc);
                  // Screen y of the list's visible bottom. A list at screen y 200 with a visible
                  // rect bottom of 1600 gives 1800.
                  int rvBottom = rvLoc[1] + outRect.bottom;

                  view.getLocalVisibleRect(outRect);
                  view.getLocationOnScreen(rvLoc);
                  int childBottom = rvLoc[1] + outRect.bottom;
                  // A card at screen y 1500 with 200 visible pixels ends at 1700. The list ends at
                  // 1800, so the 100-pixel gap counts as blank space below the footer.
                  if(rvBottom - childBottom > 0){
                    hasBlank = true;
                  }
                }

                if(hasBlank) {
                  Logger.debug("Morgan", "refresh  start count ");
                  // Set before posting, so later idle passes skip this card and do not post again.
                  model.setShowingRefreshView(true);
                  ThreadHelper.postToMainDelayed(f.footerRefreshTask, 500);
                  // The position is stored on the shared task. Another footer that triggers before
                  // the task runs would overwrite it.
                  f.footerRefreshTask.position = pos;
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Needs a helper, visibility and a list. Scrolling one pixel down and back puts the list through
   * a settle-to-idle cycle, which runs both idle listeners again.
   */
  static void nudgeRecycleView(VideoListFragment f) {
    if (f.dataListHelper != null && f.userVisible && f.recycleView != null) {
      // Nudge the list one pixel down and back up
      f.recycleView.smoothScrollBy(0, 1);
      f.recycleView.smoothScrollBy(0, -1);
    }
  }

  /**
   * On each idle state in layout mode 0 while visible, chooses one visible video to play. Ad rows
   * are always eligible. Other players are eligible only when getPlayerType() is 1 and the
   * ENABLE_AUTO_DOWNLOAD pref is true, which is its default.
   */
  private RecyclerView.OnScrollListener autoPlayScrollListener = new RecyclerView.OnScrollListener() {
    // Reset on every idle pass, so it never carries values from an earlier scroll.
    private int maxVisiblePercent = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (layoutMode == 0) {
          if (userVisible) {
            if (userVisible) {
              if (recycleView != null) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                if (layoutManager != null) {
                  int itemVisibleBegin = layoutManager.findFirstVisibleItemPosition();
                  int itemVisibleEnd = layoutManager.findLastVisibleItemPosition();
                  maxVisiblePercent = 0;
                  View viewToPlay = null;
                  // Cleared and then rebuilt from eligible rows that report isPlaying. A playing
                  // row that is not eligible drops out of tracking without being released.
                  playingView = null;
                  for (int pos = itemVisibleBegin; pos <= itemVisibleEnd; pos++) {
                    View view = layoutManager.findViewByPosition(pos);
                    if (view instanceof VideoPlayControl) {
                      if (view instanceof VerticalVideoAdListItem || view instanceof AutoPlayVideoAdListItem ||
                          (getPlayerType() == 1 &&
                              AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true))) {
                        VideoPlayControl vpc = (VideoPlayControl)view;
                        if (vpc.isPlaying()) {
                          playingView = view;
                        }
                        View videoView = vpc.getView();
                        int visiblePercent = ViewVisibilityUtils.getVisiblePercent(videoView);
                        // Only a 100%-visible player qualifies. Once one is found the max is 100,
                        // so the topmost fully visible row wins. For rows at 80%, 100% and 100%,
                        // the second row is chosen.
                        if (!(visiblePercent > maxVisiblePercent && visiblePercent == 100)) {
                          continue;
                        }
                        maxVisiblePercent = visiblePercent;
                        viewToPlay = view;
                      }
                    }
                  }

                  // When no player is fully visible, nothing is released or started and a current
                  // player keeps playing.
                  if (viewToPlay != null) {
                    if (playingView != viewToPlay) {
                      if (playingView != null) ((VideoPlayControl)playingView).release();
                      playingView = viewToPlay;

                      // A player that is already running is not restarted.
                      if (!((VideoPlayControl)playingView).isPlaying()) {
                          ((VideoPlayControl)playingView).startPlay();
                      }
                    }
                  }
                }
              }
            }
          } else {
            // While hidden, an idle scroll forgets the tracked row without releasing it.
            playingView = null;
          }
        }
      }
    }
  };

  /**
   * On idle in layout mode 0 while visible, passes each visible row and its adapter position to
   * triggerFooterRefresh.
   */
  private RecyclerView.OnScrollListener exposureScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (layoutMode == 0) {
          if (userVisible) {
            if (recycleView != null) {
              final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
              if (layoutManager != null) {
                int itemVisibleBegin = layoutManager.findFirstVisibleItemPosition();
                int itemVisibleEnd = layoutManager.findLastVisibleItemPosition();
                for (int pos = itemVisibleBegin; pos <= itemVisibleEnd; pos++) {
                  View view = layoutManager.findViewByPosition(pos);
                  triggerFooterRefresh(VideoListFragment.this, view, pos);
                }
              }
            }
          }
        }
      }
    }
  };

  /**
   * Posted 500 ms after a page of items is appended. onDestroy removes it so it cannot run
   * afterwards.
   */
  private Runnable smoothScrollTask = new Runnable() {
    @Override
    public void run() {
      nudgeRecycleView(VideoListFragment.this);
    }
  };

  /**
   * The bus subscription is tied to this fragment's lifecycle. If recycleView is still null here,
   * neither scroll listener is attached.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    RxBus.getInstance().subscribeWithLifecycle(this, busCallback);
    if (recycleView != null) {
      recycleView.addOnScrollListener(autoPlayScrollListener);
      recycleView.addOnScrollListener(exposureScrollListener);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisibleHintSet = true;
    userVisible = isVisibleToUser;
    // With no parent fragment, reporting and preloading wait for isPrepared. With a parent, they
    // happen only when the parent is also visible to the user.
    if (isVisibleToUser) {
      if (getParentFragment() == null) {
        if (isPrepared) {
          reportPageView();
          preloadVisibleItems();
        }
      } else if (getParentFragment().getUserVisibleHint()) {
        reportPageView();
        preloadVisibleItems();
      }
    }

    // Becoming visible nudges the list so the autoplay and footer listeners re-evaluate. Becoming
    // hidden releases the tracked player but keeps the reference.
    if (isVisibleToUser) {
      if (recycleView != null) {
        // Nudge the list one pixel down and back up
        recycleView.smoothScrollBy(0, 1);
        recycleView.smoothScrollBy(0, -1);
      }
    } else {
      if (playingView != null && playingView instanceof VideoPlayControl) {
        ((VideoPlayControl) playingView).release();
      }

    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    StringUtil.appendAndLog(StringUtil.newBuilder("onDestroy: "), pageTitle, TAG);
    // Drops a pending nudge so it cannot run on a destroyed fragment.
    ThreadHelper.removeFromMain(smoothScrollTask);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Log.d(TAG, StringUtil.newBuilder("onDestroyView: ").append(pageTitle).toString());
    // The bus listener is removed with the view as well, so events stop arriving once the list is
    // gone.
    RxBus.getInstance().removeListener(busCallback);
  }

  @Override public void onLoadingStart(DataLoadListener.Op op) {
    super.onLoadingStart(op);
    // Before a refresh replaces the list, every visible player is released. Appending pages leaves
    // players running.
    if (op == DataLoadListener.Op.REFRESH) {
      if (layoutMode == 0) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        if (layoutManager != null) {
          int itemVisibleBegin = layoutManager.findFirstVisibleItemPosition();
          int itemVisibleEnd = layoutManager.findLastVisibleItemPosition();

          for (int pos = itemVisibleBegin; pos <= itemVisibleEnd; pos++) {
            View view = layoutManager.findViewByPosition(pos);

            if (view instanceof VideoPlayControl) {
              ((VideoPlayControl) view).release();
            }
          }
        }
      }
    }
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    if (op == DataLoadListener.Op.ADD) {
      // After a page is appended, the delayed nudge lets the idle listeners see the new rows.
      ThreadHelper.postToMainDelayed(smoothScrollTask, 500);
    }

    if (getActivity() instanceof HomePageActivity) {
      // The grade guide dialog is shown once, on the home activity, after a load while logged in.
      // The pref stays true until that happens, so later loads keep checking.
      if (AppPrefs.getBoolean("SHOULD_CHECK_NOTIFICATION_WITH_OLD_USER", true)) {
        if (AccountManager2.getInstance().isLoggedIn()) {
          AppPrefs.putBoolean("SHOULD_CHECK_NOTIFICATION_WITH_OLD_USER", false);
          ((HomePageActivity) getActivity()).showGradeGuideDialog();
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only a player that is actually playing is released. playingView keeps its reference across
    // the pause.
    if (playingView != null && playingView instanceof VideoPlayControl) {
      if (((VideoPlayControl) playingView).isPlaying()) {
        ((VideoPlayControl) playingView).release();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unlike nudgeRecycleView, this nudge is not gated on userVisible or on having a helper.
    if (recycleView != null) {
      // Nudge the list one pixel down and back up
      recycleView.smoothScrollBy(0, 1);
      recycleView.smoothScrollBy(0, -1);
    }
  }

  /**
   * Returns "common" for an empty URL. Otherwise it appends the title once and stores the result
   * back in currentUrl. For example, "feed/list?page=2" with title Daily becomes
   * "feed/list?page=2&title=Daily", and the next call returns it unchanged.
   */
  @Override public String pageUrl() {
    if (TextUtils.isEmpty(currentUrl)) {
      return "common";
    } else {
      // A null pageTitle turns into the text "null" both in this check and when appended, so even
      // then the parameter is added only once.
      if (currentUrl.contains(StringUtil.newBuilder("title=").append(pageTitle).toString())) {
        return currentUrl;
      }

      if (currentUrl.contains("?")) {
        currentUrl = StringUtil.appendAll(new StringBuilder(), currentUrl, "&");
      } else {
        currentUrl = StringUtil.appendAll(new StringBuilder(), currentUrl, "?");
      }
      currentUrl += "title=" + pageTitle;

      return currentUrl;
    }
  }

  /**
   * Only delegates to the parent class.
   */
  @Override public void onPageReady() {
    super.onPageReady();
  }
}
