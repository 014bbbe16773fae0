package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A blank card only keeps space between cards: it takes no taps, even where the card presenters
 * before it set one.
 */
public class BlankCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    view().setOnClickListener(null);
    view().setClickable(false);
  }
}
