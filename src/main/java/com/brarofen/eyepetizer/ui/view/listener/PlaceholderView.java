/*
 * Contract for a placeholder view that can show, hide and retry.
 */
package com.brarofen.eyepetizer.ui.view.listener;

import android.view.View;

public interface PlaceholderView {

  public void setRetryClicker(View.OnClickListener clicker);

  public void show();

  public void hide();
}
