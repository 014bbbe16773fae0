/*
 * Full-screen host for VideoEditorFragment, given the intent extras as its arguments. It reuses
 * the cover-select layout and its fragment_container_video container. start puts the MediaInfo
 * under "media_model" and fades the screen in; unlike the crop screen, it adds no new-task flag.
 * Back presses go to the fragment's handleBackPressed instead of default handling. The instance is
 * tracked in ActivityCollector from create to destroy.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.ui.fragment.VideoEditorFragment;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

public class VideoEditorActivity extends BaseActivity {
  private VideoEditorFragment fragment;

  public static void start(Context context, MediaInfo model) {
    Intent intent = new Intent(context, com.brarofen.eyepetizer.ui.activity.VideoEditorActivity.class);
    intent.putExtra("media_model", model);
    context.startActivity(intent);
    if(context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.alpha_enter_3, R.anim.alpha_enter_1);
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.alpha_exit_1, R.anim.alpha_exit_4);
  }

  /**
   * super is not called, so whether the screen closes on back depends only on handleBackPressed.
   * With no fragment, the press is ignored.
   */
  @Override public void onBackPressed() {
    Logger.log("Milo", "VideoCropActivity onBackPressed");
    if (fragment != null) {
      fragment.handleBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Shares its layout with VideoCoverSelectActivity, so the container id below must exist in
    // that layout.
    setContentView(R.layout.activity_video_cover_select);

    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
    }else {
      Bundle b = intent.getExtras();
      fragment = new VideoEditorFragment();
      fragment.setArguments(b);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.fragment_container_video, fragment);
      ft.commit();
    }
    // Pushed even on the early-finish path, which pairs it with the remove in onDestroy.
    ActivityCollector.getInstance().push(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ActivityCollector.getInstance().remove(this);
  }

  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black), 0);
  }
}
