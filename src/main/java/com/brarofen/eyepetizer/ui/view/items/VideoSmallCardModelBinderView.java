/*
 * Shows a small video card: the constructor inflates a fixed layout into this view, and each bind
 * builds a fresh presenter from createVideoSmallPresenter and feeds it the model. The old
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

public class VideoSmallCardModelBinderView extends RelativeLayout implements ModelBinder {

  private GroupPresenter presenter;

  public VideoSmallCardModelBinderView(Context context) {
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
    // A new presenter is made on every bind rather than reused, so state from the previous model
    // does not carry over.
    presenter = ListPresenterFactory.createVideoSmallPresenter(this, pageContext);
    presenter.bind(model);
  }

  public int getLayoutResourceId() {
    return 2131624559;
  }


}
