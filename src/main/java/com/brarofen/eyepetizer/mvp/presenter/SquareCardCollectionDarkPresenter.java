package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.ui.view.items.TagRecModelBinderView;

/**
 * The square collection on a dark card: tags are drawn in their dark style.
 */
public class SquareCardCollectionDarkPresenter extends SquareCardCollectionPresenter {

  @Override
  protected View createTagView(ViewGroup parent) {
    return new TagRecModelBinderView(parent.getContext());
  }
}
