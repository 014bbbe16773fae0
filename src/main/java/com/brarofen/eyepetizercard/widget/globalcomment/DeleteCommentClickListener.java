/*
 * Acts as the confirm button of the delete prompt and asks the server to delete the captured
 * comment. The result goes to a DeleteCommentSubscriber built around the dialog's presenter.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.view.View;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DeleteCommentClickListener implements View.OnClickListener {

  final GlobalCommentDialog dialog;
  final CommentBean.ItemListBean bean;

  DeleteCommentClickListener(GlobalCommentDialog dialog, CommentBean.ItemListBean bean) {
    this.dialog = dialog;
    this.bean = bean;
  }

  @Override
  public void onClick(View v) {
    if(dialog.presenter != null) {
      GlobalCommentPresenter presenter = (GlobalCommentPresenter) dialog.presenter;
      // No delete request is made while the presenter reports its view as detached.
      if (!presenter.isViewDetached()) {
        ApiManager.getGlobalCommentApi().deleteComment(bean.commentId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(new DeleteCommentSubscriber(presenter));
      }
    }
  }
}
