package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.ui.view.RoundAngleImageView;

/**
 * Share poster of a video (opened from the video share board): its cover, title, tag and
 * duration, description and the QR code of its share link. The cover is loaded once the page is
 * laid out, sized to its view (PosterLoadRunnable), and the snapshot for sharing is taken after it
 * has been drawn.
 */
public class PGCPosterActivity extends AbstractPosterActivity {

  PosterPGCModel pgcInfo;
  View posterLayout;
  private RoundAngleImageView headerView;

  public static void start(Context context, PosterPGCModel model) {
    Intent intent = new Intent(context, PGCPosterActivity.class);
    intent.putExtra("poster_model", model);
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.stay);
    }
  }

  /**
   * The picture URL in the header view's size, so it must run after layout.
   */
  static String buildImageUrl(PGCPosterActivity activity, String url) {
    return ImageLoader.buildThumbnailUrl(url, activity.headerView.getWidth(),
        activity.headerView.getHeight());
  }

  @Override
  protected void initViews() {
    pgcInfo = (PosterPGCModel) posterModel;
    ViewGroup parent = findViewById(R.id.poster_root_layout);
    posterLayout = LayoutInflater.from(this).inflate(R.layout.poster_pgc_layout, parent, false);
    headerView = posterLayout.findViewById(R.id.poster_header);
    ((TextView) posterLayout.findViewById(R.id.poster_title)).setText(pgcInfo.getName());
    ((TextView) posterLayout.findViewById(R.id.poster_tag_duration))
        .setText(pgcInfo.getTagAndDuration());
    ((TextView) posterLayout.findViewById(R.id.poster_description))
        .setText(pgcInfo.getDescription());
    ImageView qrCodeView = posterLayout.findViewById(R.id.poster_qr_code);
    if (TextUtils.isEmpty(pgcInfo.getQrcodeLink())) {
      qrCodeView.setVisibility(View.GONE);
    } else {
      ImageLoader.loadImage(qrCodeView, pgcInfo.getQrcodeLink(), 0, null);
    }
    parent.addView(posterLayout);
    // The header's size is known only after layout.
    headerView.post(new PosterLoadRunnable(this, headerView));
  }

  @Override
  public String pageUrl() {
    // Same page name as the other video poster page, LivePosterActivity.
    if (pgcInfo == null) {
      return "poster_share";
    }
    return "poster_share?id=" + pgcInfo.getVideoId() + "&title=" + pgcInfo.getName();
  }
}
