/*
 * Shared click listener that does nothing, available as a single instance. Useful wherever a
 * listener is required but a click should have no effect.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

public final class NoOpClickListener
  implements View.OnClickListener
{
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();
  
  private NoOpClickListener() {}
  
  @Override
  public final void onClick(View paramView) {}
}
