/*
 * Shows a reply panel for a user picture or video on top of the calling screen. Two static
 * starters put the model and a type tag into the intent extras. onCreate slides the content in,
 * then uses the tag and the model's own resource type to choose a UgcDetailReplyFragment factory.
 * finish() delays the real close until a slide-down animation ends, and contentAnimator records
 * that this has begun. A result with request code 4 makes the fragment in the container log its
 * page start and, on RESULT_OK, refresh its list.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.UgcDetailReplyFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;
import com.brarofen.eyepetizer.util.CommonUtils;

public class UgcDetailReplyActivity extends BaseActivity {

  @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
  @BindView(R.id.content_container) RelativeLayout contentContainer;

  /**
   * Puts the picture model under "argu_ugc_detail_reply" with the tag "ugc_picture"; onCreate
   * reads both keys back, so these strings must stay in step with it.
   */
  public static void startPictureReply(Context context, UgcPictureModel pictureModel){
    Intent intent = new Intent(context, UgcDetailReplyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_detail_reply", pictureModel);
    bundle.putString("argu_ugc_resource_type", "ugc_picture");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Same packing as the picture starter but tagged "ugc_video", which is the only tag for which
   * onCreate casts the payload to VideoModel.
   */
  public static void startVideoReply(Context context, VideoModel videoModel){
    Intent intent = new Intent(context, UgcDetailReplyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_detail_reply", videoModel);
    bundle.putString("argu_ugc_resource_type", "ugc_video");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_detail_reply);
    ButterKnife.bind(this);

    // The slide-in starts before the intent is checked, so it also runs when the activity finishes
    // straight away.
    contentContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
    Intent intent = getIntent();
    // The finish() called here goes through the animated override below, not straight to the
    // platform finish.
    if (intent == null || isFinishing()) {
      finish();
    } else {
      Bundle bundle = intent.getExtras();
      // Any non-null tag other than "ugc_video" goes to the picture branch and its cast.
      resourceType = bundle.getString("argu_ugc_resource_type");
      UgcDetailReplyFragment fragment;
      if (resourceType.equals("ugc_video")) {
        VideoModel videoModel = (VideoModel) bundle.getSerializable("argu_ugc_detail_reply");
        String resourceActualType = videoModel.getResourceType();
        // When the video reports "ugc_video" itself the video factory is used; any other reported
        // type is passed to newInstance along with the model.
        if (resourceActualType.equals(resourceType)) {
          fragment = UgcDetailReplyFragment.newVideoInstance(videoModel);
        } else {
          fragment = UgcDetailReplyFragment.newInstance(videoModel, resourceActualType);
        }
      } else {
        UgcPictureModel pictureModel = (UgcPictureModel) bundle.getSerializable("argu_ugc_detail_reply");
        fragment = UgcDetailReplyFragment.newPictureInstance(pictureModel);
      }
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment_container, fragment);
      transaction.commit();
      // This local looks up the same view id as the bound field, and its top margin is set after
      // the fragment is added.
      FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
      ((RelativeLayout.LayoutParams)fragmentContainer.getLayoutParams()).topMargin = 500;
    }
  }

  private String resourceType;

  @Override
  public void finish() {
    // The slide-out animation is already running; the real finish happens when it ends.
    if (contentAnimator != null) {
      return;
    }
    // Moves the content down by the full screen height; only when that ends does the platform
    // finish run, followed by overridePendingTransition(0, 0) so no second exit animation plays.
    contentAnimator = contentContainer.animate().translationY(SystemUtil.getScreenHeight(this)).
        setDuration(getResources().getInteger(R.integer.slide_anim_duration))
        .setListener(new AnimatorEndListener() {
          @Override
          public void onAnimationEnd(Animator animation) {
            UgcDetailReplyActivity.super.finish();
            overridePendingTransition(0, 0);
          }
        });
    // withLayer is only used on API level 16 and above.
    if (SystemUtil.aboveApiLevel(16)) {
      contentAnimator.withLayer();
    }
    contentAnimator.start();
  }

  /**
   * Null until the first finish(); it is never cleared afterwards, so every later finish() call
   * returns early.
   */
  ViewPropertyAnimator contentAnimator;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 4 is handled; the fragment in fragment_container is looked up under the
    // embedded-list type.
    if (requestCode == 4) {
      VideoDetailEmbeddedListFragment detailFragment = (VideoDetailEmbeddedListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      if (detailFragment != null) {
        Log.d("Lifecycle", "onActivityResult last fragment: " + detailFragment.pageUrl());
        detailFragment.logPageStartIfReady(true);
        // The list is refreshed only when the container holds a UgcDetailReplyFragment and the
        // result is RESULT_OK.
        if (detailFragment instanceof UgcDetailReplyFragment && resultCode == RESULT_OK && requestCode == 4) {
          detailFragment.refreshList();
        }
      }
    }
  }

  @Override
  protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.base_clr_comm_black), 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
