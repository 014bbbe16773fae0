package com.brarofen.eyepetizer.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given number of pixels between neighbouring items: below each item of a
 * vertical list, right of each item of a horizontal one. The last item gets none.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;

  public SpacingItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  public void attachTo(RecyclerView recyclerView) {
    recyclerView.addItemDecoration(this);
  }

  public void attachToRecyclerView(RecyclerView recyclerView) {
    attachTo(recyclerView);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager != null && layoutManager.canScrollHorizontally()) {
      outRect.right = spacing;
    } else {
      outRect.bottom = spacing;
    }
  }
}
