package com.brarofen.eyepetizercard.base;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A card fragment that styles the status bar itself each time it comes on screen. The default is
 * dark status bar text; subclasses override initImmersionBar for their own look.
 */
public abstract class BaseMvpFragment<P extends BasePresenter2> extends BaseCardFragment<P> {

  public void initImmersionBar() {
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
  }

  /**
   * Whether this page styles the status bar when it comes on screen; a page that leaves it to its
   * host returns false.
   */
  public boolean isImmersionBarEnabled() {
    return true;
  }

  @Override public void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);
    if (visible && isImmersionBarEnabled()) {
      initImmersionBar();
    }
  }
}
