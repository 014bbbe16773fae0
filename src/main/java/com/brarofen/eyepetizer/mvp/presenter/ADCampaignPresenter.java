/*
 * Binds a campaign banner: the parent presenter binds first, then this one fills the cover and
 * title and shows the ad mark only for AdCampaignModel items.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AdCampaignModel;

/**
 * An ad banner: the campaign banner with its picture and title, and the ad mark shown on it.
 */
public class ADCampaignPresenter extends CampaignPresenter {

  @Override
  protected void bind(Model model) {
    // The parent binds first, so the cover and title set below override whatever it put on the
    // same views.
    super.bind(model);
    ImageView cover = (ImageView) view().findViewById(R.id.cover);
    // Each view is looked up and skipped when the layout lacks it, so layouts without a cover,
    // title or ad tag still bind.
    if (cover != null) {
      ImageLoader.loadAnimatedImage(cover, model.getCoverImageUrl(), false);
    }
    TextView title = (TextView) view().findViewById(R.id.title);
    if (title != null) {
      title.setText(model.getTitle());
    }
    View adTag = view().findViewById(R.id.ad_tag);
    if (adTag != null) {
      // Any other Model hides the mark, so a reused row does not keep it.
      adTag.setVisibility(model instanceof AdCampaignModel ? View.VISIBLE : View.GONE);
    }
  }
}
