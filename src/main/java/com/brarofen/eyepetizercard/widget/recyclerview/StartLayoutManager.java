/*
 * Variant of the centering layout manager whose RecyclerView ends up matching its parent's width.
 * The parent constructor sets wrap content, and each measure pass here switches it to match
 * parent.
 */
package com.brarofen.eyepetizercard.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StartLayoutManager extends CenterLayoutManager {

    public StartLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
        // Checked first because setLayoutParams requests layout, and an unconditional call would
        // repeat on every measure.
        if (rlp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(rlp);
        }
    }
}
