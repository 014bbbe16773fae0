/*
 * RecyclerView decoration for the media editor grid. It gives every item a right offset equal to
 * the media_picture_editor_item_margin dimension, in pixels.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;

class MediaItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final MediaInfoEditorActivity activity;

    MediaItemSpacingDecoration(MediaInfoEditorActivity mediaInfoEditorActivity) {
        this.activity = mediaInfoEditorActivity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only the right edge is set, so the other offsets keep the superclass values, and the
        // last item also gets the margin.
        rect.right = view.getResources().getDimensionPixelSize(R.dimen.media_picture_editor_item_margin);
    }
}
