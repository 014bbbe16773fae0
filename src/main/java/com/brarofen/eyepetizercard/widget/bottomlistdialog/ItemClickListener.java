/*
 * Click handler bound to one adapter row: it keeps the row's string and position and, at click
 * time, forwards them to the adapter's item listener, doing nothing when none is set.
 */
package com.brarofen.eyepetizercard.widget.bottomlistdialog;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BottomListAdapter adapter;
    final String item;
    final int position;

    ItemClickListener(BottomListAdapter adapter, String item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item, position);
        }
    }
}
