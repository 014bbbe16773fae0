package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.model.PosterModel;

/**
 * Share poster of a topic. It is filled from its PosterModel by initLayout; the page takes its
 * snapshot for sharing after a fixed delay.
 */
public class PosterTopicRelativeLayout extends RelativeLayout {

  private PosterModel posterModel;

  public PosterTopicRelativeLayout(Context context) {
    super(context);
  }

  public PosterTopicRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PosterTopicRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
