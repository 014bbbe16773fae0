package com.brarofen.eyepetizercard.widget.globalcomment;

/**
 * Result of taking back the like of the comment at a list position.
 */
class CancelLikeCommentSubscriber extends GlobalCommentPresenter.OperationSubscriber {

  private final int position;

  CancelLikeCommentSubscriber(GlobalCommentPresenter presenter, int position) {
    super(presenter);
    this.position = position;
  }

  @Override
  void onSucceeded(GlobalCommentView view) {
    view.cancelLikeCommentSuccess(position);
  }

  @Override
  void onFailed(GlobalCommentView view) {
    view.cancelLikeCommentError();
  }
}
