/*
 * Base fragment for one notification list in the tabbed screen. It pairs a footer-enabled
 * NotifyAdapter with a load-more list and swipe refresh. onViewInitialized builds the list and
 * registers an account listener that refreshes on login success or account change. onDestroyView
 * removes that listener, so the two calls must stay paired. The data callbacks here only stop the
 * refresh spinner and pass hasMore to the list, leaving fetching and list contents to subclasses.
 */
package com.brarofen.eyepetizercard.notify.base;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.widget.NotifyEmptyView;

import java.io.Serializable;
import java.util.List;

public abstract class NotifyListFragment<P extends NotifyListPresenter> extends BaseCardFragment<P> implements NotifyListView {
    protected List<Notify> items;
    protected LinearLayoutManager layoutManager;
    protected NotifyAdapter adapter;
    @BindView(R.id.v_swipe)
    protected SwipeRefreshLayout v_swipe;
    @BindView(R.id.v_slide_recycler)
    protected LoadMoreView v_slide_recycler;
    @BindView(R.id.v_empty_view)
    protected NotifyEmptyView v_empty_view;

    public NotifyListFragment() {
        String simpleName = getClass().getSimpleName();

    }

    @Override
    public void initArguments() {
        // getArguments() is used without a check, so the fragment needs an arguments bundle. The
        // value under "data" is cast to TabInfo.Tab.
        Serializable data = getArguments().getSerializable("data");
        if (data != null) {
            TabInfo.Tab tab = (TabInfo.Tab) data;

        }
    }

    @Override
    @CallSuper
    public void onViewInitialized() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        v_slide_recycler.setLoadMoreEnabled(true);
        v_slide_recycler.setLayoutManager(layoutManager);
        v_slide_recycler.setLoadMoreListener(() -> onLoadMore());
        // Passes true for has_footer, so the adapter is built with its footer enabled.
        adapter = new NotifyAdapter(true);
        v_slide_recycler.setAdapter(adapter);
        v_swipe.setEnabled(true);
        v_swipe.setOnRefreshListener(() -> onRefresh());
        // A new listener is created on each view initialization. It is kept in accountListener so
        // that onDestroyView removes this same instance.
        accountListener = new AccountListener() {
            @Override
            public void onLogin() {

            }

            @Override
            public void onLoginFail() {

            }

            @Override
            public void onLoginSuccess(AccountBean account) {
                onRefresh();
            }

            @Override
            public void onResponse(WandouResponse response) {

            }

            @Override
            public void onAccountChanged(boolean authSuccess) {
                onRefresh();
            }
        };
        AccountManager2.getInstance().addAccountListener(accountListener);
    }
    private AccountListener accountListener;

    /**
     * Empty by default. The load-more listener calls it when the list reaches its end, and
     * subclasses override it to fetch the next page.
     */
    protected void onLoadMore() {
    }


    @Override
    @CallSuper
    public void notifyDataChanged(List<Notify> list, boolean refresh, boolean hasMore) {
        if (v_swipe != null) {
            v_swipe.setRefreshing(false);
        }
        // Unlike v_swipe, this field is not null-checked, so the view must be bound whenever data
        // arrives.
        v_slide_recycler.setHasMore(hasMore);
    }

    @Override
    public void notifyRequestFinish() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void notifyTopChanged(List<Notify> list) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewInitialized. Without it, each recreated view would add
        // another listener that refreshes a destroyed list.
        AccountManager2.getInstance().removeAccountListener(accountListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_list;
    }
}
