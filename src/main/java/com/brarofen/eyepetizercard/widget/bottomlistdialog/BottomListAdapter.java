/*
 * RecyclerView adapter that shows a list of strings as title rows from one item layout, with a
 * divider under every row except the last. Each bind attaches an ItemClickListener, which reports
 * the row's string and position to the listener given to setOnItemClickListener.
 */
package com.brarofen.eyepetizercard.widget.bottomlistdialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import generated.outline.support.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomListAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    /**
     * Package-visible so ItemClickListener can read it at click time, which lets a listener set
     * after binding still receive clicks.
     */
    OnItemClickListener itemClickListener;

    /**
     * Accepts null, in which case getItemCount reports zero rows.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String title = items.get(position);
        itemHolder.titleView.setText(title);
        // Hidden first and then re-shown for all but the last row, because holders are recycled;
        // with 3 items, rows 0 and 1 show a divider.
        itemHolder.divider.setVisibility(View.GONE);
        if (position != items.size() - 1) {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, title, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                StringUtil.inflate(parent, R.layout.bottom_list_dialog_item_layout, parent, false));
    }

    public interface OnItemClickListener {

        void onItemClick(String item, int pos);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        View divider;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
