/*
 * A big-picture UGC card that hands binding entirely to UgcResouceCardPresenter. Its unbind has an
 * empty body, so the parent's unbind logic does not run for this card.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class UgcCardBigPicPresenter extends UgcResouceCardPresenter {

  static final String TAG = "UgcCardBigPicPresenter";
  private CenterCrop centerCrop;

  private ImageView ivMark;
  private ImageView bgImage;

  @Override
  protected void bind(Object model) {
    super.bind(model);
  }

  @Override
  public void unbind() {
  }
}
