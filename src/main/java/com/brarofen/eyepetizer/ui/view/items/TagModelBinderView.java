/*
 * Shows a tag element: the constructor inflates a fixed layout into this view, and each bind
 * builds a fresh presenter from createElementSquareTagPresenter and feeds it the model. The old
 * presenter is unbound before it is replaced, and release unbinds the current one.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class TagModelBinderView extends RelativeLayout implements ModelBinder {

  private GroupPresenter presenter;

  public TagModelBinderView(Context context) {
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
    presenter = ListPresenterFactory.createElementSquareTagPresenter(this, pageContext);
    presenter.bind(model);
  }

  public int getLayoutResourceId() {
    // Same value that ColumnModelBinderView and SquareContentModelBinderView return; only the
    // presenter differs between them.
    return 2131624523;
  }

}
