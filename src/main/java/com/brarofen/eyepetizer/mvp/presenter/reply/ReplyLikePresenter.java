/*
 * Shows and toggles the like state of a ReplyModel. bind paints the selected state and count on
 * the like button and the count text, then gives both the same listener, which logs the click and
 * calls doLike. doLike picks like or unlike from the state at tap time, sends the request on an io
 * thread and handles the result on the main thread. Only a successful status updates the model's
 * count and flag and repaints the views. Failures and errors show a toast and change nothing, and
 * unbind removes both listeners.
 */
package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The like button of a reply with its count. A tap likes or unlikes the reply by its liked state
 * at tap time; the reply and the button change only once the server has agreed.
 */
public class ReplyLikePresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof ReplyModel)) {
      return;
    }
    final ReplyModel reply = (ReplyModel) model;
    final View likeButton = view().findViewById(R.id.reply_like);
    final TextView likeCount = (TextView) view().findViewById(R.id.reply_like_tv);
    // Painting first means a recycled item shows this reply's state even before any tap.
    showLikeState(reply, likeButton, likeCount);
    View.OnClickListener onClick = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.LIKE,
            reply.getLogTitle(), reply.getActionUrl(), reply);
        doLike(reply, likeButton, likeCount);
      }
    };
    if (likeButton != null) {
      likeButton.setOnClickListener(onClick);
    }
    if (likeCount != null) {
      likeCount.setOnClickListener(onClick);
    }
  }

  private void showLikeState(ReplyModel reply, View likeButton, TextView likeCount) {
    if (likeButton != null) {
      likeButton.setSelected(reply.isLiked());
    }
    if (likeCount != null) {
      int count = reply.getLikeCountInt();
      // A count of zero or less shows as empty text rather than 0.
      likeCount.setText(count > 0 ? String.valueOf(count) : "");
      likeCount.setSelected(reply.isLiked());
    }
  }

  private void doLike(final ReplyModel reply, final View likeButton, final TextView likeCount) {
    // The model changes only on success, so a tap made while a request is still pending works out
    // the same target state.
    final boolean like = !reply.isLiked();
    BaseSubscriber<NewApiResult<OperateCommentBean>> subscriber = new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
      @Override
      public void onSuccess(NewApiResult<OperateCommentBean> result) {
        if (result == null || result.getResult() == null || !result.getResult().status) {
          CommonUtils.showToastResource(R.string.operation_failed);
          return;
        }
        // The count is adjusted locally by one rather than taken from the server: 4 becomes 5 on a
        // like and 3 on an unlike.
        reply.setLikeCount(String.valueOf(like ? reply.getLikeCountInt() + 1 : reply.getLikeCountInt() - 1));
        reply.setLiked(like);
        if (like) {
          // Only a new like vibrates, for 500 ms.
          ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500L, true);
        }
        showLikeState(reply, likeButton, likeCount);
      }

      @Override
      public void onError(int code, String msg) {
        CommonUtils.showToastResource(R.string.operation_failed);
      }
    };
    if (like) {
      ApiManager.getGlobalCommentApi().likeComment(reply.getModelIdString())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    } else {
      ApiManager.getGlobalCommentApi().cancelLikeComment(reply.getModelIdString())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    }
  }

  @Override
  public void unbind() {
    // The views are looked up again because bind keeps them in no fields; both listeners are
    // removed so a recycled item stops acting on the old reply.
    View likeButton = view().findViewById(R.id.reply_like);
    if (likeButton != null) {
      likeButton.setOnClickListener(null);
    }
    View likeCount = view().findViewById(R.id.reply_like_tv);
    if (likeCount != null) {
      likeCount.setOnClickListener(null);
    }
    super.unbind();
  }
}
