/*
 * Spaces the items of TagSelectActivity's list horizontally: each item gets dp_7 on each side,
 * except the outer edges of the first and last items, which get dp_16.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;

class TagSelectItemDecoration extends RecyclerView.ItemDecoration {
    final TagSelectActivity activity;

    TagSelectItemDecoration(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With one item both sides get dp_16; a view with no adapter position gets -1 and so dp_7
        // on both sides.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = view.getResources().getDimensionPixelSize(R.dimen.dp_16);
        } else {
            outRect.left = view.getResources().getDimensionPixelSize(R.dimen.dp_7);
        }
        // getAdapter must be non-null when offsets are measured.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = view.getResources().getDimensionPixelSize(R.dimen.dp_16);
        } else {
            outRect.right = view.getResources().getDimensionPixelSize(R.dimen.dp_7);
        }
    }
}
