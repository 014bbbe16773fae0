/*
 * Launch-screen view driven by the landing presenter: it picks a background image, plays the
 * animations the presenter asks for, and reports each animation's end back to it. onCreateView
 * creates the presenter and onViewCreated starts it, so start finds the views bound. The end
 * callbacks form a chain: the scale-up calls onDataLoaded, the fade-out's slide-up calls
 * updateView, the icon rotation calls retry, and the "for today" fade-in calls showDelayedContent.
 * Each branch ends in openHome, which launches the home screen and finishes the activity after the
 * slide time.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.nineoldandroids.view.ViewHelper;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.model.OnlineConfig;
import com.brarofen.eyepetizer.mvp.presenter.impl.LandingPresenterImpl;

import common.FragmentUtils;
import common.ImageCache;
import common.LandingPresenter;
import common.LandingView;
import common.NavigationUtils;
import common.PreferenceUtils;

public class LandingFragment extends BaseLoggerFragment implements LandingView {

  @BindView(R.id.image_background) ImageView imageBackground;
  @BindView(R.id.app_icon_container) LinearLayout appIconContainer;
  @BindView(R.id.image_icon_white) ImageView imageIconWhite;
  @BindView(R.id.image_icon_black_inner) ImageView imageIconBlackInner;
  @BindView(R.id.image_icon_black_rotate) ImageView imageIconBlackRotate;
  @BindView(R.id.text_app_name_en) TextView textViewAppNameEn;
  @BindView(R.id.text_app_name_cn) TextView textViewAppNameCn;
  @BindView(R.id.text_description_en) TextView textViewDescriptionEn;
  @BindView(R.id.text_description_cn) TextView textViewDescriptionCn;
  @BindView(R.id.for_today_container) LinearLayout forTodayContainer;
  @BindView(R.id.text_date) TextView textViewDate;
  @BindView(R.id.for_today_description_container) LinearLayout forTodayDescriptionContainer;

  private LandingPresenter presenter;

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_landing, container, false);
    ButterKnife.bind(this, contentView);
    presenter = new LandingPresenterImpl(this);

    // Load background from res
    String landingUuid = PreferenceUtils.getLandingName().toLowerCase();
    if (!TextUtils.isEmpty(landingUuid)) {
      String resName = "landing_" + landingUuid;
      // getIdentifier returns 0 when no drawable has that name, hence the > 0 check.
      int resId = getHostContext().getResources().
          getIdentifier(resName, "drawable", getHostContext().getPackageName());
      if (resId > 0) {
        imageBackground.setImageResource(resId);
        return contentView;
      }
    }

    // Load background from online config
    String landingImageUrl = OnlineConfig.getLandingImageUrl();
    if (!TextUtils.isEmpty(landingImageUrl)) {
      Bitmap bitmap = ImageCache.getBitmap(landingImageUrl);
      if (bitmap != null) {
        imageBackground.setImageBitmap(bitmap);
        return contentView;
      } else {
        // On a cache miss only a preload starts, and this launch falls through to the default
        // background.
        ImageCache.preload(landingImageUrl);
      }
    }

    // Load default background
    imageBackground.setImageResource(R.drawable.landing_background);

    return contentView;
  }

  @Override public void onViewCreated(View view, Bundle savedState) {
    super.onViewCreated(view, savedState);
    // start plays the scale-up on the bound views, so it must come after onCreateView has bound
    // them and created the presenter.
    presenter.start();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  public Context getHostContext() {
    return getActivity();
  }

  @Override public void playScaleUpAnimation() {
    Animation scaleUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up);
    imageBackground.startAnimation(scaleUpAnimation);

    scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      // Hands control to the presenter, which goes home or fades out depending on the fetch state.
      @Override public void onAnimationEnd(Animation animation) {
        presenter.onDataLoaded();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override public void playFadeOutAnimation() {
    final Animation fadeOutAnimation =
        AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_landing);

    // One Animation instance drives all six views, so they fade in step.
    imageBackground.startAnimation(fadeOutAnimation);
    imageIconWhite.startAnimation(fadeOutAnimation);
    textViewAppNameCn.startAnimation(fadeOutAnimation);
    textViewAppNameEn.startAnimation(fadeOutAnimation);
    textViewDescriptionEn.startAnimation(fadeOutAnimation);
    textViewDescriptionCn.startAnimation(fadeOutAnimation);

    Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_landing);
    appIconContainer.startAnimation(slideUpAnimation);

    // The listener is on the slide-up only, so updateView runs once, when the icon container
    // stops.
    slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        presenter.updateView();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override public void showForTodayAnimation() {
    Animation forTodayAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.for_today_anim);
    forTodayContainer.setVisibility(View.VISIBLE);
    forTodayContainer.startAnimation(forTodayAnimation);

    final Animation fadeInAnimation =
        AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_landing);
    forTodayDescriptionContainer.setVisibility(View.VISIBLE);
    forTodayDescriptionContainer.startAnimation(fadeInAnimation);

    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        presenter.showDelayedContent();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override public void rotateIcon() {
    Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_landing_icon);
    imageIconBlackInner.startAnimation(rotateAnimation);

    // The outer icon is made fully transparent before the rotation starts; both icons share one
    // rotation instance.
    ViewHelper.setAlpha(imageIconBlackRotate, 0f);
    imageIconBlackRotate.startAnimation(rotateAnimation);

    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      // Each rotation end calls retry, which starts another rotation while the fetch is loading,
      // so the spin repeats.
      @Override public void onAnimationEnd(Animation animation) {
        presenter.retry();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override public void setDateText(String date) {
    textViewDate.setText(date);
  }

  @Override public void openHome(boolean hasHomeActivity) {
    // getActivity and getResources below need an attached fragment, so a detached one does
    // nothing.
    if (!FragmentUtils.isAttached(this)) {
      return;
    }

    final FragmentActivity activity = getActivity();
    NavigationUtils.openHome(activity, hasHomeActivity);
    // Finishing waits for the activity slide duration from resources instead of happening at once.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        activity.finish();
      }
    }, getResources().getInteger(R.integer.anim_activity_slide_time));
  }

}
