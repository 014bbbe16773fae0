package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;

/**
 * A tap on the next-video overlay goes to its next listener, when one is set.
 */
class MediaNextClickListener implements View.OnClickListener {
  final MediaNextContainer container;

  MediaNextClickListener(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View view) {
    View.OnClickListener listener = MediaNextContainer.getNextListener(container);
    if (listener != null) {
      listener.onClick(view);
    }
  }
}
