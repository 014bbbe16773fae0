package internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.VolumeControllerContainer;

/**
 * Ends the volume bar's fade-out: the view goes GONE, unless the fade was cancelled (a new show cut it
 * short), which is marked so the view stays.
 */
public class VolumeFadeListener extends AnimatorListenerAdapter {
  private final VolumeControllerContainer container;

  public VolumeFadeListener(VolumeControllerContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    VolumeControllerContainer.setFadingOut(container, true);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!VolumeControllerContainer.isFadingOut(container)) {
      container.setVisibility(View.GONE);
    }
  }
}
