/*
 * Shows the conversation list for the logged-in user and keeps it up to date. Whether the list or
 * the login prompt is visible follows the login state at view creation, and afterwards the account
 * listener registered in onActivityCreated. RxBus events remove a conversation or set its unread
 * count to zero in place. refreshRunnable, once started, refreshes the list and reposts itself
 * through the executor after refreshIntervalMs. The scroll listener and setUserVisibleHint act on
 * that refresh depending on the list position, and onDestroyView unregisters the account and bus
 * listeners.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.ConversationModel;

import common.logger.Logger;

public class ConversationListFragment extends VideoListFragment {
    /**
     * Static, so every instance shares it. It defaults to 30000 ms and is replaced in
     * onViewCreated by the configured seconds times 1000 when that value is positive; for example,
     * 60 becomes 60000.
     */
    private static int refreshIntervalMs = 30 * 1000;
    @BindView(com.brarofen.base.R.id.container)
    View mContainer;
    @BindView(R.id.account_view)
    View mAccountView;
    @BindView(R.id.eye_loading_view)
    EyeLoadingView mProgress;
    /**
     * In both handled cases the event data is read as a String; any other code is ignored.
     */
    private RxBus.EventListener2 busEventListener = event -> {
        if (event.getCode() == 159) {
            // a conversation was removed
            String id = (String) event.getData();
            try {
                // Removal goes through the presenter's data list by numeric id, so an id that does
                // not parse as a long is only logged.
                removeConversation(Long.parseLong(id));
            } catch (NumberFormatException e) {
                Logger.d("Morgan", e);
            }
        } else if (event.getCode() == 1009) {
            // the unread messages of a conversation were read
            String cId = (String) event.getData();

            // Linear scan of the adapter's items that skips non-conversation entries; only the
            // first model whose id equals the event id is zeroed and redrawn at index i.
            for (int i = 0; i < ((NewVideoListAdapter) getAdapter()).getData().size(); i++) {
                Object o = ((NewVideoListAdapter) getAdapter()).getData().get(i);
                if (o instanceof ConversationModel) {
                    ConversationModel m = (ConversationModel) o;
                    if (m.getId().equals(cId)) {
                        m.setUnReadCount(0);
                        ((NewVideoListAdapter) getAdapter()).notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Each run refreshes and then schedules itself again, forming a repeating chain with a delay
     * of refreshIntervalMs between runs.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            scheduleRefresh(ConversationListFragment.this);
        }
    };

    static void scheduleRefresh(ConversationListFragment fragment) {
        ManagerUtils.postToExecutorDelayed(fragment.refreshRunnable, refreshIntervalMs);
    }

    static void cancelRefresh(ConversationListFragment fragment) {
        ManagerUtils.postToMainThread(fragment.refreshRunnable);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once scrolling has stopped; the layout manager is cast to
            // LinearLayoutManager, so the list is expected to use one.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recycleView != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    linearLayoutManager.findLastVisibleItemPosition();
                    // At first visible position 0, scheduleRefresh runs after cancelRefresh; at
                    // any other position only cancelRefresh runs.
                    if (firstItem == 0) {
                        cancelRefresh(ConversationListFragment.this);
                        scheduleRefresh(ConversationListFragment.this);
                    } else {
                        cancelRefresh(ConversationListFragment.this);
                    }
                }
            }
        }
    };


    /**
     * Removes the item by id from the presenter's data list, not from the adapter directly.
     */
    private void removeConversation(long id) {
        getPresenter().getDataList().removeItemById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (recycleView != null) {
            recycleView.addOnScrollListener(scrollListener);
        }
        // Registered here and removed in onDestroyView, so login changes are followed only for
        // that span.
        AccountManager2.getInstance().addAccountListener(accountListener);
    }

    final AccountListener accountListener = new AccountListenerAdapter() {
        @Override
        public void onLoginSuccess(AccountBean accountBean) {
            // The callback may arrive while the activity is finishing or destroyed; in that case
            // the views are left untouched.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            mContainer.setVisibility(View.VISIBLE);
            mAccountView.setVisibility(View.GONE);
            mProgress.startLoading();
            // Data from before the login is cleared before loading. The spinner started above is
            // stopped by onLoadingSuccess or onLoadingError.
            resetData();
            loadData();
        }

        @Override
        public void onAccountChanged(boolean success) {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            // Any account change, successful or not, switches back to the login prompt; the
            // success flag is never read.
            mContainer.setVisibility(View.GONE);
            mAccountView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ManagerUtils.postToMainThread(refreshRunnable);
        AccountManager2.getInstance().removeAccountListener(accountListener);
        RxBus.getInstance().removeListener(busEventListener);
    }

    @Override
    public void onLoadingError(Exception e) {
        super.onLoadingError(e);
        // Both loading callbacks stop the spinner started in onViewCreated or onLoginSuccess.
        mProgress.stopLoading();
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
        super.onLoadingSuccess(op, result);
        mProgress.stopLoading();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coversation_list_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config value is in seconds; zero or a negative value keeps the current interval.
        if (ConfigsManager.getPrivateMessageListControl() > 0) {
            refreshIntervalMs = ConfigsManager.getPrivateMessageListControl() * 1000;
        }

        if (AccountManager2.getInstance().isLoggedIn()) {
            mContainer.setVisibility(View.VISIBLE);
            mAccountView.setVisibility(View.GONE);
            mProgress.startLoading();
        } else {
            mContainer.setVisibility(View.GONE);
            mAccountView.setVisibility(View.VISIBLE);
            mProgress.stopLoading();
        }
        // Subscribed with this fragment's lifecycle, and also removed explicitly in onDestroyView.
        RxBus.getInstance().subscribeWithLifecycle(this, busEventListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recycleView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Becoming visible with the first visible position at 0 or 1 triggers a refresh
                // right away.
                if (firstItem < 2) {
                    ManagerUtils.postToMainThread(refreshRunnable);
                    refresh();
                }
            }
        }
    }

    @Override
    public String pageUrl() {
        return "notification?title=私信";
    }
}
