/*
 * List fragment that adds the inherited scroll listener to the recycler view once the activity is
 * created; all other overrides just delegate to the parent.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class ScrollableListFragment extends ScrollGuideBaseFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after super.onActivityCreated, so recycleView and scrollListener must already be
        // set up by the parent; each call adds the listener again.
        this.recycleView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
        super.onLoadingSuccess(op, loadResult);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }
}
