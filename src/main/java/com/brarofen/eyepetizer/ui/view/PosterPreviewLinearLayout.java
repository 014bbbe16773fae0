package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.mvp.model.PosterModel;

/**
 * Share poster of a video or tag, shown as a preview before sharing. It is filled from its
 * PosterModel by initLayout and tells the OnLoadListener when its pictures have loaded, so the
 * page can take its snapshot for sharing.
 */
public class PosterPreviewLinearLayout extends LinearLayout {

  public interface OnLoadListener {
    /**
     * Both callbacks run when the poster has loaded; a listener overrides the one it uses.
     */
    default void onLoadSuccess() {
    }

    default void onLoaded() {
    }
  }

  private PosterModel posterModel;
  private OnLoadListener listener;

  public PosterPreviewLinearLayout(Context context) {
    super(context);
  }

  public PosterPreviewLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PosterPreviewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setPosterModel(PosterModel posterModel) {
    this.posterModel = posterModel;
  }

  public void setListener(OnLoadListener listener) {
    this.listener = listener;
  }

  /**
   * Builds the poster once; a listener set afterwards still hears of the load.
   */
  public void initLayout() {
    new PosterBinder(this, this::notifyLoaded).bind(posterModel);
  }

  public void load() {
    initLayout();
  }

  private void notifyLoaded() {
    if (listener != null) {
      listener.onLoadSuccess();
      listener.onLoaded();
    }
  }
}
