package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A tag square: the darkened picture of a square card, with the tag name written as "#name#".
 */
public class SquareTagPresenter extends SquarePresenter {

  @Override
  protected void bind(Model model) {
    super.bind(model);
    TextView title = (TextView) view().findViewById(R.id.title);
    if (title != null && !TextUtils.isEmpty(model.getTitle())) {
      title.setText("#" + model.getTitle() + "#");
    }
  }
}
