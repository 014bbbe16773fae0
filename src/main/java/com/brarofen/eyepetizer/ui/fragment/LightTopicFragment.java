/*
 * Video list fragment for one light topic, identified by the "topic_id" argument. Pull-to-refresh
 * is turned off. After each successful ADD load, it rebuilds the list header from page 0 when that
 * page is a LightTopicModel. It also records that topic's share link for getShareLink. The header
 * item's presenter reuses a single header view held by the fragment, so later header rebuilds do
 * not create new views.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.LightTopicModel;
import com.brarofen.eyepetizer.mvp.presenter.LightTopicHeaderPresenter;
import com.brarofen.eyepetizer.ui.view.LightTopicHeaderView;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.item.HeaderItem;

public class LightTopicFragment extends VideoListFragment {
    private LightTopicHeaderView headerView;
    private String topicId;
    private String shareLink;

    /**
     * Null until a successful ADD load finds a LightTopicModel on page 0.
     */
    public String getShareLink() {
        return this.shareLink;
    }

    @Override
    protected int getLayoutResId() {
        return 2131624284;
    }

    @Override
    public String pageUrl() {
        // Built from topicId, which is only set in setUserVisibleHint; before that call the
        // concatenation yields "lightTopics?id=null".
        return "lightTopics?id=" + this.topicId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        // Re-read on every visibility change, with an empty string when the argument is absent;
        // getArguments must be non-null here.
        this.topicId = getArguments().getString("topic_id", "");
        super.setUserVisibleHint(z);
    }

    @Override
    protected boolean allowsRefresh() {
        return false;
    }

    @Override
    @RequiresApi(api = 16)
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
        super.onLoadingSuccess(op, loadResult);
        if (loadResult.code == 0 && op == DataLoadListener.Op.ADD) {
            ((NewVideoListAdapter) this.adapter).clearHeaders();
            if (((NewVideoListAdapter) this.adapter).getHeaderCount() == 0 && (this.dataSource.getDataList().getPage(0) instanceof LightTopicModel)) {
                LightTopicModel lightTopicModel = (LightTopicModel) this.dataSource.getDataList().getPage(0);
                ((NewVideoListAdapter) this.adapter).addHeader(new LightTopicHeaderItem(lightTopicModel));
                // Set together with the header, so the link always belongs to the topic shown at
                // the top.
                this.shareLink = lightTopicModel.getShareLink();
            }
        }
    }

    private class LightTopicHeaderItem extends HeaderItem {
        LightTopicHeaderItem(LightTopicModel lightTopicModel) {
            super(true);
            setModel(lightTopicModel);
        }

        @Override
        public GroupPresenter createPresenter(ViewGroup viewGroup) {
            // Created lazily once and then shared by every presenter this item builds.
            if (LightTopicFragment.this.headerView == null) {
                LightTopicFragment.this.headerView = new LightTopicHeaderView(LightTopicFragment.this.getContext());
            }
            GroupPresenter groupPresenter = new GroupPresenter(LightTopicFragment.this.headerView, null);
            // The topic header presenter is the group's only child, placed at index 0.
            groupPresenter.add(0, new LightTopicHeaderPresenter(), false);
            return groupPresenter;
        }
    }
}
