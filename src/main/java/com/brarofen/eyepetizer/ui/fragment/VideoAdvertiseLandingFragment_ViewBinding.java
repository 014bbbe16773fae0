/*
 * Connects a VideoAdvertiseLandingFragment to its layout. The constructor finds each view by
 * resource id, casts it into the fragment's field and wires three debounced click listeners, with
 * the mute and jump views calling the fragment's mute() and clickJump(). It keeps the fragment and
 * the three click views until unbind(), which clears the fragment's view fields and removes those
 * listeners. The fragment creates this binding in onCreateView() through ButterKnife.bind, before
 * any field is used.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

public class VideoAdvertiseLandingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call then fails.
   */
  private VideoAdvertiseLandingFragment target;

  /**
   * Clickable views are kept only so unbind() can detach their listeners.
   */
  private View coverClickView;

  private View muteClickView;

  private View jumpClickView;

  @UiThread
  public VideoAdvertiseLandingFragment_ViewBinding(final VideoAdvertiseLandingFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails when the view is absent; the description names the field and handler for the error.
    view = Utils.findRequiredView(source, 2131427840, "field 'cover' and method 'onViewClicked'");
    target.cover = Utils.castView(view, 2131427840, "field 'cover'", EyepetizerSimpleDraweeView.class);
    coverClickView = view;
    // showImageAd() later replaces this listener with its own when an image ad is shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The bound cover click handler does nothing.
      }
    });
    target.playerLayout = Utils.findRequiredViewAsType(source, 2131428823, "field 'playerLayout'", RelativeLayout.class);
    // Taps on the mute view toggle the sound through the fragment's mute().
    view = Utils.findRequiredView(source, 2131428693, "field 'muteView' and method 'mute'");
    target.muteView = Utils.castView(view, 2131428693, "field 'muteView'", ImageView.class);
    muteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mute();
      }
    });
    target.skipText = Utils.findRequiredViewAsType(source, 2131429475, "field 'skipText'", TextView.class);
    target.skipLayout = Utils.findRequiredViewAsType(source, 2131429466, "field 'skipLayout'", ViewGroup.class);
    target.skipLayouts = Utils.findRequiredViewAsType(source, 2131429467, "field 'skipLayouts'", ViewGroup.class);
    target.skipTime = Utils.findRequiredViewAsType(source, 2131429468, "field 'skipTime'", TextView.class);
    target.topLabel = Utils.findRequiredViewAsType(source, 2131429469, "field 'topLabel'", TextView.class);
    // Jump taps go to clickJump(), which acts only when the ad shows an action button.
    view = Utils.findRequiredView(source, 2131428433, "field 'jumpText' and method 'clickJump'");
    target.jumpText = Utils.castView(view, 2131428433, "field 'jumpText'", TextView.class);
    jumpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJump();
      }
    });
    // Bound as a plain View; the fragment casts its layout params to RelativeLayout.LayoutParams
    // on notched screens.
    target.llSkip = Utils.findRequiredView(source, 2131428547, "field 'llSkip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdvertiseLandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() on this binding throws above.
    this.target = null;

    target.cover = null;
    target.playerLayout = null;
    target.muteView = null;
    target.skipText = null;
    target.skipLayout = null;
    target.skipLayouts = null;
    target.skipTime = null;
    target.topLabel = null;
    target.jumpText = null;
    target.llSkip = null;

    // Detaching the listeners drops the anonymous classes that captured the fragment.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;
  }
}
