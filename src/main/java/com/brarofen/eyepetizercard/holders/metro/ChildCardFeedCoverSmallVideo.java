/*
 * Shows a small video card for a Metro item: a cover image through ImageLoader, a title and an
 * optional duration stamp, and follows the item's link on tap. onBind returns early when the item
 * or its metroData is null and leaves the views as they were.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Things;

public class ChildCardFeedCoverSmallVideo extends CardPreHolder<Metro> {

  public ChildCardFeedCoverSmallVideo(ViewGroup parent) {
    super(parent);
  }

  @Override
  protected int layout() {
    return 2131624309;
  }

  /*************
   *  VIEWS    *
   *************/

  private EyepetizerSimpleDraweeView ivCover;
  private TextView tvTitle;
  private TextView tvTimestamp;

  @Override
  protected void initView() {
    super.initView();
    ivCover = findView(R.id.iv_cover);
    tvTitle = findView(R.id.tv_title);
    tvTimestamp = findView(R.id.tv_timestamp);

    itemView.setOnClickListener(v -> {
      if (data != null) {
        linkClick(data.link, data.trackingData);
      }
    });
  }

  /*************
   *   BINDS   *
   *************/

  @Override
  protected void onBind(Metro data) {

    // A null item binds nothing, so a reused view keeps its previous content.
    if (data == null) {
      return;
    }

    try {
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }

    Metro.MetroData metroData = data.metroData;


    // Tracking is reported before this check, so an item without metroData is still tracked.
    if (metroData == null) {
      return;
    }

    Metro.ImgInfo cover = metroData.cover;

    // Loads the cover only when one is present; otherwise the image view is not touched.
    if (cover != null) {

      ImageLoader.loadAnimatedImage(ivCover, cover.url, false);
    }

    tvTitle.setText(metroData.title);

    Things duration = metroData.duration;
    // Shows the duration label only when it has non-empty text and hides it otherwise, so a reused
    // row never keeps an earlier item's time.
    if (duration != null && !TextUtils.isEmpty(duration.text)) {
      visible(tvTimestamp);
      tvTimestamp.setText(metroData.duration.text);
    } else {
      gone(tvTimestamp);
    }

  }
}
