/*
 * Adds a spacer header at the top of the video list. Its height is kept in headerHeight and
 * applied when the header's presenter is created. The fragment sums vertical scroll in
 * scrollOffset, replays scrollOffset plus pendingScrollY when the view is created again, and
 * forwards each scroll callback to an optional external listener.
 */
package com.brarofen.eyepetizer.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.ui.fragment.VideoListFragment;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.HeaderRecyclerAdapter;

public class HeaderVideoListFragment extends VideoListFragment {

    private RecyclerView.OnScrollListener scrollListener;
    private View headerView;
    /**
     * Starts at 1 px and reaches the spacer only once the header view exists.
     */
    private int headerHeight = 1;
    /**
     * Running sum of dy since the last onViewCreated. For example, scrolling 400 down and 100 up
     * leaves 300, which the next onViewCreated replays with scrollBy and then resets to 0.
     */
    private int scrollOffset;
    private int pendingScrollY = 0;

    /**
     * Does nothing before the header is inflated, or when the Space view has no layout params.
     */
    private void applyHeaderHeight() {
        if (headerView != null) {
            Space space = headerView.findViewById(R.id.space);
            ViewGroup.LayoutParams lp = space.getLayoutParams();
            if (lp != null) {
                lp.height = headerHeight;
                space.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected BaseListAdapter createListAdapter(DataList dataList) {
        // Builds the same adapter as createVideoAdapter, adding a new SpaceHeaderItem on each
        // call.
        NewVideoListAdapter adapter = new NewVideoListAdapter(dataList);
        adapter.addHeader(new SpaceHeaderItem());
        return adapter;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroll listener is attached after this replay, so that listener neither counts nor
        // forwards the replay.
        recycleView.scrollBy(0, scrollOffset + pendingScrollY);
        scrollOffset = 0;
        pendingScrollY = 0;
        // Each onViewCreated attaches a new wrapper to the current recycler view. scrollListener
        // is read at callback time, so setScrollListener can be called before or after.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    protected NewVideoListAdapter createVideoAdapter(DataList dataList) {
        NewVideoListAdapter adapter = new NewVideoListAdapter(dataList);
        adapter.addHeader(new SpaceHeaderItem());
        return adapter;
    }

    private class SpaceHeaderItem extends HeaderRecyclerAdapter.HeaderItem {
        public SpaceHeaderItem() {
            super(true);
        }

        @Override
        public GroupPresenter createPresenter(ViewGroup viewGroup) {
            // Each presenter creation inflates a new header and replaces headerView, so
            // applyHeaderHeight always sizes the latest one.
            headerView = ManagerUtils.inflateView(HeaderVideoListFragment.this.getContext(), R.layout.item_category_detail_space);
            applyHeaderHeight();
            return new GroupPresenter(headerView, null);
        }
    }
}
