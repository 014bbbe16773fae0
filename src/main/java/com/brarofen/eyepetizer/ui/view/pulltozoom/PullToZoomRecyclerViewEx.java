/*
 * RecyclerView version of the pull-to-zoom layout. Pulls stretch the header view's height by the
 * offset and report the stretch fraction to a HomePageHeaderView listener. animateBackToHeader
 * starts a ZoomAnimator that reposts itself each frame to shrink the header back to headerHeight,
 * and a new pull cancels it. headerHeight comes from the header's HomePageHeaderView parent or
 * from the first layout that finds it non-zero.
 */
package com.brarofen.eyepetizer.ui.view.pulltozoom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.ui.view.HomePageHeaderView;

public class PullToZoomRecyclerViewEx
  extends PullToZoomBase<RecyclerView>
{
  /**
   * Ease-out quintic, 1 - (1 - t)^5: fast first, slow at the end; t = 0.5 gives 0.96875.
   */
  private static final Interpolator EASE_OUT_QUINT = new Interpolator()
  {
    @Override
    public float getInterpolation(float input)
    {
      input -= 1.0F;
      return input * input * input * input * input + 1.0F;
    }
  };
  /**
   * Resting header height; 0 means not yet known, and it is both the restore target and the
   * divisor for progress values.
   */
  int headerHeight;
  /**
   * Last header top seen by PullToZoomScrollListener, kept here so it persists across scroll
   * callbacks.
   */
  float lastTop;
  private PullToZoomRecyclerViewEx.ZoomAnimator zoomAnimator = new PullToZoomRecyclerViewEx.ZoomAnimator();
  
  public PullToZoomRecyclerViewEx(Context context)
  {
    this(context, null);
  }
  
  public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void animateBackToHeader()
  {
    // Without a known height there is nothing to restore to.
    if (headerHeight <= 0) {
      return;
    }
    zoomAnimator.start(200L, headerHeight);
  }
  
  @Override
  public void applyPullOffset(int offset)
  {
    PullToZoomRecyclerViewEx.ZoomAnimator animator = zoomAnimator;
    // A pull overrides a running restore; cancel only marks it finished, so a run already posted
    // takes the finished branch.
    if ((animator != null) && (!animator.isFinished())) {
      zoomAnimator.cancel();
    }
    View header = headerView;
    if (header == null) {
      return;
    }
    ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
    // The header grows by the absolute offset; 600 + 100 gives 700, and the listener receives 100
    // / 600, about 0.167.
    layoutParams.height = (Math.abs(offset) + headerHeight);
    headerView.setLayoutParams(layoutParams);
    PullToZoomBase.OnPullZoomListener listener = zoomListener;
    if (listener != null) {
      ((HomePageHeaderView)listener).onPullZoom(Math.abs(offset * 1.0F / headerHeight));
    }
  }
  
  @Override
  public boolean isAtTop()
  {
    boolean atTop = false;
    if (contentView != null)
    {
      RecyclerView.Adapter adapter = contentView.getAdapter();
      GridLayoutManager layoutManager = (GridLayoutManager)contentView.getLayoutManager();
      // The layout manager must be a GridLayoutManager or this cast throws.
      if ((adapter != null) && (adapter.getItemCount() != 0) && (layoutManager != null)
          && (layoutManager.getChildCount() != 0))
      {
        View firstChild = contentView.getChildAt(0);
        // At top means adapter item 0 is the first visible and its child's top is not above the
        // RecyclerView's top.
        if ((layoutManager.findFirstVisibleItemPosition() == 0) && (firstChild.getTop() >= contentView.getTop())) {
          atTop = true;
        }
      }
    }
    return atTop;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Assigned only while still 0, so a zero height retries on the next layout.
    if ((headerHeight == 0) && (headerView != null)) {
      headerHeight = headerView.getHeight();
    }
  }
  
  @Override
  public void setHeaderView(View view)
  {
    if ((view != null) && (headerView != view))
    {
      zoomAnimator.cancel();
      headerView = view;
      // A HomePageHeaderView parent supplies the height instead of the header's current measured
      // height.
      if ((headerView.getParent() instanceof HomePageHeaderView)) {
        headerHeight = ((HomePageHeaderView)headerView.getParent()).getHeaderHeight();
      } else {
        headerHeight = headerView.getHeight();
      }
    }
  }
  
  // Shrinks the zoomed header back to its original height
  class ZoomAnimator
    implements Runnable
  {
    private long duration;
    private int targetHeight;
    private float startScale;
    private long startTime;
    private boolean finished = true;
    
    public void cancel()
    {
      finished = true;
    }
    
    public boolean isFinished()
    {
      return finished;
    }
    
    public void start(long duration, int targetHeight)
    {
      // uptimeMillis counts elapsed time since boot, excluding deep sleep.
      startTime = SystemClock.uptimeMillis();
      this.duration = duration;
      this.targetHeight = targetHeight;
      // Bottom 900 with target 600 gives startScale 1.5.
      startScale = (float)headerView.getBottom() / this.targetHeight;
      finished = false;
      // Removing first keeps at most one pending run.
      PullToZoomRecyclerViewEx.this.removeCallbacks(this);
      PullToZoomRecyclerViewEx.this.post(this);
    }
    
    @Override
    public void run()
    {
      // When startScale is below 1 and not finished, neither branch runs and nothing changes.
      if ((!finished) && (startScale >= 1.0))
      {
        // After 100 ms of 200, progress is 0.5, the curve gives 0.96875 and scale is 1.5 - 0.5 *
        // 0.96875, about 1.016.
        float progress = (SystemClock.uptimeMillis() - startTime) * 1.0F / duration;
        float interpolation = EASE_OUT_QUINT.getInterpolation(progress);
        float scale = startScale - (startScale - 1.0F) * interpolation;
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (progress <= 1.0F)
        {
          // Rounding to four decimals lets the scale land on exactly 1.0, and the floor of 1 keeps
          // the header from undershooting; at 1 the reposting stops.
          float clampedScale = Math.max(1.0F, Math.round(scale * 10000.0F) / 10000.0F);
          layoutParams.height = (int)(targetHeight * clampedScale);
          headerView.setLayoutParams(layoutParams);
          PullToZoomRecyclerViewEx.this.requestLayout();
          PullToZoomBase.OnPullZoomListener listener = zoomListener;
          if (listener != null)
          {
            // The listener gets the remaining stretch as a fraction of the target, reaching 0 at
            // the end.
            int height = layoutParams.height;
            ((HomePageHeaderView)listener).onZoomRestoring((height - targetHeight) * 1.0F / targetHeight);
          }
          if (clampedScale > 1.0F)
          {
            PullToZoomRecyclerViewEx.this.removeCallbacks(this);
            PullToZoomRecyclerViewEx.this.post(this);
            return;
          }
        }
        // Reached when the elapsed time passes the duration or the scale has settled at 1.
        finished = true;
        PullToZoomBase.OnPullZoomListener listener = zoomListener;
        if (listener != null) {
          ((HomePageHeaderView)listener).onZoomRestored();
        }
      }
      else if (finished)
      {
        // A finished run snaps the header straight to the target height.
        View header = headerView;
        if (header != null)
        {
          ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
          layoutParams.height = targetHeight;
          headerView.setLayoutParams(layoutParams);
          finished = true;
        }
      }
    }
  }
}
