package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Shows the arrow at the right of a collection header only when the card leads somewhere.
 */
public class RightActionArrowPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View arrow = view().findViewById(R.id.right_arrow);
    if (arrow != null) {
      arrow.setVisibility(TextUtils.isEmpty(model.getActionUrl()) ? View.GONE : View.VISIBLE);
    }
  }
}
