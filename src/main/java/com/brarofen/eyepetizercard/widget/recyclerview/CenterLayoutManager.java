/*
 * Linear layout manager that makes its RecyclerView wrap its content width and smooth-scrolls so
 * the target item's center lands on the list's center. smoothScrollToPosition hands each request
 * to a new CenterSmoothScroller, which replaces the usual snap offset with a centering delta and
 * scrolls at a fixed, slower rate.
 */
package com.brarofen.eyepetizercard.widget.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    RecyclerView recyclerView;

    public CenterLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
            // Params are rewritten only when they differ, because setLayoutParams requests a new
            // layout.
            if (rlp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(rlp);
            }
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            int MARGIN = boxEnd - boxStart;
            int cent = boxStart + MARGIN / 2;
            return  cent - ((viewEnd - viewStart) / 2 + viewStart);
        }


        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is time per pixel, so 100 ms per inch at 420 dpi gives about 0.24 ms per
            // pixel.
            return 100F / displayMetrics.densityDpi;
        }
    }
}
