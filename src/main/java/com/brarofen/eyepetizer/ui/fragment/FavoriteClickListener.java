/*
 * Toggles favorite on the current video in detail view, then tracks the favorite ad clicks and
 * logs the action. favoriteChecked gates the button: a click is ignored while it is false. Each
 * accepted click sets it false and dims the icon to half alpha, and nothing here sets it back.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

class FavoriteClickListener implements View.OnClickListener {
  final NewVideoDetailFragment fragment;

  FavoriteClickListener(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.favoriteChecked) {
      return;
    }
    VideoModel model = fragment.presenter.getCurrentVideo();
    if (model == null) {
      return;
    }
    // Computed before the toggle, so it names the new state: a video not yet collected logs
    // favorite.
    Boolean isFavorited = !model.isCollected();
    VideoFavoriteUtils.getInstance().toggleFavorite(fragment.actionFavorites, model);
    fragment.favoriteChecked = false;
    fragment.actionFavorites.setAlpha(0.5f);
    AdTrackerHelper.getInstance().trackClickList(model.getFavoriteAdTrack());
    ManagerUtils.logClickWithModel(
        SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.FAVORITE,
        isFavorited ? "favorite" : "unfavorite",
        null,
        fragment.presenter.getCurrentVideo());
  }
}
