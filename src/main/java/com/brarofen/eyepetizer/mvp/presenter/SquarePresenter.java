package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A square card with its title written over the picture: a picture with a title is darkened so the
 * title stays readable, one without keeps its own colours.
 */
public class SquarePresenter extends BasePresenter {
  private static final int SHADE_COLOR = Color.argb(0x4D, 0, 0, 0);

  @Override
  protected void bind(Model model) {
    View cover = view().findViewById(R.id.cover);
    if (cover instanceof ImageView) {
      if (TextUtils.isEmpty(model.getTitle())) {
        ((ImageView) cover).clearColorFilter();
      } else {
        ((ImageView) cover).setColorFilter(SHADE_COLOR);
      }
    }
  }
}
