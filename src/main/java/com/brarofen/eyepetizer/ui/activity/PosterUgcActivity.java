/*
 * Shows a user-generated-content share poster without the name or ratio setup that the live poster
 * applies, opened through start with the model in the "poster_model" extra. After adding the
 * poster, it waits 500 ms on the main thread when a share view exists and then gives a bitmap of
 * the poster to that share view. It does not wait for any load signal from the layout. pageUrl
 * builds the same id, tag and source-type query as the live poster.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.ui.view.PosterUgccRelativeLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class PosterUgcActivity extends AbstractPosterActivity {

  public static void start(Context context, PosterModel model) {
    Intent intent = new Intent(context, PosterUgcActivity.class);
    intent.putExtra("poster_model", model);
    context.startActivity(intent);
    if (context instanceof Activity){
      ((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }

  @Override
  protected void initViews() {
    ViewGroup parent = (ViewGroup) findViewById(R.id.poster_root_layout);
    final PosterUgccRelativeLayout posterLayout = (PosterUgccRelativeLayout) LayoutInflater.from(this)
        .inflate(2131624689, parent, false);
    posterLayout.setPosterModel(posterModel);
    posterLayout.initLayout();
    parent.addView(posterLayout);
   // The snapshot timing depends only on this fixed delay after addView, so content that finishes
   // loading later than 500 ms will not appear in the shared bitmap.
   if (shareView != null){
      ThreadHelper.postToMainDelayed(new Runnable() {
        @Override
        public void run() {
          shareView.setShareObject(BitmapUtil.viewToBitmap(posterLayout));
        }
      }, 500);
    }
  }

  @Override public String pageUrl() {
    if (posterModel != null && posterModel instanceof PosterUGCModel){
      // For example, id 5, tag 7 and source type 2 give "ugc_share?id=5&tag_id=7&source_type=2".
      return "ugc_share?id="
          + ((PosterUGCModel) posterModel).getId()
          + "&tag_id="
          + ((PosterUGCModel) posterModel).getTagId()
          + "&source_type="
          + ((PosterUGCModel) posterModel).getSourceType();
    }
    return "ugc_share";
  }
}
