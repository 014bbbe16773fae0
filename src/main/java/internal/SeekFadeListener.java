package internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaSeekContainer;

/**
 * Ends the seek overlay's fade-out: the view goes GONE, unless the fade was cancelled (a new show cut it
 * short), which is marked so the view stays.
 */
public class SeekFadeListener extends AnimatorListenerAdapter {
  private final MediaSeekContainer container;

  public SeekFadeListener(MediaSeekContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    MediaSeekContainer.setFadingOut(container, true);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!MediaSeekContainer.isFadingOut(container)) {
      container.setVisibility(View.GONE);
    }
  }
}
