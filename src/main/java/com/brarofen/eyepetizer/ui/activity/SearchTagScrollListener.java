/*
 * Scroll listener for the tag search list. It hides the keyboard when the user starts dragging. It
 * also moves the sticky header so that item 0 pushes it up while that item sits just below the
 * header.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;

class SearchTagScrollListener extends RecyclerView.OnScrollListener {
    final SearchTagActivity activity;

    SearchTagScrollListener(SearchTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //当RecyclerView滑动中，隐藏输入键盘
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only the DRAGGING state triggers this, and the keyboard is hidden only if the edit
            // text is currently active for input.
            View editView = activity.toolbarView.findViewById(R.id.edit_text);
            if (KeyboardUtils.isActive(editView)) {
                KeyboardUtils.hideSoftInput(activity.toolbarView.findViewById(R.id.edit_text));
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Probes the child just below the sticky header: horizontally at half the header's height,
        // and vertically one pixel under its bottom edge.
        View view = recyclerView.findChildViewUnder(activity.stickyHeaderView.getMeasuredHeight() / 2,
                activity.stickyHeaderView.getMeasuredHeight() + 1);
        if (view != null && view.getTag() != null) {
            // The adapter position is read from the view's tag, so each item view must carry an
            // Integer tag.
            int position = (int) view.getTag();
            int dealtY = view.getTop() - activity.stickyHeaderView.getMeasuredHeight();
            // Example: a header height of 100 and an item 0 top of 40 give translationY -60,
            // lifting the header so its bottom meets the item's top. Any other item, or a top at
            // or above the list's top edge, resets the offset to 0.
            if (position == 0) {
                if (view.getTop() > 0) {
                    activity.stickyHeaderView.setTranslationY(dealtY);
                } else {
                    activity.stickyHeaderView.setTranslationY(0);
                }
            } else {
                activity.stickyHeaderView.setTranslationY(0);
            }
        }
    }
}
