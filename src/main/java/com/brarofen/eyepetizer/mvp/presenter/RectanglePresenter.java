package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.RectangleCardModel;

/**
 * A wide picture card. A card with a shade darkens its picture, so the title on it stays readable.
 */
public class RectanglePresenter extends BasePresenter {
  private static final int SHADE_COLOR = Color.argb(0x4D, 0, 0, 0);

  @Override
  protected void bind(Model model) {
    if (!(model instanceof RectangleCardModel)) {
      return;
    }
    View cover = view().findViewById(R.id.cover);
    if (cover instanceof ImageView) {
      if (((RectangleCardModel) model).isShade()) {
        ((ImageView) cover).setColorFilter(SHADE_COLOR);
      } else {
        ((ImageView) cover).clearColorFilter();
      }
    }
  }
}
