/*
 * Resizes the cover view's height from the screen width on each bind, and does nothing when the
 * layout has no cover or the cover has no layout params.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * A campaign banner: its picture spans the screen width at 16:9.
 */
public class CampaignPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View cover = view().findViewById(R.id.cover);
    if (cover == null) {
      return;
    }
    ViewGroup.LayoutParams params = cover.getLayoutParams();
    if (params != null) {
      // Width stays as laid out; on a 1080-pixel-wide screen the height is 1080 * 9 / 16 = 607
      // after integer division.
      params.height = CommonUtils.getScreenWidth() * 9 / 16;
      cover.setLayoutParams(params);
    }
  }
}
