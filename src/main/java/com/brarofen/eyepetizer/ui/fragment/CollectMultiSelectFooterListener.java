/*
 * On click, removes the fragment's selected items at once, with no confirmation dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class CollectMultiSelectFooterListener implements View.OnClickListener {
    final CollectMultiSelectFragment fragment;

    CollectMultiSelectFooterListener(CollectMultiSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.removeSelectedItems();
    }
}
