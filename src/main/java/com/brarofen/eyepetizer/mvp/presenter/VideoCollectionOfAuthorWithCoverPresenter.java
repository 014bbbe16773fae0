/*
 * Makes the collection's cover image circular before the shared collection binding runs. Any
 * rounding settings already on the hierarchy are kept, and only round-as-circle is switched on.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An author's collection: the collection with a cover, whose cover is the author's round avatar.
 */
public class VideoCollectionOfAuthorWithCoverPresenter extends VideoCollectionWithCoverPresenter {

  @Override
  protected void bind(Model model) {
    View cover = view().findViewById(R.id.cover);
    if (cover instanceof SimpleDraweeView) {
      GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) cover).getHierarchy();
      RoundingParams roundingParams = hierarchy.getRoundingParams();
      // A hierarchy without rounding params gets fresh ones, so the circle applies either way;
      // setRoundingParams then applies them to the hierarchy.
      if (roundingParams == null) {
        roundingParams = new RoundingParams();
      }
      roundingParams.setRoundAsCircle(true);
      hierarchy.setRoundingParams(roundingParams);
    }
    super.bind(model);
  }
}
