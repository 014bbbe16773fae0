package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.ui.view.share.ImageShareView;

/**
 * Base of the share poster pages: a poster built from the PosterModel of the "poster_model" extra,
 * shown in a scroll view above an ImageShareView. The subclass builds its poster in initViews
 * (into poster_root_layout, or llPreview) and, once the poster's pictures have loaded, hands a
 * snapshot of it to shareView, which then sends that picture to the chosen platform or saves it.
 */
public abstract class AbstractPosterActivity extends BaseActivity {

  protected PosterModel posterModel;
  protected ImageShareView shareView;
  protected ScrollView scrollView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_poster_share);
    posterModel = (PosterModel) getIntent().getSerializableExtra("poster_model");
    // Without a model there is no poster to build or share.
    if (posterModel == null) {
      finish();
      return;
    }
    scrollView = findViewById(R.id.poster_scroll_view);
    shareView = findViewById(R.id.poster_share_view);
    shareView.setOnShareListener(new PosterShareListener(this));
    initViews();
  }

  /**
   * Builds the poster; runs once, from onCreate, after posterModel, scrollView and shareView are
   * set.
   */
  protected abstract void initViews();
}
