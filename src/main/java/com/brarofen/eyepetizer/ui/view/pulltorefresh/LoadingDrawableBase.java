package com.brarofen.eyepetizer.ui.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The picture a PullToRefreshView shows above its content while it is pulled or refreshing. The
 * view tells it how far the pull has gone, moves it with the content, and gives it its width.
 */
public abstract class LoadingDrawableBase extends Drawable {

  private final PullToRefreshView refreshView;

  protected LoadingDrawableBase(PullToRefreshView refreshView) {
    this.refreshView = refreshView;
  }

  public Context getContext() {
    return refreshView.getContext();
  }

  /**
   * progress is the pull as a share of the full drag distance, 0 to 1; updateRotation asks for a
   * redraw of the turning part as well.
   */
  public abstract void setPullProgress(float progress, boolean updateRotation);

  /**
   * The content moved down (positive) or up by this many pixels.
   */
  public abstract void adjustOffset(int offset);

  public abstract void setDrawWidth(int width);
}
