/*
 * Shows a share poster for user-generated content, built from the PosterModel that start passes as
 * the intent extra "poster_model". initViews inflates the poster, fixes its background ratio,
 * fills in the model's name and adds it to the root layout. When a share view exists, it then
 * snapshots the poster into a bitmap for sharing. pageUrl describes the page with the model's id,
 * tag and source type.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.ui.view.PosterUgccRelativeLayout;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class PosterLiveActivity extends AbstractPosterActivity {

  public static void start(Context context, PosterModel model) {
    Intent intent = new Intent(context, PosterLiveActivity.class);
    intent.putExtra("poster_model", model);
    context.startActivity(intent);
    // The slide transition applies only when the caller is an Activity, because a plain Context
    // has no pending transition to override.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }

  @Override
  protected void initViews() {
    ImmersionBar.with(this).init();
    ViewGroup parent = findViewById(R.id.poster_root_layout);
    // Inflating against parent with attachToRoot false gives the poster layout params from parent
    // without attaching it, and the explicit addView below does the attaching.
    PosterUgccRelativeLayout posterLayout = (PosterUgccRelativeLayout) LayoutInflater.from(this)
        .inflate(2131624685, parent, false);
    FixRatioRelativeLayout posterBg = posterLayout.findViewById(R.id.poster_bg);
    // With ratio 1.3f, the background's two dimensions keep a fixed 1.3 proportion, however the
    // parent sizes it.
    posterBg.setViewRatio(1.3f);
    // The model is set before initLayout, which builds the poster from it.
    posterLayout.setPosterModel(posterModel);
    posterLayout.initLayout();
    parent.addView(posterLayout);
    TextView reply = posterLayout.findViewById(R.id.tv_reply);
    reply.setText(posterModel.getName());
    if (shareView != null) {
      // The snapshot runs 500 ms later on the main thread, after the poster has been added, so the
      // poster has had time to be measured and drawn before viewToBitmap renders it.
      ThreadHelper.postToMainDelayed(new Runnable() {
        @Override
        public void run() {
          shareView.setShareObject(BitmapUtil.viewToBitmap(posterLayout));
        }
      }, 500);
    }
  }

  @Override public String pageUrl() {
    if (posterModel != null && posterModel instanceof PosterUGCModel) {
      // For example, id 5, tag 7 and source type 2 give "ugc_share?id=5&tag_id=7&source_type=2".
      return "ugc_share?id="
          + ((PosterUGCModel) posterModel).getId()
          + "&tag_id="
          + ((PosterUGCModel) posterModel).getTagId()
          + "&source_type="
          + ((PosterUGCModel) posterModel).getSourceType();
    }
    // Any model that is not a PosterUGCModel gets the bare page name.
    return "ugc_share";
  }
}
