package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

/**
 * Presenter for list models. Anything that is not a Model is ignored, so subclasses only ever see
 * the Model overload.
 */
public abstract class BasePresenter extends ViewPresenter {

  /**
   * Log tag: the simple name of the concrete presenter.
   */
  protected final String TAG = getClass().getSimpleName();

  @Override
  protected void bind(Object model) {
    if (model instanceof Model) {
      bind((Model) model);
    }
  }

  protected abstract void bind(Model model);

  @Override
  public Model model() {
    Object model = super.model();
    return model instanceof Model ? (Model) model : null;
  }

  /**
   * The page context, for presenters of the app's own lists.
   */
  protected EyepetizerPageContext page() {
    return (EyepetizerPageContext) pageContext();
  }
}
