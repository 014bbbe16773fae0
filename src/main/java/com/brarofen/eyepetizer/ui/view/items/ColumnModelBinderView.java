/*
 * Shows a list element as a column card: the constructor inflates a fixed layout into this view,
 * and each bind builds a fresh group presenter from ListPresenterFactory that fills that layout
 * from the model. Both release and bind unbind the current presenter first, so an old presenter is
 * never replaced while still bound.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class ColumnModelBinderView extends RelativeLayout implements ModelBinder {

  private GroupPresenter presenter;

  public ColumnModelBinderView(Context context) {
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
    // The presenter is created against this view, which already holds the inflated layout, so it
    // can find its child views.
    presenter = ListPresenterFactory.createElementColumnPresenter(this, pageContext);
    presenter.bind(model);
  }

  public int getLayoutResourceId() {
    return 2131624523;
  }
}
