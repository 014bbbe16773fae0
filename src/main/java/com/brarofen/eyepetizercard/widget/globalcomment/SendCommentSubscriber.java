/*
 * Routes a send request's outcome to the view's send callbacks on the main thread.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

/**
 * Result of sending a new comment.
 */
class SendCommentSubscriber extends GlobalCommentPresenter.OperationSubscriber {

  SendCommentSubscriber(GlobalCommentPresenter presenter) {
    super(presenter);
  }

  @Override
  void onSucceeded(GlobalCommentView view) {
    view.sendCommentSuccess();
  }

  /**
   * Also reached when the request itself errors.
   */
  @Override
  void onFailed(GlobalCommentView view) {
    view.sendCommentError();
  }
}
