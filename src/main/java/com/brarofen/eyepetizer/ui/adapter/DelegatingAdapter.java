/*
 * Wraps another RecyclerView adapter and passes item count, ids, attach and detach calls,
 * recycling and observer registration straight through to it, leaving view creation and binding to
 * subclasses. The constructor subscribes to the wrapped adapter's change notifications and
 * re-raises each one from this adapter. Observer registration and removal are forwarded as well.
 * So an observer added here, such as the RecyclerView's own, is attached to the wrapped adapter
 * and hears its notifications directly.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DelegatingAdapter extends RecyclerView.Adapter {

    /**
     * Set once in the constructor. Subclasses read it to delegate view types, view creation and
     * binding.
     */
    final RecyclerView.Adapter wrapped;

    public DelegatingAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Registered in the constructor, before any data change can happen, so every later change
        // in the wrapped adapter is mirrored here.
        this.wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are only stable if wrapped has stable ids. setHasStableIds sets the flag on this adapter.
        return wrapped.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.unregisterAdapterDataObserver(observer);
    }

}
