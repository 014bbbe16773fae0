/*
 * Scroll listener for the location search results list. Once scrolling starts, it hides the
 * keyboard and clears the search field's focus if a search is pending. As the list nears its end,
 * it requests the next page of POI results, using the activity's loadingMore flag to avoid
 * starting another request while one is marked in progress.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.manager.LocationManager;

/**
 * 滑动事件
 */
class LocateScrollListener extends RecyclerView.OnScrollListener {
    final LocateActivity activity;

    LocateScrollListener(LocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any non-idle state, dragging or settling, counts here. pendingSearch is reset, so the
        // keyboard is hidden once per pending search.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.pendingSearch) {
                SystemUtil.hideSoftKeyboard(activity);
                activity.pendingSearch = false;
                activity.editText.clearFocus();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Loading triggers when the last visible position reaches the second-to-last item. For
        // example, with 20 items, position 18 or 19 triggers it.
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        //判断是否滑动到底部
        //如果滚动到预留的交单值（最底部向上一个）
        if (itemCount - 2 <= lastVisibleItemPosition) {
            //判断是否在加载中，如果是，就不重新加载
            if (activity.loadingMore) {
                return;
            }
            activity.loadingMore = true;
            // pageIndex is incremented before the request. The request asks for 20 results on that
            // page, using the current keyword, range, area code and center point, and the results
            // go to poiSearchListener.
            if (activity.pageIndex < activity.poiPageCount) {
                activity.pageIndex++;
                LocationManager.getInstance().searchPoi(activity,
                        activity.searchKeyword,
                        activity.currentRange,
                        activity.adCode,
                        activity.centerPoint,
                        20, activity.pageIndex, activity.poiSearchListener);
                Log.d("LocateActivity", "onScrolled: query" + activity.pageIndex);
            }
            Log.d("TAG", " onScrolled--->  itemCount " + itemCount + " lastVisualItem " + lastVisibleItemPosition);
        }
    }
}
