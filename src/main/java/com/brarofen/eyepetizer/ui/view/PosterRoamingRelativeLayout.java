package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.model.PosterModel;

/**
 * Check-in (travel) share poster. It is filled from its PosterModel by initLayout and tells the
 * OnLoadListener when its pictures have loaded, so the page can take its snapshot for sharing.
 */
public class PosterRoamingRelativeLayout extends RelativeLayout {

  public interface OnLoadListener {
    void onLoadSuccess();
  }

  private PosterModel posterModel;
  private OnLoadListener listener;

  public PosterRoamingRelativeLayout(Context context) {
    super(context);
  }

  public PosterRoamingRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PosterRoamingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

  private void notifyLoaded() {
    if (listener != null) {
      listener.onLoadSuccess();
    }
  }
}
