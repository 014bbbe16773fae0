/*
 * Gives comment-notification card holders a reply input dialog. A subclass calls
 * initInputTextMsgDialog with a reply flag and a comment. That call closes any open dialog,
 * creates the single dialog on first use or reuses it, sets its hint and send listener, and shows
 * it. When text is sent in reply mode for a non-null comment, the reply goes through the global
 * comment API on an IO thread. The outcome comes back on the main thread as an EventBus
 * MessageEvent plus a toast.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import shared.text.builder.util.StringUtil;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.widget.globalcomment.InputTextMsgDialog;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifyCommentBaseHolder<T> extends BaseCardHolder<T> {

    /**
     * One dialog per holder, created lazily and reused across binds, so each
     * initInputTextMsgDialog call overwrites its hint and listeners.
     */
    protected InputTextMsgDialog inputTextMsgDialog;

    public NotifyCommentBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Does nothing before the dialog exists; otherwise it dismisses only a showing dialog and then
     * always cancels it.
     */
    protected void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
        }
    }

    protected void initInputTextMsgDialog(boolean reply, CommentBean.ItemListBean comment) {
        // Closes any earlier session first, so reopening for another comment does not leave the
        // old dialog on screen.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(getContext(), 2132018020);
        }
        // Tracking clicks from the dialog are accepted and ignored.
        inputTextMsgDialog.setTrackActionListener(new InputTextMsgDialog.TrackActionListener() {
            @Override
            public void onTrackClick(String title, String actionType, String actionValue, String nextPageTitle, String nextPageUrl, String trackingData) {

            }
        });
        // In reply mode with a null comment no hint is set, so a reused dialog keeps whatever hint
        // it had before.
        if (reply) {
            if (comment != null)
                inputTextMsgDialog.setHint(StringUtil.newBuilder("回复").append(comment.user.nick).append(": ").toString());
        } else {
            inputTextMsgDialog.setHint(getContext().getString(2131952212));
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // A request is made only in reply mode with a non-null comment; in other cases the
                // sent text triggers nothing.
                if (reply) {
                    if (comment != null) {
                        String resourceId = comment.resourceId;
                        String resourceType = comment.resourceType;
                        // fall back to the parent comment's resource when this one has none
                        if (TextUtils.isEmpty(resourceId)) {
                            // If parentComment is null the access throws, and the catch keeps the
                            // original empty resource values, which are still sent.
                            try {
                                resourceId = comment.parentComment.resourceId;
                                resourceType = comment.parentComment.resourceType;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The request runs on the IO scheduler and its callbacks run on the main
                        // thread, so the toast and EventBus post happen on the UI thread.
                        ApiManager.getGlobalCommentApi().
                        replyComment(resourceId, resourceType, comment.commentId, msg).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribeOn(Schedulers.io())
                                .subscribe(new BaseSubscriber() {
                            @Override
                            public void onError(int i, String s) {
                                // Transport errors post the same event code (8) and toast as a
                                // response rejected by the server.
                                EventBus.getDefault().post(new MessageEvent(8));
                                CommonUtils.showToast("发送失败");
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // Unchecked cast that assumes the subscriber receives a
                                // NewApiResult<OperateCommentBean>; any other type throws
                                // ClassCastException here.
                                NewApiResult<OperateCommentBean> res = (NewApiResult<OperateCommentBean>) o;
                                // Counts as success only when a result exists and its status is
                                // true; a null result or a false status takes the failure path.
                                if (res.getResult() != null && res.getResult().status) {
                                    EventBus.getDefault().post(new MessageEvent(7));
                                    CommonUtils.showToast("发送成功");
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(8));
                                    CommonUtils.showToast("发送失败");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void dismiss() {

            }
        });
        showInputTextMsgDialog();
    }

    /**
     * Requires initInputTextMsgDialog to have run once, because the dialog field stays null until
     * then.
     */
    protected void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }
}
