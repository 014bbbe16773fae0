package internal;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer;

/**
 * The delayed hide of the next-video overlay: it fades out.
 */
public class NextHideTask implements Runnable {
  private final MediaNextContainer container;

  public NextHideTask(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void run() {
    container.hide(true);
  }
}
