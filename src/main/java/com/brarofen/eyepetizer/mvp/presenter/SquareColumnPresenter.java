package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A column row of a two-column collection: the arrow at its end shows only when the row leads
 * somewhere.
 */
public class SquareColumnPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View arrow = view().findViewById(R.id.right_arrow);
    if (arrow != null) {
      arrow.setVisibility(TextUtils.isEmpty(model.getActionUrl()) ? View.GONE : View.VISIBLE);
    }
  }
}
