package com.brarofen.eyepetizercard.notify.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.CardActivity;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.holders.metro.NotifyFavoriteHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NotifyEmptyView;

import java.util.List;

/**
 * Base screen for a paged notice list. The first load, pull-to-refresh and load-more all go
 * through the presenter's requestData, where true starts over and false asks for the next page.
 */
public abstract class NotifyBaseActivity<P extends NotifyPresenter> extends CardActivity<P> implements NotifyBaseView {
    protected CardListAdapter<Notify> adapter;
    protected CardListAdapter<Notify> emptyAdapter;
    @BindView(R.id.v_list)
    protected LoadMoreView v_list;
    @BindView(R.id.v_fitbar)
    protected FitBar v_fitbar;
    @BindView(R.id.v_swipe)
    protected SwipeRefreshLayout v_swipe;
    @BindView(R.id.v_empty_view)
    protected NotifyEmptyView v_empty_view;
    @BindView(R.id.v_loading)
    protected LoadingView v_loading;

    public NotifyBaseActivity() {
        String simpleName = getClass().getSimpleName();

    }


    @Override
    protected void initData() {
        if (v_loading != null) {
            v_loading.setLoading(true);
        }
        if (presenter != null) {
            ((NotifyPresenter)presenter).requestData(true);
        }
    }

    @Override
    protected void initView() {
        v_list.setLayoutManager(new LinearLayoutManager(this));
        v_list.setLoadMoreEnabled(true);
        v_list.setLoadMoreListener(() -> onLoadMore());
        v_fitbar.setTitleVisible(true);
        v_fitbar.setLeftClickListener(v -> finish());
        v_swipe.setEnabled(true);
        v_swipe.setOnRefreshListener(() -> onRefresh());
    }

    protected void onLoadMore() { if (presenter != null) {
        ((NotifyPresenter)presenter).requestData(false);
    } }

    protected abstract void prepareAdapter();

    /**
     * Both spinners stop on every result. The empty view shows only for an empty refresh; an empty
     * later page changes nothing but hasMore.
     */
    @Override
    public void notifyDataChanged(List<Notify> list, boolean refresh, boolean hasMore) {
        if (v_swipe != null) {
            v_swipe.setRefreshing(false);
        }
        if (v_loading != null) {
            v_loading.setLoading(false);
        }
        if (v_list != null) {
            v_list.setHasMore(hasMore);
        }
        showEmptyView(refresh && list.isEmpty());
        if (refresh) {
            if (!list.isEmpty()) {
                // prepareAdapter must leave adapter non-null. It runs on every non-empty page.
                prepareAdapter();
                // The second argument is true exactly when no further page exists.
                adapter.setData(list, !hasMore ? 1 : 0);
            } else {
                // An empty refresh shows a FavoriteAdapter in place of the list adapter. It is
                // created once and reused on later empty refreshes.
                if (emptyAdapter == null) {
                    emptyAdapter = new FavoriteAdapter();
                }
                v_list.setAdapter(emptyAdapter);
            }
        } else if (!list.isEmpty()) {
            prepareAdapter();
            adapter.appendData(list, !hasMore ? 1 : 0);
        }
    }

    @Override
    public void notifyRequestFinish() {
        if (v_swipe != null) {
            v_swipe.setRefreshing(false);
        }
        if (v_loading != null) {
            v_loading.setLoading(false);
        }
    }

    /**
     * The paging cursor is cleared before the first page is requested again.
     */
    protected void onRefresh() {
        if (presenter != null) {
            ((NotifyPresenter)presenter).reset();
            ((NotifyPresenter)presenter).requestData(true);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        if (v_empty_view != null) {
            v_empty_view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history;
    }

    /**
     * Every row uses NotifyFavoriteHolder, whatever the viewType.
     */
    static class FavoriteAdapter extends CardListAdapter<Notify> {

        public FavoriteAdapter() {
            super(false);
        }

        @Override
        public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parent, int viewType) {
            return new NotifyFavoriteHolder(parent);
        }
    }

}
