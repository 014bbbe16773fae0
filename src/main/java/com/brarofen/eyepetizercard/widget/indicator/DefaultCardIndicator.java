/*
 * Shows a horizontal row of indicator items backed by a RecyclerView. Every constructor runs init,
 * which inflates the indicator layout and gives its inner list a horizontal LinearLayoutManager
 * and an IndicatorAdapter. init then adds the inflated view as this frame's child, and
 * setIndicator hands each new list to that adapter.
 */
package com.brarofen.eyepetizercard.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;

import java.util.List;

public class DefaultCardIndicator extends FrameLayout {
    private RecyclerView recyclerView;
    private IndicatorAdapter adapter;

    public DefaultCardIndicator(@NonNull Context context) {
        super(context);
        init();
    }

    public DefaultCardIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultCardIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false, so the addView at the end of init is what attaches it;
        // without that call the frame stays empty.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_default_card_indicator, this, false);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        adapter = new IndicatorAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        addView(contentView);
    }

    /**
     * Replaces the whole indicator list; the adapter keeps the given list and redraws every item.
     */
    public void setIndicator(List<IndicatorBean> indicatorBeanList){
        adapter.setData(indicatorBeanList);
    }
}
