package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayAdModel;

/**
 * A feed ad inserted by the client. It plays like any in-list video ad while its showing period
 * lasts; once the period is over the row collapses instead of showing a stale ad.
 */
public class AutoPlayAdPresenter extends AutoPlayVideoAdPresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof AutoPlayAdModel && !((AutoPlayAdModel) model).isTimeValid()) {
      view().setVisibility(View.GONE);
      ViewGroup.LayoutParams params = view().getLayoutParams();
      if (params != null) {
        params.height = 0;
        view().setLayoutParams(params);
      }
      return;
    }
    view().setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams params = view().getLayoutParams();
    if (params != null && params.height == 0) {
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      view().setLayoutParams(params);
    }
    super.bind(model);
  }
}
