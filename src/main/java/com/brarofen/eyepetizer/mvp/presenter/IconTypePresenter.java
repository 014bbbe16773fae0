package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Draws the card's cover in the shape its icon type names: "round" (a person) as a circle, any
 * other type square. Cards about an author also get the PGC and expert marks.
 */
public class IconTypePresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View cover = view().findViewById(R.id.cover);
    if (model instanceof IconTypeModel && cover instanceof SimpleDraweeView) {
      GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) cover).getHierarchy();
      RoundingParams roundingParams = hierarchy.getRoundingParams();
      if (roundingParams == null) {
        roundingParams = new RoundingParams();
      }
      roundingParams.setRoundAsCircle("round".equals(((IconTypeModel) model).getIconType()));
      hierarchy.setRoundingParams(roundingParams);
    }
    if (model instanceof UserTypeModel) {
      View pgcFlag = view().findViewById(R.id.icon_pgcUgc_flag);
      if (pgcFlag != null) {
        pgcFlag.setVisibility(((UserTypeModel) model).isPgc() ? View.VISIBLE : View.GONE);
      }
      View expertFlag = view().findViewById(R.id.icon_expert_flag);
      if (expertFlag != null) {
        expertFlag.setVisibility(((UserTypeModel) model).isExpert() ? View.VISIBLE : View.GONE);
      }
    }
  }
}
