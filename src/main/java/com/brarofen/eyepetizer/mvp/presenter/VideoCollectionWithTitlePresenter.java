/*
 * Extends the collection presenter in two ways: it wires the model's header to the title view, and
 * it supplies item spacing for the collection's RecyclerView, where the first item gets a left
 * inset and every item gets a right inset.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithTitleModel;

public class VideoCollectionWithTitlePresenter extends VideoCollectionBasePresenter<VideoCollectionWithTitleModel> {
    @Override
    protected void bind(Model model) {
        // The base binding runs first, and only then is the header click attached to the title
        // view found in this presenter's view.
        super.bind(model);
        bindHeaderClick(((VideoCollectionWithTitleModel) model).getHeader(), view().findViewById(R.id.title));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only adapter position 0 gets the leading offset, so the left margin appears once
                // before the first card, while the right offset spaces every card.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = view.getResources().getDimensionPixelSize(2131165541);
                }
                outRect.right = view.getResources().getDimensionPixelSize(2131165543);
            }
        };
    }
}
