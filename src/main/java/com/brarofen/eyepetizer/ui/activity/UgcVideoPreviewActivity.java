/*
 * Shows a preview of a user video in a sliding panel. startPreview passes the resource string as
 * an extra and slides the screen in from the bottom. onCreate hands all extras to a
 * UgcVideoDetailWithUserFragment. The close icon and finish() run a slide-down animation and call
 * the platform finish only when it ends.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.UgcVideoDetailWithUserFragment;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;
import com.brarofen.eyepetizer.util.CommonUtils;

public class UgcVideoPreviewActivity extends BaseActivity {

  @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
  @BindView(R.id.content_container) FrameLayout contentContainer;
  @BindView(R.id.iv_close) ImageView ivClose;

  /**
   * The resource string goes under "ARGU_UGC_VIDEO_PREVIEW_PATH", which reaches the fragment
   * because onCreate passes on the whole extras bundle.
   */
  public static void startPreview(Context context, String resource){
    Intent intent = new Intent(context, UgcVideoPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("ARGU_UGC_VIDEO_PREVIEW_PATH",resource);
    intent.putExtras(bundle);
    context.startActivity(intent);
    // A transition can only be overridden on an Activity; other contexts open the screen with the
    // default animation.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_video_detail);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
    } else {
      Bundle data = getIntent().getExtras();
      // With no extras no fragment is added and the container stays empty.
      if(data != null){
        UgcVideoDetailWithUserFragment fragment = new UgcVideoDetailWithUserFragment();
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
      }
    }
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Null until the first finish(); it is never reset, so later finish() calls while or after
   * sliding do nothing.
   */
  ViewPropertyAnimator contentAnimator;
  @Override
  public void finish() {
    // The slide-out animation is already running; the real finish happens when it ends.
    if (contentAnimator != null) {
      return;
    }
    // Asks for no window transition, leaving the translation below as the only visible exit.
    overridePendingTransition(0, 0);
    contentAnimator = contentContainer.animate().translationY(SystemUtil.getScreenHeight(this)).
        setDuration(getResources().getInteger(R.integer.slide_anim_duration))
        .setListener(new AnimatorEndListener() {
          @Override
          public void onAnimationEnd(Animator animation) {
            UgcVideoPreviewActivity.super.finish();
          }
        });
    // withLayer is only applied on API level 16 and above.
    if (SystemUtil.aboveApiLevel(16)) {
      contentAnimator.withLayer();
    }
    contentAnimator.start();
  }

  @Override
  protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.base_clr_comm_black), 0);
  }

}
