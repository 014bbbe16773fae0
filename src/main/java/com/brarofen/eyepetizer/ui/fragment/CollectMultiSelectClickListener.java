/*
 * Asks the user to confirm before clearing a CollectMultiSelectFragment. On click it shows a
 * confirm dialog titled with the fragment's toolbar title and subtitle. Only the confirm button's
 * listener calls onRemoveAll; the second listener passed is null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.util.UiUtils;

class CollectMultiSelectClickListener implements View.OnClickListener {
    final CollectMultiSelectFragment fragment;

    CollectMultiSelectClickListener(CollectMultiSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UiUtils.showConfirmDialog(this.fragment.getContext(), this.fragment.getToolbarTitle(), this.fragment.getSubTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the outer instance's fragment, because inside this anonymous
                // listener "this" is the inner listener.
                CollectMultiSelectClickListener.this.fragment.onRemoveAll();
            }
        }, null);
    }
}
