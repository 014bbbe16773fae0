/*
 * Base for ad pages. It inflates a fixed layout, binds the top bar views with ButterKnife and
 * keeps the Unbinder until onDestroy. onViewCreated places the top area below the status bar on
 * notched screens, shows it and makes the skip text call jumpOut. jumpOut cancels any pending
 * countdown tick, opens the main page and finishes the activity. Subclasses supply the skip,
 * countdown and duration settings and share the countdown fields.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;

abstract class BaseAdvertisementFragment extends BaseTrackingFragment {

  @BindView(R.id.top_area) View top_area;
  @BindView(R.id.iv_mute) ImageView iv_mute;
  @BindView(R.id.tv_countdown) TextView tv_countdown;
  @BindView(R.id.tv_skip) TextView tv_skip;
  @BindView(R.id.tv_ad_tag)
  TextView tv_ad_tag;

  /**
   * Returned by ButterKnife.bind in onCreateView and used once, in onDestroy.
   */
  protected Unbinder unbinder;
  protected Runnable countdownRunnable;
  protected int elapsedSeconds = 0;
  protected boolean exitOnStart = false;

  protected void jumpOut() {
    if (countdownRunnable != null) {
      ThreadHelper.removeFromMain(countdownRunnable);
      countdownRunnable = null;
      // exitOnStart is cleared only when a countdown runnable was pending.
      exitOnStart = false;
    }
    DeepLinkHandler.openMainDetailPage(getActivity(), false);
    if (ManagerUtils.isFragmentAlive(this)) {
      getActivity().finish();
    }
  }

  protected void setMuteIcon(boolean isMute) {
    // Picks one of two image resources according to the mute flag.
    iv_mute.setImageResource(isMute ? 2131755059 : 2131755090);
  }

  @Nullable @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(2131624217, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Bindings are released in onDestroy, so the view fields stay set through onDestroyView.
    unbinder.unbind();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (CommonUtils.hasNotch(this)) {
      // The cast requires top_area to sit in a ConstraintLayout, and the status bar height is
      // added to its existing top margin.
      ConstraintLayout.LayoutParams topAreaLayoutParams = (ConstraintLayout.LayoutParams) top_area.getLayoutParams();
      topAreaLayoutParams.topMargin += CommonUtils.getStatusBarHeight();
      top_area.setLayoutParams(topAreaLayoutParams);
    }
    top_area.setVisibility(View.VISIBLE);
    tv_skip.setOnClickListener(v -> jumpOut());
  }

  abstract boolean canSkip();

  abstract boolean showCountdown();

  abstract int getDuration();

}
