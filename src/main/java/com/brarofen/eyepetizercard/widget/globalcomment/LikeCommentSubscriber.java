package com.brarofen.eyepetizercard.widget.globalcomment;

/**
 * Result of liking the comment at a list position; the view flips that row's like.
 */
class LikeCommentSubscriber extends GlobalCommentPresenter.OperationSubscriber {

  private final int position;

  LikeCommentSubscriber(GlobalCommentPresenter presenter, int position) {
    super(presenter);
    this.position = position;
  }

  @Override
  void onSucceeded(GlobalCommentView view) {
    view.likeCommentSuccess(position);
  }

  @Override
  void onFailed(GlobalCommentView view) {
    view.likeCommentError();
  }
}
