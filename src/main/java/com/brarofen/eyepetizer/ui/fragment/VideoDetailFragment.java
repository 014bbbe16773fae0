/*
 * Shows a video's detail page as a pull-to-refresh list. The VideoModel read from the fragment
 * arguments becomes the detail header, added when the view is created. The first successful ADD
 * load adds a second, author header. A reply-count label, a tap-to-scroll jump to the replies and
 * RxBus events 155 and 156 keep the reply section and its count current. pageUrl() builds the id,
 * title and tag string logged on resume. The container is shown on pause and hidden again on
 * resume only when the back stack is empty.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.newdatalist.NewVideoRecAndReplyDataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.HotReplyScrollModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.AuthorHeaderPresenter;
import com.brarofen.eyepetizer.mvp.presenter.DetailHeaderPresenter;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.NetworkErrorViewVideoDetail;
import com.brarofen.eyepetizer.ui.view.VideoDetailHeaderView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.header.HeaderItem;

import common.logger.Logger;

import java.util.List;

public class VideoDetailFragment extends VideoDetailEmbeddedListFragment {
  private VideoDetailHeaderView headerView;
  private int itemPosition;
  private VideoPlayerController headerController;
  /**
   * This is a one-shot flag: when true, the next onResume() skips its page log and resets it to
   * false.
   */
  private boolean skipPageLog;
  private final static String ARGU_VIDEO_MODEL = "argu_video_model";
  private VideoModel video;
  private View authorView;

  /**
   * Header whose presenter inflates the author view, keeps it in authorView and attaches an
   * AuthorHeaderPresenter at index 0.
   */
  private class AuthorHeaderItem extends HeaderItem {

    AuthorHeaderItem() {
      super(true);
    }

    @Override
    public GroupPresenter createPresenter(ViewGroup parent) {
      authorView = ManagerUtils.inflateViewInGroup(parent, 2131624442);
      GroupPresenter groupPresenter = new GroupPresenter(authorView, null);
      groupPresenter.addPresenter(0, new AuthorHeaderPresenter(), false);
      return groupPresenter;
    }
  }

  private class DetailHeaderItem extends HeaderItem {

    DetailHeaderItem() {
      super(true);
    }

    @Override
    public GroupPresenter createPresenter(ViewGroup parent) {
      // The header view is kept in a field so that hideContainer(), onPause() and onResume() can
      // reach it. It stays null until the adapter asks for this presenter, which is why those
      // callers check for null.
      headerView = (VideoDetailHeaderView) ManagerUtils.inflateViewInGroup(parent, 2131624441);
      headerView.setItemPosition(itemPosition);
      headerView.setController(headerController);

      GroupPresenter groupPresenter = new GroupPresenter(headerView, null);
      groupPresenter.addPresenter(0, new DetailHeaderPresenter(), false);
      return groupPresenter;
    }
  }

  @Override
  protected void onDataCleared() {

  }

  /**
   * Returns null unless the helper's current list is a NewVideoRecAndReplyDataList, so every
   * caller checks for null first.
   */
  private NewVideoRecAndReplyDataList getReplyDataList() {
    if (dataListHelper != null && dataListHelper.getDataList() != null && dataListHelper.getDataList()
        instanceof NewVideoRecAndReplyDataList) {
      return (NewVideoRecAndReplyDataList) dataListHelper.getDataList();
    }
    return null;
  }

  private void scrollToFirstReply() {
    if (getReplyDataList() != null) {
      int scrollPosition = getReplyDataList().getEndIndex();
      int itemCount = recycleView.getAdapter().getItemCount();
      Logger.log("Robin", "doFetch onClick " + itemCount);
      // The target is the list's end index, shifted past the adapter headers plus one. For
      // example, an end index of 5 with 2 headers gives 8, used only if 8 < itemCount; otherwise
      // the scroll goes back to position 0.
      if (scrollPosition + adapter.getHeaderCount() + 1 < itemCount) {
        scrollPosition = scrollPosition + adapter.getHeaderCount() + 1;
      } else {
        scrollPosition = 0;
      }
      // SNAP_TO_START aligns the target item with the top of the list rather than scrolling the
      // least distance needed to show it.
      RecyclerView.SmoothScroller smoothScroller =
          new LinearSmoothScroller(EyepetizerApplication.getInstance()) {
            @Override
            protected int getVerticalSnapPreference() {
              return SNAP_TO_START;
            }
          };
      smoothScroller.setTargetPosition(scrollPosition);
      recycleView.getLayoutManager().startSmoothScroll(smoothScroller);
    }
  }

  @BindView(R.id.tv_reply) TextView tvReply;
  /**
   * When the video or its consumption data is missing, a fixed string resource replaces the
   * number.
   */
  private void updateReplyCount(VideoModel video) {
    if (video != null && video.getConsumption() != null) {
      tvReply.setText(String.valueOf(video.getConsumption().getReplyCount()));
    } else {
      tvReply.setText(2131952659);
    }
  }

  @Override
  public void hideContainer() {
    super.hideContainer();
    if (headerView != null) {
      // Hiding the container also refreshes the header's share count for the current video.
      headerView.refreshShareCount(video);
    }
  }

  @Override
  protected int getLayoutId() {
    return 2131624279;
  }

  @Override
  protected PlaceholderView getErrorListener() {
    // The stub's layout is set before super.getErrorListener(), because a ViewStub's layout can
    // only change before the stub is inflated.
    networkErrorViewStub.setLayoutResource(2131624841);
    PlaceholderView errorListener = super.getErrorListener();
    // The video is bound only when the inflated error view is the video-detail type.
    if (errorListener instanceof NetworkErrorViewVideoDetail) {
      ((NetworkErrorViewVideoDetail) errorListener).bindVideo(video);
    }
    return errorListener;
  }

  @OnClick(R.id.add) void jumpToAdd() {
    // With no cover, an empty string is passed in place of the blurred image.
    VideoReplyAddActivity.startForVideo(getActivity(),
        video.getModelId(),
        video.getCover() == null ? "" : video.getCover().getBlurred(),
        video.getResourceId(), video.getResourceType());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.INPUT_BOX,
        SensorsLogConst.ClickAction.OPEN, "发表你的评论", null);
  }

  /**
   * Left empty here; this fragment logs its page views from onResume() through pageUrl().
   */
  @Override
  protected void trackPageView() {

  }

  @Override
  public void logPageStart() {
    super.logPageStart();
  }

  protected void goBack() {
    getActivity().onBackPressed();
  }

  @Override
  protected boolean isRefreshable() {
    return true;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The listener is also removed explicitly in onDestroyView().
    RxBus.getInstance().subscribeWithLifecycle(this, eventListener);
  }

  RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
    @Override public void call(RxEvent rxEvent) {
      // Code 155 only rebuilds the reply sections. Code 156 reloads the list and raises the local
      // reply count by one instead of fetching the count again.
      if (rxEvent.getCode() == 155) {
        if (getReplyDataList() != null) {
          getReplyDataList().rebuildSections();
        }
      } else if (rxEvent.getCode() == 156) {
        if (getReplyDataList() != null) {
          getReplyDataList().resetAndLoadMore();
        }
        if (video != null && video.getConsumption() != null) {
          //refresh total count
          video.getConsumption().setReplyCount(video.getConsumption().getReplyCount() + 1);
          updateReplyCount(video);
        }
      }
    }
  };

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // super runs first so that adapter and pullToRefreshView exist before they are used below.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments, video stays null and no detail header is added; pageUrl() then reports
    // id=null.
    if (bundle != null) {
      video = (VideoModel) bundle.getSerializable(ARGU_VIDEO_MODEL);

      HeaderItem itemHeader = new DetailHeaderItem();
      itemHeader.setData(video);
      adapter.addHeader(itemHeader);

      // remove card background
      pullToRefreshView.setBackground(null);
    }
    // The refresh style is applied whether or not arguments were present.
    pullToRefreshView.setRefreshStyle(1);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RxBus.getInstance().removeListener(eventListener);
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    if (op == DataLoadListener.Op.ADD) {
      if (!ManagerUtils.isEmptyCollection(loadResult.items)) {
        boolean lastItem = loadResult.items.get(0) instanceof HotReplyScrollModel;
      }

      // At most one author header is added. After the first ADD load adds it beside the detail
      // header, the count reaches 2 and later loads skip this branch.
      if (adapter.getHeaderCount() < 2) {
        // 添加作者header
        HeaderItem itemHeader = new AuthorHeaderItem();
        itemHeader.setData(video);
        adapter.addHeader(itemHeader);
      }
      if (getReplyDataList() != null) {
        // The list scrolls to the replies only when consumeRefreshFlag() returns true.
        if (getReplyDataList().consumeRefreshFlag()) {
          scrollToFirstReply();
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The container is shown when the fragment is paused. onResume() hides it again only under its
    // getBackStackEntryCount() check.
    showContainer();
    if (headerView != null) {
      headerView.sendCardEvent();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The container is hidden only when nothing is on the back stack. Otherwise it stays as shown
    // by onPause().
    if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
      super.hideContainer();
      if (headerView != null) {
        headerView.refreshShareCount(video);
      }
    }
    if (!skipPageLog) {
      ManagerUtils.logEvent(pageUrl());
    } else {
      skipPageLog = false;
    }
  }

  @BindView(R.id.avatar) AccountAvatarView avatar;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AccountHelper.loadAvatar(new AccountManager2.LoginCallback() {
      @Override
      public void onSuccess(Object result) {
        // The callback can arrive after unbind() has set avatar to null, hence the checks in both
        // branches.
        if (avatar != null) {
          avatar.setAvatarBitmap((Bitmap) result);
        }
      }

      @Override
      public void onFail(String msg) {
        if (avatar != null) {
          // On failure, a fixed drawable is drawn as the avatar; the code expects it to be a
          // BitmapDrawable.
          BitmapDrawable bitmapDrawable = ((BitmapDrawable) (EyepetizerApplication.getInstance()
              .getResources()
              .getDrawable(2131230807)));
          avatar.setAvatarBitmap(bitmapDrawable.getBitmap());
        }
      }
    });
    // Tapping the reply count scrolls to the replies and logs the click.
    tvReply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        scrollToFirstReply();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.POSITION, "查看评论列表", null);
      }
    });
    // The count is set once here from the argument video and updated later by event 156.
    updateReplyCount(video);
  }

  @Override
  public String pageUrl() {
    // With id 42, title "Cat" and tags 1 and 7, the result is "detail?id=42&title=Cat&tag_id=1,7".
    // A null video gives "detail?id=null&title=&tag_id=".
    StringBuilder sb = new StringBuilder("detail");
    sb.append("?id=");
    sb.append((video == null ? "null" : video.getModelId()));
    sb.append("&title=");
    sb.append((video != null ? video.getTitle() : ""));
    sb.append("&tag_id=");
    StringBuilder tags = new StringBuilder("");
    if (video != null) {
      List<TagModel> tagModels = video.getTags();
      if (tagModels != null) {
        for (TagModel tagModel : tagModels) {
          tags.append(tagModel.getId()).append(",");
        }
        // Each tag id is followed by a comma, so the last one is removed; an empty tag list leaves
        // nothing to remove.
        if (tags.toString().endsWith(",")) {
          int index = tags.lastIndexOf(",");
          tags.delete(index, tags.length());
        }
      }
    }
    sb.append(tags.toString());
    return sb.toString();
  }
}
