/*
 * Adds one optional header view to a wrapped adapter, placing it after the wrapped items at the
 * last position. With a header set and five wrapped items, the count is 6 and position 5 is the
 * header. Positions 0 to 4 go straight to the wrapped adapter unchanged. The wrapped adapter's
 * view types must avoid -1 and -2, since binding is skipped for those.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterAdapter extends DelegatingAdapter {

    private static final int FOOTER_VIEW_TYPE = -1;
    private static final int HEADER_VIEW_TYPE = -2;

    private View headerView;

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    /**
     * Notifying the wrapped adapter reaches this one through the observer set up in
     * DelegatingAdapter's constructor.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        wrapped.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int result = 0;
        result += super.getItemCount();
        result += 0;
        result += (headerView != null) ? 1 : 0;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == getItemCount() - 1) {
            return HEADER_VIEW_TYPE;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
            case HEADER_VIEW_TYPE:
                return;
            default:
                wrapped.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                 break;
            case HEADER_VIEW_TYPE:
                itemView = headerView;
                break;
        }
        // The footer type leaves itemView null and so falls through to the wrapped adapter.
        if (itemView != null) {
            // The same header View instance backs every holder created for this type.
            return new RecyclerView.ViewHolder(itemView){};
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

}
