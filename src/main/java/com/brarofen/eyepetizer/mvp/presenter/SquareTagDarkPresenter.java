package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Color;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A tag square on a dark card: the tag square with its texts in white.
 */
public class SquareTagDarkPresenter extends SquareTagPresenter {

  @Override
  protected void bind(Model model) {
    super.bind(model);
    TextView title = (TextView) view().findViewById(R.id.title);
    if (title != null) {
      title.setTextColor(Color.WHITE);
    }
    TextView description = (TextView) view().findViewById(R.id.description);
    if (description != null) {
      description.setTextColor(Color.WHITE);
    }
  }
}
