/*
 * Hides the media error panel when the view it is set on is clicked, and calls nothing further
 * after hiding it.
 */
package o;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaErrorContainer;

/**
 * The error panel's close button hides the panel.
 */
public class ErrorCloseClickListener implements View.OnClickListener {
  private final MediaErrorContainer container;

  public ErrorCloseClickListener(MediaErrorContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View view) {
    container.hide();
  }
}
