package internal;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer;

/**
 * A tap on the next-video overlay goes to its next listener, when one is set.
 */
public class NextClickListener implements View.OnClickListener {
  private final MediaNextContainer container;

  public NextClickListener(MediaNextContainer container) {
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
