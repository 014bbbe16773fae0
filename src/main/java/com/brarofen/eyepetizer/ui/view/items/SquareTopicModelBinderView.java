/*
 * Shows a square topic element: the constructor inflates a fixed layout into this view, and each
 * bind builds a fresh presenter from createElementSquareTopicPresenter and feeds it the model. The
 * previous presenter is unbound before it is replaced, and release unbinds the current one.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class SquareTopicModelBinderView extends RelativeLayout implements ModelBinder {

  private GroupPresenter presenter;

  public SquareTopicModelBinderView(Context context) {
    super(context);
    LayoutInflater lf = LayoutInflater.from(context);
    lf.inflate(getLayoutResourceId(), this, true);
  }

  @Override
  public void release() {
    if (presenter != null) {
      presenter.unbind();
    }
  }

  @Override
  public void bind(Model model, EyepetizerPageContext pageContext) {
    if (presenter != null) {
      presenter.unbind();
    }
    // The presenter is created against this view, so it works on the layout inflated in the
    // constructor.
    presenter = ListPresenterFactory.createElementSquareTopicPresenter(this, pageContext);
    presenter.bind(model);
  }

  public int getLayoutResourceId() {
    return 2131624524;
  }


}
