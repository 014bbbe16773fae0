/*
 * Full-screen host for VideoCoverSelectFragment, with fade transitions on entry and exit. The
 * intent extras, including the MediaInfo from start, become the fragment's arguments. Each
 * instance registers with ActivityCollector in onCreate and is removed in onDestroy.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.ui.fragment.VideoCoverSelectFragment;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.CommonUtils;

public class VideoCoverSelectActivity extends BaseActivity {
  private VideoCoverSelectFragment fragment;

  /**
   * Launches cover selection with the MediaInfo stored under "media_model". The fragment later
   * reads it from its arguments.
   */
  public static void start(Context context, MediaInfo model) {
    Intent intent = new Intent(context, com.brarofen.eyepetizer.ui.activity.VideoCoverSelectActivity.class);
    intent.putExtra("media_model", model);
    context.startActivity(intent);
    // overridePendingTransition exists only on Activity, so the entry fade is skipped for other
    // contexts.
    if(context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.alpha_enter_5, 0);
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.alpha_exit_3);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_cover_select);

    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
    }else {
      Bundle b = intent.getExtras();
      fragment = new VideoCoverSelectFragment();
      fragment.setArguments(b);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.fragment_container_video, fragment);
      ft.commit();
    }
    // Registration happens even on the early-finish path, so the remove in onDestroy always has a
    // matching push.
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
