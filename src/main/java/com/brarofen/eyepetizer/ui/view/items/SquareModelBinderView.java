/*
 * Shows a square element whose layout and presenter both depend on the TemplateType given at
 * construction. SQUARE_CARD and SQUARE_CATEGORY_CARD each get their own layout and share the
 * square presenter; any other type, null included, gets a third layout and the author presenter.
 * Bind unbinds the old presenter before replacing it.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.eyepetizer.ui.view.SquareRelativeLayout;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class SquareModelBinderView extends SquareRelativeLayout implements ModelBinder {

  private GroupPresenter presenter;
  private final TemplateType templateType;

  public SquareModelBinderView(Context context, TemplateType templateType) {
    super(context);
    // Must be assigned before inflate, because getLayoutResourceId reads it; moving this below the
    // inflate call would make every type fall to the else layout.
    this.templateType = templateType;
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

    // The branch here must agree with getLayoutResourceId, because each presenter expects the
    // views of its matching layout.
    if (templateType == TemplateType.SQUARE_CARD || templateType == TemplateType.SQUARE_CATEGORY_CARD) {
      presenter = ListPresenterFactory.createElementSquarePresenter(this, pageContext);
    } else {
      presenter = ListPresenterFactory.createElementSquareOfAuthorPresenter(this, pageContext);
    }
    presenter.bind(model);
  }

  public int getLayoutResourceId() {
    if (templateType == TemplateType.SQUARE_CARD) {
      return 2131624518;
    } else if (templateType == TemplateType.SQUARE_CATEGORY_CARD) {
      return 2131624522;
    } else {
      return 2131624519;
    }
  }

}
