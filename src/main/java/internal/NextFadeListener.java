package internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer;

/**
 * Ends the next-video overlay's fade-out: the view goes GONE, unless the fade was cancelled (a new show cut it
 * short), which is marked so the view stays.
 */
public class NextFadeListener extends AnimatorListenerAdapter {
  private final MediaNextContainer container;

  public NextFadeListener(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    MediaNextContainer.setFadingOut(container, true);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!MediaNextContainer.isFadingOut(container)) {
      container.setVisibility(View.GONE);
    }
  }
}
