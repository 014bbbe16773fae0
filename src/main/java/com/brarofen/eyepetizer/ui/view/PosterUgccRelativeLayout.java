package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.model.PosterModel;

/**
 * Share poster of a user's work (or a live room). It is filled from its PosterModel by initLayout;
 * the page takes its snapshot for sharing after a fixed delay.
 */
public class PosterUgccRelativeLayout extends RelativeLayout {

  private PosterModel posterModel;

  public PosterUgccRelativeLayout(Context context) {
    super(context);
  }

  public PosterUgccRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PosterUgccRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setPosterModel(PosterModel posterModel) {
    this.posterModel = posterModel;
  }

  /**
   * Builds the poster once.
   */
  public void initLayout() {
    new PosterBinder(this, null).bind(posterModel);
  }
}
