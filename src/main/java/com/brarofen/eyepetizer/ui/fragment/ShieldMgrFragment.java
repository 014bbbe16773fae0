/*
 * Shows a list of PGCInfoModel users passed in as a serialized GetShiedListResult under the "data"
 * argument. onCreateView inflates and binds the layout. onActivityCreated then turns off
 * pull-to-refresh, wraps ShieldUserListAdapter in a HeaderFooterAdapter, and copies the first page
 * into shieldUserList, which the adapter displays. updateLoadMoreState switches loading more on or
 * off depending on whether another page exists, and ShieldMgrLoadMoreListener receives this
 * fragment to handle load-more events.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.result.GetShiedListResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.ShieldUserListAdapter;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShieldMgrFragment extends BaseTrackingFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from the container.
        View view = inflater.inflate(R.layout.shield_mgr_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLay.setOverScrollRefreshShow(false);
        mRefreshLay.setEnableRefresh(false);
        mRefreshLay.setEnableLoadmore(false);
        mRefreshLay.setAutoLoadMore(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shieldUserAdapter = new ShieldUserListAdapter(getActivity(), shieldUserList);
        wrapperAdapter = new HeaderFooterAdapter(shieldUserAdapter);
        footerView = ManagerUtils.inflateViewInGroup(mRecyclerView, R.layout.user_list_footer_layout);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRefreshLay.setOnRefreshListener(new ShieldMgrLoadMoreListener(this));
        // Requires arguments that hold a GetShiedListResult under "data"; without them this line
        // or the next throws.
        shieldListResult = (GetShiedListResult) getArguments().getSerializable("data");
        List<PGCInfoModel> dataList = shieldListResult.getItemList();
        // With a null or empty first page, the list stays empty and updateLoadMoreState is not
        // called, so load-more stays disabled as set above.
        if (dataList != null && dataList.size() > 0) {
            shieldUserList.clear();
            shieldUserList.addAll(dataList);
            shieldUserAdapter.notifyDataSetChanged();
            updateLoadMoreState();
        }
    }

    /**
     * An empty or null next-page URL marks the last page: footerView is attached to the wrapper
     * adapter and load-more is switched off. Any other URL switches both automatic and manual
     * load-more on.
     */
    void updateLoadMoreState() {
        if (TextUtils.isEmpty(shieldListResult.getNextPageUrl())) {
            wrapperAdapter.setHeaderView(footerView);
            mRefreshLay.setAutoLoadMore(false);
            mRefreshLay.setEnableLoadmore(false);
        } else {
            mRefreshLay.setAutoLoadMore(true);
            mRefreshLay.setEnableLoadmore(true);
        }
    }

    GetShiedListResult shieldListResult;
    HeaderFooterAdapter wrapperAdapter;
    @BindView(R.id.refreshLay)
    TwinklingRefreshLayout mRefreshLay;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    View footerView;
    List<PGCInfoModel> shieldUserList = new ArrayList<>();
    ShieldUserListAdapter shieldUserAdapter;
}
