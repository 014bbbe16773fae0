package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An author square: the author's picture is always round, whatever icon type the card names, and
 * the PGC and expert marks follow the author.
 */
public class SquareOfAuthorPresenter extends IconTypePresenter {

  @Override
  protected void bind(Model model) {
    super.bind(model);
    View cover = view().findViewById(R.id.cover);
    if (cover instanceof SimpleDraweeView) {
      GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) cover).getHierarchy();
      RoundingParams roundingParams = hierarchy.getRoundingParams();
      if (roundingParams == null) {
        roundingParams = new RoundingParams();
      }
      roundingParams.setRoundAsCircle(true);
      hierarchy.setRoundingParams(roundingParams);
    }
  }
}
