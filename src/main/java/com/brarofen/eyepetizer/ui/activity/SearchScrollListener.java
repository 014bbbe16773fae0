/*
 * Keeps SearchActivity's sticky section header in step with its RecyclerView. Starting a drag
 * hides the keyboard, and each scroll copies the top row's content description into the header,
 * wires the clear button when that section is search history, and shifts the header as the row
 * under it moves. The list passed in is edited in place when history is cleared, and the
 * activity's adapter is then notified.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.localstore.SearchHistoryStore;
import com.brarofen.eyepetizer.model.SearchHistory;

import java.util.List;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchActivity activity;
    final List history;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The keyboard hides as soon as the user starts
        // dragging the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && KeyboardUtils.isActive(this.activity.toolbarView.findViewById(R.id.edit_text))) {
            KeyboardUtils.hideSoftInput(this.activity.toolbarView.findViewById(R.id.edit_text));
        }
    }

    SearchScrollListener(SearchActivity searchActivity, List list) {
        this.activity = searchActivity;
        this.history = list;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        View topView = rv.getChildAt(0);
        // A top row with a content description names the section at the top; rows without one
        // leave the header as it was.
        if (topView != null && topView.getContentDescription() != null) {
            this.activity.stickyHeaderView.setVisibility(View.VISIBLE);
            this.activity.searchHeaderTxt.setText(topView.getContentDescription());
            // Only the search history section shows the clear button, and its click listener is
            // set again on every scroll event that finds history at the top.
            if (topView.getContentDescription().equals("搜索历史")) {
                this.activity.searchFunctionTxt.setVisibility(View.VISIBLE);
                this.activity.searchFunctionTxt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored history is cleared first, then list entries with a non-empty tag
                        // are removed walking backwards, so each removal leaves the indexes still
                        // to be visited unchanged; e.g. in a list of 4, removing index 3 and then
                        // 1 keeps 0 and 2 valid.
                        SearchHistoryStore.clearAll();
                        if (history != null && history.size() > 0) {
                            for (int i = history.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(((SearchHistory) history.get(i)).tag)) {
                                    history.remove(i);
                                }
                            }
                            // The button hide and the header text change happen only when the
                            // adapter exists, and the header then shows the recommended searches
                            // label.
                            if (activity.adapter != null) {
                                activity.adapter.notifyDataSetChanged();
                                activity.searchFunctionTxt.setVisibility(View.INVISIBLE);
                                activity.searchHeaderTxt.setText("推荐搜索");
                            }
                        }
                    }
                });
            } else {
                this.activity.searchFunctionTxt.setVisibility(View.INVISIBLE);
            }
        }
        // The probe point lies half the header's height across and one pixel below the header's
        // bottom, e.g. for a 100px header x is 50 and y is 101, picking the row the header is
        // about to cover.
        View child = rv.findChildViewUnder((float) (this.activity.stickyHeaderView.getMeasuredHeight() / 2), (float) (this.activity.stickyHeaderView.getMeasuredHeight() + 1));
        if (child != null && child.getTag() != null) {
            // The row's tag must be an Integer, or the cast throws.
            int tag = ((Integer) child.getTag()).intValue();
            int gap = child.getTop() - this.activity.stickyHeaderView.getMeasuredHeight();
            // Only a row tagged 0 moves the header: while its top is above 0, the header is
            // shifted by top minus header height, e.g. top 60 with height 100 gives -40 so the
            // header slides up; any other tag, or a top at or below 0, resets the shift to 0.
            if (tag != 0) {
                this.activity.stickyHeaderView.setTranslationY(0.0f);
            } else if (child.getTop() > 0) {
                this.activity.stickyHeaderView.setTranslationY((float) gap);
            } else {
                this.activity.stickyHeaderView.setTranslationY(0.0f);
            }
        }
    }
}
