/*
 * Lays the list out as a two-column vertical staggered grid, with spacing around items that do not
 * span both columns. The base class builds the list by calling setupLayoutManager and
 * setupItemDecoration. This class sets listType before the base view is created, and it registers
 * the inherited scroll listener once the activity is created.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.common.utils.DensityUtil;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class StaggeredGridFragment extends ScrollGuideBaseFragment {
  boolean useTopOffset = false;

  @Override
  protected void setupItemDecoration() {
    recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {

      // Computed once, when the decoration is created, so the fragment must be attached at that
      // point.
      private final float spacing = DensityUtil.dip2px(getActivity(), 15);

      @Override
      public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // The cast relies on the staggered layout manager installed in setupLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        if (layoutParams.getViewAdapterPosition() == 1
              && layoutParams.isFullSpan())
        {
          useTopOffset = false;
        }
        else {
          useTopOffset = true;
        }
        // Only items where isFullSpan() is false get offsets. For them useTopOffset is always true,
        // so 15dp goes on top.
        if (!layoutParams.isFullSpan()) {
          // Even getSpanIndex() values get 15dp on the left and 3dp on the right. Odd values get the
          // reverse.
          if (layoutParams.getSpanIndex() % 2 == 0) {
            // At density 3, spacing is 45px and 3dp is 9px. Span 0 then gets left 45 and right 9,
            // and span 1 gets left 9 and right 45. The outer edges stay at 15dp and the gap
            // between the columns is 6dp.
            outRect.left = (int) spacing;
            outRect.right = DensityUtil.dip2px(getActivity(), 3);
          }
          else {
            outRect.left = DensityUtil.dip2px(getActivity(), 3);
            outRect.right = (int) spacing;
          }
          if (useTopOffset) {
            outRect.top = (int) spacing;
          }
          else {
            outRect.bottom = (int) spacing;
          }
        }
      }
    });

  }

  @Override
  protected void setupLayoutManager() {
    // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, 1);
    recycleView.setLayoutManager(gridLayoutManager);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // scrollListener comes from the base class and is registered once the activity has been
    // created.
    recycleView.addOnScrollListener(scrollListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Set before super.onCreateView so the base class sees this list type while it builds the
    // view.
    listType = 1;
    View view = super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
    super.onLoadingSuccess(op, result);
  }
}
