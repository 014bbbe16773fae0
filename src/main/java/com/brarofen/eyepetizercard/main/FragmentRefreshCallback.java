/*
 * Wraps MainFragment.runDeferredInit as an Action2, so any holder of an Action2 can start that
 * fragment's deferred initialization by calling execute.
 */
package com.brarofen.eyepetizercard.main;

import com.brarofen.eyepetizer.ui.click.Action2;

public final class FragmentRefreshCallback implements Action2 {

  public final MainFragment mainFragment;

  public FragmentRefreshCallback(MainFragment mainFragment) {
    this.mainFragment = mainFragment;
  }

  @Override
  public final void execute() {
    mainFragment.runDeferredInit();
  }
}
