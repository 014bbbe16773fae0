/*
 * Fills an information card on each bind: it loads the model's cover URL into the background view
 * and sets the headline text. Models of another type leave the card untouched.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.InformationModel;

/**
 * An information card: its headlines one per line over the background image.
 */
public class InformationPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof InformationModel)) {
      return;
    }
    InformationModel information = (InformationModel) model;
    ImageView background = (ImageView) view().findViewById(R.id.cover);
    if (background != null) {
      ImageLoader.loadAnimatedImage(background, information.getCoverImageUrl(), false);
    }
    TextView headlines = (TextView) view().findViewById(R.id.content);
    if (headlines != null) {
      String[] titles = information.getTitleList();
      // A null list sets empty text, so a recycled view does not keep the old headlines; a list of
      // "A" and "B" becomes "A\nB", two lines.
      headlines.setText(titles == null ? "" : TextUtils.join("\n", titles));
    }
  }
}
