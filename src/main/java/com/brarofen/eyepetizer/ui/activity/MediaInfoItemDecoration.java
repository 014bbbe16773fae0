/*
 * Item decoration for the media info editor's tag list. It gives every item a right gap and a
 * bottom gap, read from dimension resources on each call, on top of what the base class sets.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;

class MediaInfoItemDecoration extends RecyclerView.ItemDecoration {
    final MediaInfoEditorActivity activity;

    MediaInfoItemDecoration(MediaInfoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.media_tag_place_holder_margin_right);
        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.media_tag_margin);
    }
}
