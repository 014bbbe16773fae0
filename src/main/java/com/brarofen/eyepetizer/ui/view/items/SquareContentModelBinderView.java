/*
 * Shows a square content element: the constructor inflates a fixed layout into this view, and each
 * bind builds a fresh presenter from createElementSquareContentPresenter that fills that layout
 * from the model. The old presenter is unbound before it is replaced, and release unbinds
 * whichever one is current.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class SquareContentModelBinderView extends RelativeLayout implements ModelBinder {

  private GroupPresenter presenter;

  public SquareContentModelBinderView(Context context) {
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
    presenter = ListPresenterFactory.createElementSquareContentPresenter(this, pageContext);
    presenter.bind(model);
  }

  /**
   * Same value that ColumnModelBinderView and TagModelBinderView return, so these views share a
   * layout and differ only in the presenter bound to it.
   */
  public int getLayoutResourceId() {
    return 2131624523;
  }

}
