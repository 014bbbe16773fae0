/*
 * Binding that ButterKnife.bind creates for AutoPlayControllerContainer: its constructor finds
 * three child views by id and assigns them to the container's package-visible fields, and unbind
 * releases them; it can run only once.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;

public class AutoPlayControllerContainer_ViewBinding implements Unbinder {
  private AutoPlayControllerContainer target;

  @UiThread
  public AutoPlayControllerContainer_ViewBinding(AutoPlayControllerContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // a different type.
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingBar'", ProgressBar.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", AutoPlayMediaController.class);
    target.seekContainer = Utils.findRequiredViewAsType(source, R.id.seek_container, "field 'seekContainer'", MediaSeekContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPlayControllerContainer target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingBar = null;
    target.mediaController = null;
  }
}
