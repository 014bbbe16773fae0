/*
 * Adds a fixed left gap before each item except the one at position 0, so spacing appears only
 * between items.
 */
package com.brarofen.eyepetizer.editor.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

  private int spacing;

  public ItemSpacingDecoration(int space) {
    spacing = space;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (parent.getChildPosition(view) != 0) {
      outRect.left = spacing;
    }
  }
}
