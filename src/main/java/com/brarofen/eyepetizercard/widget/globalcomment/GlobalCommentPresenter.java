package com.brarofen.eyepetizercard.widget.globalcomment;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;

/**
 * Hands the results of comment requests to the comment view on the main thread. Results that
 * arrive after the view has gone are dropped.
 */
public abstract class GlobalCommentPresenter extends BaseCommentPresenter {

  /**
   * Something to do with the view once it is known to be there.
   */
  interface ViewAction {
    void run(GlobalCommentView view);
  }

  void deliver(final ViewAction action) {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GlobalCommentView view = viewRef == null ? null : viewRef.get();
        if (view != null) {
          action.run(view);
        }
      }
    });
  }

  /**
   * An operation on a comment (send, reply, like, delete, report) worked when the server answers
   * with a true status.
   */
  static boolean succeeded(NewApiResult<OperateCommentBean> result) {
    return result != null && result.getResult() != null && result.getResult().status;
  }

  /**
   * Subscriber of one operation: success or failure goes to the view as the given actions.
   */
  abstract static class OperationSubscriber extends BaseSubscriber<NewApiResult<OperateCommentBean>> {

    private final GlobalCommentPresenter presenter;

    OperationSubscriber(GlobalCommentPresenter presenter) {
      this.presenter = presenter;
    }

    abstract void onSucceeded(GlobalCommentView view);

    abstract void onFailed(GlobalCommentView view);

    @Override
    public void onSuccess(NewApiResult<OperateCommentBean> result) {
      if (succeeded(result)) {
        presenter.deliver(this::onSucceeded);
      } else {
        presenter.deliver(this::onFailed);
      }
    }

    @Override
    public void onError(int code, String message) {
      presenter.deliver(this::onFailed);
    }
  }
}
