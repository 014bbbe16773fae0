package com.brarofen.eyepetizer.cards.base;

/**
 * Presenter of a card page. The view is set between attach and detach only, so a presenter checks
 * isAttached before it touches it.
 */
public abstract class CardPresenter<V extends CardMVPView> {
  protected V view;

  public void attach(V view) {
    this.view = view;
  }

  public void detach() {
    this.view = null;
  }

  public boolean isAttached() {
    return view != null && view.context() != null;
  }

  /**
   * Starts the page's first load once the view is attached.
   */
  public abstract void start();
}
