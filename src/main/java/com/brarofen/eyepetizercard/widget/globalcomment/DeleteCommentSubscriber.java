/*
 * Maps a delete request's outcome onto the view's delete callbacks, run on the main thread.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

/**
 * Result of deleting one's own comment.
 */
class DeleteCommentSubscriber extends GlobalCommentPresenter.OperationSubscriber {

  DeleteCommentSubscriber(GlobalCommentPresenter presenter) {
    super(presenter);
  }

  @Override
  void onSucceeded(GlobalCommentView view) {
    view.deleteCommentSuccess();
  }

  /**
   * Also covers a false or missing status and request errors.
   */
  @Override
  void onFailed(GlobalCommentView view) {
    view.deleteCommentError();
  }
}
