/*
 * Shows a small topic card for a Metro item: a cover image loaded with Glide, a title, and every
 * tag title joined into one line. layout() supplies the layout, initView finds the views, and
 * onBind fills them. Header and body styles are accepted but not applied.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

import java.util.List;

public class ChildCardFeedCoverSmallTopic extends CardPreHolder<Metro> {

  public ChildCardFeedCoverSmallTopic(ViewGroup parent) {
    super(parent);
  }

  @Override
  protected int layout() {
    return 2131624308;
  }

  @Override
  protected void onBindBodyStyle(Style bodyStyle) {

  }

  @Override
  protected void onBindStyle(Style headerStyle) {

  }

  private ImageView ivCover;
  private TextView tvTitle;
  private TextView tvTag;

  @Override
  protected void initView() {
    super.initView();
    ivCover = findView(R.id.iv_cover);
    tvTitle = findView(R.id.tv_title);
    tvTag = findView(R.id.tv_tag);

    // The tap uses the link and tracking data on the Metro item itself, not those on metroData.
    itemView.setOnClickListener(v -> {
      if (data != null) {
        linkClick(data.link, data.trackingData);
      }
    });
  }

  @Override
  protected void onBind(Metro data) {
    try {
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }
    Glide.with(getContext()).load(data.metroData.cover.url).into(ivCover);
    tvTitle.setText(data.metroData.title);

    // Builds the tag line with " | " between titles: tags A, B, C give "A | B | C", one tag gives
    // just its title, and null or empty tags give an empty string, which clears old text on a
    // reused view.
    StringBuilder sb = new StringBuilder();
    List<Metro.Tag> tags = data.metroData.tags;
    if (tags != null && !tags.isEmpty()) {
      sb.append(tags.get(0).title);
      if (tags.size() > 1) {
        for (int i = 1; i < tags.size(); i++) {
          Metro.Tag tag = tags.get(i);
          sb.append(" | ");
          sb.append(tag.title);
        }
      }
    }

    tvTag.setText(sb.toString());

  }
}
