/*
 * Linear layout manager that makes its RecyclerView fill the parent's width and, after each layout
 * pass, gives every attached child an equal integer share of that width. onLayoutChildren posts
 * equalizeItemWidths so it runs after the pass. That method reads the measured width, keeps it in
 * lastWidth and sets the layout width of each child it finds.
 */
package com.brarofen.eyepetizercard.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 等比分布的LayoutManager
 */

public class AverageLayoutManager extends LinearLayoutManager {


    public String tag = AverageLayoutManager.class.getSimpleName();
    RecyclerView recyclerView;

    boolean needsLayout;
    int lastWidth = 0;

    /**
     * Keeps the RecyclerView because the width math needs its measured width and adapter count.
     * The view must already have layout params, since they are read and changed here.
     */
    public AverageLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
        rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(rlp);
    }


    /**
     * Gives each laid-out child an equal share of the width whenever a positive width is
     * measured; children already at that share are left untouched.
     */
    public void equalizeItemWidths() {
        int fullWidth = recyclerView.getMeasuredWidth();


        // A zero width leaves needsLayout false, so nothing is resized until a measure gives a
        // positive width.
        if (fullWidth > 0) {
            lastWidth = fullWidth;
            needsLayout = true;
        }

        if (needsLayout) {
            needsLayout = false;
            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                int itemCount = recyclerView.getAdapter().getItemCount();
                // Integer division drops the remainder: 1000 px over 3 items gives 333 each,
                // leaving 1 px unused.
                int itemWidth = lastWidth / itemCount;
                for (int i = 0; i < itemCount; i++) {
                    // findViewByPosition returns only attached children, so items off screen keep
                    // their width until a later pass.
                    View view = findViewByPosition(i);
                    if (view != null) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Skipping widths that already match matters: setLayoutParams requests
                        // layout, which would run onLayoutChildren and post another pass with no
                        // end.
                        if (lp != null && lp.width != itemWidth) {
                            lp.width = itemWidth;
                            view.setLayoutParams(lp);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Posted rather than run inline so it runs after the current layout, when children exist
        // and the width is measured.
        recyclerView.post(this::equalizeItemWidths);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
