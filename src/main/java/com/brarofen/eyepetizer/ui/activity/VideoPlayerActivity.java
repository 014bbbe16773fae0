/*
 * Full-screen video player built around a VideoPlayerController. The playlist comes from a
 * DataListHelper, either passed as a parcelable by start or built for a single video from a
 * deep-link URI. The controller's root view is added to the content view and given a
 * ListPlayerController over the helper's data list. The activity lifecycle drives the controller:
 * onPause suspends it, onResume resumes it, and finish releases it. Key events reach the
 * controller before default dispatch.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.utils.ListPlayerController;

import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
  private VideoPlayerController player;

  /**
   * Does nothing if the fragment is no longer alive. The result returns to the calling fragment
   * under the given request code.
   */
  public static void start(Fragment fragment, DataListHelper helper, int code) {
    if (!ManagerUtils.isFragmentAlive(fragment)) {
      return;
    }
    Bundle b = new Bundle();
    b.putParcelable("argu_data_list_helper", helper);
    Intent intent = new Intent(fragment.getActivity(), com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity.class);
    intent.putExtras(b);
    fragment.startActivityForResult(intent, code);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // The controller sees each key event first, and a true return consumes it.
    if (player.onKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override public void finish() {
    if (player != null) {
      // The controller is released before the activity finishes, whichever path led here.
      player.release();
    }
    super.finish();
  }

  @Override public void logPageShow() {
    super.logPageShow();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation from saved state, no controller is built and player stays null, so onResume
    // then finishes the activity.
    if (savedInstanceState != null) {
      return;
    }

    // Lets the window draw past screen limits and in full-screen mode for playback.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    WindowManager.LayoutParams attrParams = getWindow().getAttributes();
    attrParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(attrParams);

    Bundle bundle = getIntent().getExtras();
    Uri uri = getIntent().getData();
    DataListHelper helper = null;
    if (bundle != null) {
      helper = bundle.getParcelable("argu_data_list_helper");
    }
    // The URI is used only when no helper came in the extras. For a path like "/123", the first
    // segment "123" becomes video id 123 of a single-video list.
    if (helper == null && uri != null) {
      List<String> pathSegments = uri.getPathSegments();
      if (pathSegments.size() > 0) {
        helper = new DataListHelper(VideoListType.SINGLE);
        int vid = Integer.parseInt(pathSegments.get(0));
        ((SingleVideoDataList) helper.getDataList()).setVideoId(vid);
      }
    }
    // With neither a helper nor a usable URI there is nothing to play.
    if (helper == null) {
      finish();
      return;
    }

    player = new VideoPlayerController(this);
    ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rootView.addView(player.getRootView(), params);
    // Gives the controller the current configuration before the playlist is set.
    player.onConfigurationChanged(getResources().getConfiguration());
    player.setPlaylist(new ListPlayerController(helper.getDataList(), this));
  }

  @Override protected void onPause() {
    if (player != null) {
      player.suspend();
    }
    super.onPause();
  }

  @Override protected void onResume() {
    // No controller means onCreate did not build one. super.onResume must still run before
    // finishing.
    if (player == null) {
      super.onResume();
      finish();
      return;
    }

    player.resume();
    super.onResume();
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      getWindow().getDecorView().setSystemUiVisibility(5894);
    }
  }

  /**
   * Yields "player?id=42" for a loaded video with id 42, "player?id=null" before a video is set,
   * and "player" when no controller exists.
   */
  @Override public String pageUrl() {
    if (player != null) {
      VideoModel video = player.getVideo();
      return "player" + "?id=" + (video == null ? "null" : video.getModelId());
    }
    return "player";
  }
}
