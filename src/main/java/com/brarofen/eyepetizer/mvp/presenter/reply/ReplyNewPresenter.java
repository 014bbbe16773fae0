package com.brarofen.eyepetizer.mvp.presenter.reply;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;

/**
 * Reply in the new layout, whose description line already carries the replied-to user, the time
 * and the place: only the author's avatar and marks are bound here.
 */
public class ReplyNewPresenter extends ReplyPresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof ReplyModel) {
      bindAuthor((ReplyModel) model);
    }
  }
}
