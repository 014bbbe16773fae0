package o;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.videoplayer.MediaErrorContainer;

/**
 * A tap on the error panel hides it and retries through the listener, if there is one.
 */
public class RetryClickListener implements View.OnClickListener {
  private final MediaErrorContainer container;
  private final View.OnClickListener listener;

  public RetryClickListener(MediaErrorContainer container, View.OnClickListener listener) {
    this.container = container;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    container.hide();
    if (listener != null) {
      listener.onClick(view);
    }
  }
}
