/*
 * Shows a topic's detail page as a list: a header item filled from a topic-detail request,
 * followed by list data loaded by the parent list fragment. onCreateView adds the header and
 * registers an event-bus listener. onActivityCreated wires the title-bar buttons and the scroll
 * listener, then starts the request. onLoadingSuccess adjusts the first page of data. Scrolling
 * drives the title bar's fade, icon swap and title visibility through the shared scrollOffset
 * field, and bus events carrying a poster comment are filled with the header's topic data before
 * opening the poster screen.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.common.utils.DensityUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.EmptyOfListModel;
import com.brarofen.eyepetizer.mvp.model.EndOfListModel;
import com.brarofen.eyepetizer.mvp.model.PosterTopicCommentModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.TextCardModel;
import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;
import com.brarofen.eyepetizer.mvp.presenter.TopicDetailHeaderPresenter;
import com.brarofen.eyepetizer.ui.activity.PosterTopicCommentActivity;
import com.brarofen.eyepetizer.ui.activity.TopicShareActivity;
import com.brarofen.eyepetizer.ui.view.TopicDetailHeaderView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.header.HeaderItem;

import common.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicDetailFragment extends VideoDetailEmbeddedListFragment {

  @BindView(R.id.add_comment) ImageView addComment;
  @BindView(R.id.iv_bar_bg) ImageView ivBarBg;
  @BindView(R.id.rl_bar_title) RelativeLayout rlBarTitle;
  @BindView(R.id.tv_title) CustomFontTextView tvTitle;
  @BindView(R.id.iv_left) ImageView ivLeft;
  @BindView(R.id.iv_share) ImageView ivShare;
  @BindView(R.id.iv_shadow) ImageView ivShadow;
  /**
   * Created only when arguments exist; its model stays unset until the topic-detail request
   * succeeds, which is why the share button and the bus listener check it first.
   */
  private TopicHeaderItem headerItem;
  private TopicDetailHeaderView headerView;
  /**
   * Running sum of vertical scroll deltas in pixels, which the scroll listener divides by its
   * threshold to get the title-bar fade.
   */
  private int scrollOffset;
  /**
   * One-shot flag: set through setScrollToReply, then read and cleared by the next ADD load in
   * onLoadingSuccess.
   */
  private boolean scrollToReply;
  /**
   * Read from the "id" argument in onActivityCreated and passed to both the detail request and the
   * share screen.
   */
  int  topicId;



  public void setScrollToReply(boolean scrollToReply) {
    this.scrollToReply = scrollToReply;
  }

  @Override
  public void logPageStart() {
    super.logPageStart();
    ManagerUtils.logEvent(pageUrl());
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.topic_detail_fragment;
  }

  @Override
  public String pageUrl() {
    return null;
  }

  @Override
  protected boolean isRefreshEnabled() {
    return false;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    addComment.setOnClickListener(new TopicJoinListener(TopicDetailFragment.this));
    recycleView.addOnScrollListener(scrollListener);
    ivLeft.setOnClickListener(view -> getActivity().finish());
    ivShare.setOnClickListener(view -> {
      // Sharing needs the loaded header model, so taps before the detail request succeeds do
      // nothing.
      if(headerItem!=null&&headerItem.getModel()!=null&&headerItem.getModel() instanceof TopicHeaderModel) {
        TopicShareActivity.start(getActivity(), topicId, (TopicHeaderModel) headerItem.getModel());
      }
    });
    // Bundle.getInt yields 0 when the "id" key is absent.
    topicId = getArguments().getInt("id");


    // Fetches on the IO scheduler and delivers on the main thread, so onSuccess can update the
    // header item directly; the result is cast to TopicHeaderModel before being set.
    ApiManager.getTopicApi().topicDetail(topicId).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber() {
      @Override public void onSuccess(Object obj) {
        TopicHeaderModel model = (TopicHeaderModel) obj;
        Logger.debug("Kevin","res "+model);
        headerItem.setModel(model);
      }

      @Override public void onError(int code, String message) {
        Logger.error("Kevin","onError"+code+" "+message);
      }
    });
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // onCreateView runs before onActivityCreated, so when arguments exist the header item is
    // already in the adapter before the request started there can complete.
    if (getArguments() != null) {
      headerItem = new TopicHeaderItem();
      adapter.addHeader(headerItem);
    }

    pullToRefreshView.setRefreshStyle(0);

    // Registered here and removed in onDestroyView, so the listener is active only while the view
    // exists.
    RxBus.getInstance().addListener(commentEventListener);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RxBus.getInstance().removeListener(commentEventListener);
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult newData) {
    super.onLoadingSuccess(op, newData);
    if (op == DataLoadListener.Op.ADD) {
      // On the first page (offset 0), if the last item is the end-of-list marker and the item
      // before it is not a reply, the marker is removed and the empty view is shown. Example:
      // count 2 with items [text card, end marker] checks index 0, finds no ReplyModel, removes
      // position 1 and appends the empty item; a lone end marker (count 1) gives index -1 and
      // takes the same path.
      if (newData != null && newData.offset == 0 && !ManagerUtils.isEmptyCollection(newData.items)
          && newData.items.get(newData.count-1) instanceof EndOfListModel) {
        if (newData.count - 2 < 0
            || newData.count - 2 >= newData.count
            || !(newData.items.get(newData.count - 2) instanceof ReplyModel)) {

          adapter.removeRangeData(newData.count-1, 1);
          showEmptyView();
        }
      }

      // Searches the loaded items for the text card whose text equals the literal below and
      // smooth-scrolls to its index plus 2. The loop doesn't stop at a match, so the last match
      // decides the target, and scrollOffset is zeroed so the title-bar fade starts counting again
      // from this jump.
      if (scrollToReply) {
        scrollToReply = false;
        scrollOffset = 0;
        if (newData != null && !ManagerUtils.isEmptyCollection(newData.items)) {

          Logger.debug("Kevin","ffff:111111"+" size:"+newData.items.size());
          for (int i = 0; i < newData.items.size(); i++) {
            if (newData.items.get(i) instanceof TextCardModel
                && "最新评论".equals(((TextCardModel) newData.items.get(i)).getText())) {

              recycleView.smoothScrollToPosition(i + 2);
              Logger.debug("Kevin","ffff:"+i+" size:"+newData.items.size());
            }

          }

        }
      }
    }
  }

  /**
   * Acts only on bus code 148 with a PosterTopicCommentModel payload: it copies the title, join
   * count, view count and share link from the loaded header into the payload and opens the poster
   * screen. Without a loaded header or an attached activity, the event is dropped.
   */
  private RxBus.EventListener2 commentEventListener = new RxBus.EventListener2() {
    @Override public void call(RxEvent event) {
      switch (event.getCode()) {
        case 148:
          if (event.getData() instanceof PosterTopicCommentModel) {
            PosterTopicCommentModel model = (PosterTopicCommentModel) event.getData();
            if (headerItem != null && headerItem.getModel() != null
                && headerItem.getModel() instanceof TopicHeaderModel) {
              model.setName(((TopicHeaderModel) headerItem.getModel()).getTitle());
              model.setJoinCount(((TopicHeaderModel) headerItem.getModel()).getJoinCount());
              model.setViewCount(((TopicHeaderModel) headerItem.getModel()).getViewCount());
              model.setShareLinkUrl(((TopicHeaderModel) headerItem.getModel()).getShareLink());
              if (getActivity() != null) {
                PosterTopicCommentActivity.start(getActivity(), model);
              }
            }
          }
          break;
      }
    }
  };

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Header whose presenter inflates the topic header view, stores it in headerView, and nests a
   * TopicDetailHeaderPresenter at index 0 to render the model.
   */
  private class TopicHeaderItem extends HeaderItem {
    TopicHeaderItem() {
      super(true);
    }

    @Override public GroupPresenter createPresenter(ViewGroup parent) {
      headerView =
          (TopicDetailHeaderView) ManagerUtils.inflateViewInGroup(parent, R.layout.topic_detail_header_layout);
      GroupPresenter presenter = new GroupPresenter(headerView,null);
      presenter.addPresenter(0, new TopicDetailHeaderPresenter(), false);
      return presenter;
    }
  }

  /**
   * Appends an empty-list item titled with the empty_of_list string after all current data rather
   * than replacing that data.
   */
  @Override protected void showEmptyView() {
    EmptyOfListModel emptyOfListModel = new EmptyOfListModel();
    emptyOfListModel.setTitle(getString(R.string.empty_of_list));
    adapter.insertData(adapter.getDataCount(),emptyOfListModel);
  }

  @Override public void refreshList() {
    super.refreshList();
  }

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    // scroll distance at which the title bar becomes fully opaque
    private int threshold;

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // The threshold is computed once, on the first scroll, as 137dp in pixels, for example 411px
      // at density 3.
      if(threshold==0){
        threshold = DensityUtil.dip2px(EyepetizerApplication.getInstance(),137);
      }
      scrollOffset += dy;
      // Fade fraction: with a threshold of 411, a scrollOffset of 205 gives about 0.499 (dark
      // icons, title hidden), and 822 gives 2.0, which is clamped to full opacity.
      float el = (float) scrollOffset / threshold;
      if (el >= 1.0f) {
        ivBarBg.setAlpha(1.0f);
      } else {
        ivBarBg.setAlpha(el);
      }
      // At exactly 0.5 the icons already switch to the white variants while the title stays
      // hidden, because the title needs el strictly above 0.5.
      ivLeft.setImageResource(el < 0.5f ? R.drawable.ic_titlebar_close : R.drawable.ic_titlebar_close_white);
      ivShare.setImageResource(el < 0.5f ? R.drawable.v4_share_icon : R.drawable.share_icon);

      if(el > 0.5){
        // Visibility is set only when it changes, not on every scroll callback.
        if(tvTitle.getVisibility()!=View.VISIBLE) {
          tvTitle.setVisibility(View.VISIBLE);
          ivShadow.setVisibility(View.VISIBLE);
        }
      }else{
        if(tvTitle.getVisibility()!=(View.GONE)) {
          tvTitle.setVisibility(View.GONE);
          ivShadow.setVisibility(View.GONE);
        }

      }



      Logger.debug("Kevin","yyyy:"+dy+" "+scrollOffset+" header"+threshold);
     }
  };

}
