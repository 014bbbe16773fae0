/*
 * Shows a collection of UGC videos as a paged banner on top of VideoCollectionBasePresenter. Each
 * item view is sized to the screen's shorter side and drawn without corners, and the item
 * decoration sets zero left and right offsets. After the base bind, a page indicator is attached
 * when there is more than one item.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithTitleModel;
import com.brarofen.eyepetizer.ui.recyclerviewpager.RecycleViewPagerIndicator;
import com.brarofen.eyepetizer.ui.recyclerviewpager.RecyclerViewPager;
import com.brarofen.eyepetizer.ui.view.items.video.VideoSubItemView;

public class UgcBannerCollectionPresenter extends
        VideoCollectionBasePresenter<VideoCollectionWithTitleModel> {

  @Override
  protected void bind(Model model) {
    // The base bind runs first because it sets up recyclerView and its adapter, which the item
    // count check below depends on.
    super.bind(model);
    // One item needs no indicator, so the indicator is wired only for two or more; the cast
    // requires recyclerView to be a RecyclerViewPager.
    if (recyclerView != null && recyclerView.getAdapter() != null &&
            recyclerView.getAdapter().getItemCount() > 1) {
      RecycleViewPagerIndicator indicatorView = (RecycleViewPagerIndicator) view().findViewById(R.id.recycler_view_pager_indicator);
      indicatorView.setRecycleViewPager((RecyclerViewPager) recyclerView);
    }
  }

  @Override
  protected VideoSubItemView createVideoSubItemView(Context context) {
    VideoSubItemView view = new VideoSubItemView(context);
    int screenWidth = SystemUtil.getScreenWidth(context);
    int screenHeight = SystemUtil.getScreenHeight(context);
    // The smaller screen dimension gives the same item width in both orientations; a 1080x1920
    // screen gives 1080 either way.
    int smallSide = (screenWidth > screenHeight) ? screenHeight : screenWidth;
    view.setLayoutParams(new RecyclerView.LayoutParams(smallSide, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.setUseCorner(false);
    return view;
  }

  @Override
  protected RecyclerView.ItemDecoration getItemDecoration() {
    return new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero left and right offsets leave no horizontal gap between adjacent items.
        outRect.left = 0;
        outRect.right = 0;
      }
    };
  }
}
