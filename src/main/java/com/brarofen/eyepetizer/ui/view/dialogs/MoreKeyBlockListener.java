package com.brarofen.eyepetizer.ui.view.dialogs;

import android.view.KeyEvent;
import android.view.View;

/**
 * Returns true for every key, so the view it is attached to consumes all key events.
 */
public final class MoreKeyBlockListener implements View.OnKeyListener {

  public static final MoreKeyBlockListener INSTANCE = new MoreKeyBlockListener();

  private MoreKeyBlockListener() {
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    return true;
  }
}
