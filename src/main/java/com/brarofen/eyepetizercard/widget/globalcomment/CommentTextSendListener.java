/*
 * Turns text sent from the comment input box into a network call. With isReply set it answers the
 * captured comment; otherwise it posts a new comment on the dialog's resource. Each request runs
 * on the IO scheduler and delivers its result on the main thread to a subscriber built around the
 * presenter.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CommentTextSendListener implements InputTextMsgDialog.OnTextSendListener {

  final GlobalCommentDialog dialog;
  final boolean isReply;

  final CommentBean.ItemListBean bean;

  CommentTextSendListener(GlobalCommentDialog dialog, boolean isReply, CommentBean.ItemListBean bean) {
    this.dialog = dialog;
    this.isReply = isReply;
    this.bean = bean;
  }

  @Override
  public void onTextSend(String msg) {
    // A reply with a null target comment is dropped completely: no request is made and no tracking
    // event is logged.
    if (isReply) {
      if (bean != null) {
        GlobalCommentPresenter presenter = (GlobalCommentPresenter) dialog.presenter;
        if (!presenter.isViewDetached()) {
          ApiManager.getGlobalCommentApi().replyComment(dialog.resourceId, dialog.resourceType, bean.commentId, msg)
              .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
              .subscribe(new ReplyCommentSubscriber(presenter));
        }
        // This event is logged even when the view was detached and no request went out.
        dialog.trackEvent("submit_comment_reply", "SUBMIT", "BUTTON", "comment", bean.commentContent, bean.commentId);
      }
    } else {
      GlobalCommentPresenter presenter = (GlobalCommentPresenter) dialog.presenter;
      if (!presenter.isViewDetached()) {
        ApiManager.getGlobalCommentApi().sendComment(dialog.resourceId, dialog.resourceType, msg)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(new SendCommentSubscriber(presenter));
      }
      dialog.trackEvent("submit_comment", "SUBMIT", "BUTTON", "", "", "");
    }
  }


  @Override
  public void dismiss() {

  }

}
