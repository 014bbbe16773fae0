/*
 * Shows one comment followed by its replies in a paged list, with pull-to-refresh, a retry view
 * and load-more. The activity reads the comment id from the intent and wires the list, title bar,
 * retry view and swipe callbacks to the presenter. loadComments(true) fetches a fresh first page
 * and loadComments(false) fetches the next one. The presenter answers through notifyDataChange or
 * notifyRequestError, and both stop the loading and swipe indicators. A refresh replaces the
 * adapter data, a next page is appended, and an event-bus event with code 7 also triggers a
 * reload.
 */
package com.brarofen.eyepetizercard.notify.comment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.luck.picture.lib.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardActivity;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.notify.base.NotifyAdapter;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyCommentDetailActivity extends CardActivity
        implements NotifyCommentDetailView {

    @BindView(R.id.v_list) LoadMoreView v_list;
    @BindView(R.id.v_fitbar) FitBar v_fitbar;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    @BindView(R.id.v_net_error_view) NetErrorView v_net_error_view;
    @BindView(R.id.loading) LoadingView loadingView;

    private NotifyAdapter commentAdapter;
    private String commentId;

    /**
     * Reloads from the first page and shows the loading indicator until the presenter calls back.
     */
    @Override protected void refresh() {
        ((NotifyCommentDetailPresenter) presenter).loadComments(true);
        loadingView.setLoading(true);
    }

    @Override protected void initView() {
        // An empty id closes the activity before the event bus registration and list setup below
        // run.
        commentId = getIntent().getExtras().getString("id", "");
        if(TextUtils.isEmpty(commentId)) {
            finish();
            return;
        }
        // Registered here and unregistered in onDestroy, so onMessageEvent can reload while the
        // activity lives.
        EventBus.getDefault().register(this);
        commentAdapter = new NotifyAdapter(true);

        v_list.setLayoutManager(new LinearLayoutManager(this));
        // Reaching the end of the list asks for the next page; loadComments(false) keeps the
        // presenter's saved last item id as the cursor.
        v_list.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override public void loadMore() {
                ((NotifyCommentDetailPresenter) presenter).loadComments(false);
            }
        });
        v_list.setAdapter(commentAdapter);
        v_list.setLoadMoreEnabled(true);

        v_fitbar.setTitleVisible(true);
        v_fitbar.setTitle("\u8bc4\u8bba\u8be6\u60c5");
        v_fitbar.setLeftClickListener(v -> finish());

        v_net_error_view.setRetryClicker(v -> {
            ((NotifyCommentDetailPresenter) presenter).loadComments(true);
            loadingView.setLoading(true);
        });

        // The swipe spinner is stopped by notifyDataChange or notifyRequestError, not here.
        swipe.setOnRefreshListener(() -> ((NotifyCommentDetailPresenter) presenter).loadComments(true));
    }

    @Override protected BasePresenter2 createPresenter() {
        // The presenter gets whatever commentId holds at this call and sends that id with every
        // page request.
        return new NotifyCommentDetailPresenter(commentId);
    }

    @Override public void notifyDataChange(List<Notify> data, boolean isRefresh, boolean more) {
        loadingView.setLoading(false);
        swipe.setRefreshing(false);
        v_net_error_view.setVisibility(View.GONE);
        if(isRefresh) {
            // The second argument is 1 when no further page exists and 0 otherwise; for example,
            // more=false passes 1.
            commentAdapter.setData(data, !more ? 1 : 0);
        } else {
            commentAdapter.appendData(data, !more ? 1 : 0);
        }
        // Tells the list whether load-more should stay active after this page.
        v_list.finishLoadMore(more);
    }

    @Override public void notifyRequestError(boolean isRefresh) {
        loadingView.setLoading(false);
        swipe.setRefreshing(false);
        if(isRefresh) {
            // Only a failed refresh shows the error view; a failed next page just ends the
            // load-more state and leaves the loaded rows visible.
            v_net_error_view.setVisibility(View.VISIBLE);
        }
        v_list.finishLoadMore(false);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MessageEvent event) {
        // Events with any other code are ignored.
        if(event.getCode() == 7) {
            ((NotifyCommentDetailPresenter) presenter).loadComments(true);
        }
    }

    @Override public String pageUrl() {
        return "comment/detail?id=" + commentId;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_notify_comment_detail_eyepetizer;
    }
}
