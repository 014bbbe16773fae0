/*
 * Seek bar variant that behaves like AutoPlayVideoPlayerSeekBar, except that it makes itself
 * visible when a controller is attached.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.player.PlayerAutoPlayController;

public class AutoPlayVideoPlayerMinSeekBar extends AutoPlayVideoPlayerSeekBar {

  public AutoPlayVideoPlayerMinSeekBar(Context context) {
    super(context);
  }

  public AutoPlayVideoPlayerMinSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayVideoPlayerMinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void attachController(PlayerAutoPlayController controller) {
    // The parent's attach logic runs first and the bar is then set VISIBLE, so any visibility the
    // parent chose during attach is overridden.
    super.attachController(controller);
    setVisibility(VISIBLE);
  }
}
