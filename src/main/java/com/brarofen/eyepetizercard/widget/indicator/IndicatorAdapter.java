/*
 * Binds a list of IndicatorBean flags to image items, one item per bean, and each item's selected
 * state mirrors its bean's isSelect. setData swaps the list and triggers a full rebind, and a null
 * list counts as empty.
 */
package com.brarofen.eyepetizercard.widget.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

import shared.view.layout.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter {
    private List<IndicatorBean> items = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it are drawn only
     * after another setData or notify call.
     */
    public void setData(List<IndicatorBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // The cast holds because onCreateViewHolder only ever creates IndicatorViewHolder.
        IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder) holder;
        IndicatorBean indicatorBean = items.get(index);
        // Reset first because holders are reused; without it an item that was bound as selected
        // earlier would stay selected.
        indicatorViewHolder.image.setSelected(false);
        if (indicatorBean.isSelect) {
            indicatorViewHolder.image.setSelected(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutUtils.inflate(parent, R.layout.view_indicator_image, parent, false);

        return new IndicatorViewHolder(v);
    }

    static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        EyepetizerSimpleDraweeView image;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
