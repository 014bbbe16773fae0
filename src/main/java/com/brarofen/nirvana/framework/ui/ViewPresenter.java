package com.brarofen.nirvana.framework.ui;

import android.content.Context;
import android.view.View;

/**
 * Binds one model to one view. The view and the page context are fixed when the presenter is
 * attached, either through the constructor or when a GroupPresenter registers it; the model
 * changes with every bind. A plain ViewPresenter binds nothing and only holds its view, which is
 * how static header views use it.
 */
public class ViewPresenter {
  private View view;
  private Object pageContext;
  private Object model;

  public ViewPresenter() {
  }

  public ViewPresenter(View view, Object pageContext) {
    attach(view, pageContext);
  }

  /**
   * Called once by the owner before the first bind.
   */
  void attach(View view, Object pageContext) {
    this.view = view;
    this.pageContext = pageContext;
  }

  void setModel(Object model) {
    this.model = model;
  }

  /**
   * Entry point for adapters and groups: the model is stored first, so bind and everything it
   * calls can read it through model().
   */
  public final void present(Object model) {
    this.model = model;
    bind(model);
  }

  /**
   * Subclasses fill the view from the model here. The default binds nothing.
   */
  protected void bind(Object model) {
  }

  /**
   * Drops the model. Subclasses that set listeners or hold resources release them here and call
   * super.
   */
  public void unbind() {
    model = null;
  }

  public View view() {
    return view;
  }

  public Context context() {
    return view == null ? null : view.getContext();
  }

  public Object pageContext() {
    return pageContext;
  }

  public Object model() {
    return model;
  }

  /**
   * Looks the id up below this presenter's view.
   */
  @SuppressWarnings("unchecked")
  protected <T extends View> T findViewById(int id) {
    return view == null ? null : (T) view.findViewById(id);
  }

  protected String getString(int resId, Object... formatArgs) {
    return context().getString(resId, formatArgs);
  }
}
