package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.mvp.model.SelectedModel;
import com.brarofen.eyepetizer.ui.adapter.HomePageHeaderPagerAdapter;
import com.brarofen.eyepetizer.ui.view.pulltozoom.PullToZoomBase;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Header of the home list: the top issue's videos as pages of covers, with a "page of pages" label
 * at the bottom. It zooms with the list's pull: the label fades out while the header is pulled
 * and comes back when it has sprung back.
 */
public class HomePageHeaderView extends FrameLayout implements PullToZoomBase.OnPullZoomListener {

  private final ViewPager viewPager;
  private final TextView indexLabel;
  private HomePageHeaderPagerAdapter adapter;
  private int restHeight;

  public HomePageHeaderView(Context context) {
    this(context, null);
  }

  public HomePageHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomePageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    viewPager = new ViewPager(context);
    viewPager.setId(View.generateViewId());
    addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    indexLabel = new TextView(context);
    indexLabel.setTextColor(Color.WHITE);
    int margin = CommonUtils.dpToPx(12);
    LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    labelParams.bottomMargin = margin;
    addView(indexLabel, labelParams);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateLabel(position);
      }
    });
  }

  /**
   * Shows the container's videos, starting at the first; the pages need a FragmentActivity host.
   */
  public void setTopIssueContainer(SelectedModel.TopIssueContainer container) {
    if (adapter == null) {
      adapter = new HomePageHeaderPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
    }
    adapter.setVideos(container.getVideoList());
    viewPager.setAdapter(adapter);
    updateLabel(0);
  }

  private void updateLabel(int position) {
    indexLabel.setText(adapter == null || adapter.getCount() == 0 ? null : adapter.getPageTitle(position));
  }

  /**
   * Drops the pages, which releases their players.
   */
  public void release() {
    viewPager.setAdapter(null);
    adapter = null;
    indexLabel.setText(null);
  }

  /**
   * The height the header has at rest, before any zoom.
   */
  public int getHeaderHeight() {
    return restHeight > 0 ? restHeight : getHeight();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (restHeight == 0) {
      restHeight = bottom - top;
    }
  }

  /**
   * progress is how far the header is pulled, as a share of its rest height.
   */
  public void onPullZoom(float progress) {
    indexLabel.setAlpha(Math.max(0f, 1f - progress));
  }

  public void onZoomRestoring(float progress) {
    indexLabel.setAlpha(Math.max(0f, 1f - progress));
  }

  public void onZoomRestored() {
    indexLabel.setAlpha(1f);
  }

  public void onPullZoomEnd() {
    indexLabel.setAlpha(1f);
  }
}
