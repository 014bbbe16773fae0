/*
 * Lists each image group in LbsImageStore.imageGroups as one RecyclerView row and binds each row
 * by position through StoreViewHolder. A Consumer<Integer> for index callbacks can be registered,
 * but it is only stored here.
 */
package com.brarofen.eyepetizer.ui.lbsui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsImageStore;

public final class LbsStoreAdapter extends RecyclerView.Adapter {
    Consumer<Integer> indexConsumer;

    public void setIndexConsumer(Consumer<Integer> indexConsumer) {
        this.indexConsumer = indexConsumer;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared static list, so after its contents are replaced
        // (for example by LocalImageScanner) a notify call is needed before rows match.
        return LbsImageStore.imageGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder this adapter receives is a StoreViewHolder; any other holder type
        // throws ClassCastException.
        StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
        LbsImageGroup imageGroup = LbsImageStore.getImageGroup(position);
        if (imageGroup != null) {
            storeViewHolder.bindData(imageGroup);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        protected StoreViewHolder() {
            super(null);
        }

        public void bindData(@NonNull LbsImageGroup imageGroup) {

        }
    }
}
