/*
 * Full-screen host for VideoCropFragment. start puts the MediaInfo under "media_model" and
 * launches in a new task, and the intent extras become the fragment's arguments. Back presses are
 * logged as a click and close the activity through the fragment instead of default back handling.
 * The instance is pushed to ActivityCollector on create and removed on destroy.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.VideoCropFragment;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

public class VideoCropActivity extends BaseActivity {
  private VideoCropFragment fragment;

  public static void start(Context context, MediaInfo model) {
    Intent intent = new Intent(context, VideoCropActivity.class);
    intent.putExtra("media_model", model);
    // FLAG_ACTIVITY_NEW_TASK allows start to be called with a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    if(context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.alpha_enter_3, R.anim.alpha_enter_1);
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.alpha_exit_1, R.anim.alpha_exit_4);
  }

  @Override public void onBackPressed() {
    Logger.log("Milo", "VideoCropActivity onBackPressed");
    // super.onBackPressed is never called, so back is handled only here. With no fragment, which
    // happens when onCreate finished early, the press does nothing.
    if (fragment != null) {
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.BACK, "", "");
      // While the fragment is attached, getActivity() is this activity, so this finish() plays the
      // overridden exit animation.
      fragment.getActivity().finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_crop);

    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
    }else {
      Bundle b = intent.getExtras();
      fragment = new VideoCropFragment();
      fragment.setArguments(b);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.fragment_container_crop, fragment);
      ft.commit();
    }
    // Pushed even when finishing early, which pairs it with the remove in onDestroy.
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
