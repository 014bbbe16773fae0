/*
 * Routes a reply request's outcome to the view's reply callbacks; the presenter drops them once
 * the view is gone.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

/**
 * Result of replying to a comment.
 */
class ReplyCommentSubscriber extends GlobalCommentPresenter.OperationSubscriber {

  ReplyCommentSubscriber(GlobalCommentPresenter presenter) {
    super(presenter);
  }

  /**
   * Only when the server's status is true.
   */
  @Override
  void onSucceeded(GlobalCommentView view) {
    view.replyCommentSuccess();
  }

  @Override
  void onFailed(GlobalCommentView view) {
    view.replyCommentError();
  }
}
