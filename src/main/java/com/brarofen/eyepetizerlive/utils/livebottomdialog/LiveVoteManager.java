/*
 * Fetches a vote by id and, when the response carries a question with options, opens a
 * LiveVoteBottomDialog for it with the given listener. The OnVoteClick overload adapts its
 * callbacks into a LiveVoteListener and delegates to the other overload. isShow and hide act on
 * the most recently created dialog.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog;

import android.content.Context;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.dialog.LiveVoteBottomDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveVoteManager {

    /**
     * Replaced on each successful fetch; null until the first one.
     */
    private LiveVoteBottomDialog liveVoteBottomDialog;

    public boolean isShow() {
        return liveVoteBottomDialog != null && liveVoteBottomDialog.isShow();
    }

    public void hide() {
        if (liveVoteBottomDialog != null) {
            liveVoteBottomDialog.hide();
        }
    }

    /**
     * 展示第一次的投票, telling onVoteClick about each submitted vote (with the question id and
     * the chosen option ids) and about the dialog closing.
     */
    public void showFirstVote(Context context, String id, RoomInfo roomInfo, OnVoteClick onVoteClick, int dialogHeight) {
        // Dismissal reports the id passed in here, while a submission reports the question id from
        // the dialog, so the two callbacks can carry different ids.
        showFirstVote(context, id, roomInfo, new LiveVoteBottomDialog.LiveVoteListener() {
            @Override
            public void onDialogDismiss() {
                onVoteClick.onVoteDismiss(id);
            }

            @Override
            public void onVoteSubmitted(String questionId, String optionIds) {
                onVoteClick.onVoteItemClicked(questionId, optionIds);
            }
        }, dialogHeight);
    }

    public interface OnVoteClick {
        void onVoteItemClicked(String voteId, String voteItemId);

        void onVoteDismiss(String voteId);
    }

    /**
     * 展示第一次的投票
     */
    public void showFirstVote(Context context, String id, RoomInfo roomInfo, LiveVoteBottomDialog.LiveVoteListener liveVoteListener, int dialogHeight) {
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // dialog is built and shown.
        ApiManager.getLiveApi().getVoteInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FastSubscriber<LiveVoteBean>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }

                    @Override
                    public void onSuccess(NetResult<LiveVoteBean> data) {
                        super.onSuccess(data);
                        // A dialog is created only for code 0 with a non-null result, a question
                        // and a non-empty option list; otherwise, and on error, nothing is shown
                        // and the listener is never called.
                        if (data != null && data.getCode() == 0) {
                            if (data.getResult() != null) {
                                LiveVoteBean liveVoteBean = data.getResult();
                                if (liveVoteBean.question != null && !ManagerUtils.isEmptyCollection(liveVoteBean.question.optionList)) {
                                    liveVoteBottomDialog = new LiveVoteBottomDialog(context, liveVoteBean, roomInfo, dialogHeight);
                                    liveVoteBottomDialog.setLiveVoteListener(liveVoteListener);
                                    liveVoteBottomDialog.show();
                                }
                            }
                        }
                    }
                });
    }
}
