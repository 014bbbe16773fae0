/*
 * Callbacks a comment presenter uses to report results back to its screen. Loading, loading more,
 * sending, replying, liking, cancelling a like, deleting and reporting each have a success and an
 * error method. noMoreData, notifyEmptyData and getContext complete the set.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.content.Context;

import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

public interface GlobalCommentView {
    void loadDataSuccess(CommentBean data);
    void loadDataError(int errorNo, String strMsg);
    void loadMoreDataSuccess(CommentBean data);
    void loadMoreDataError(int errorNo, String strMsg);
    void noMoreData(CommentBean data, boolean tipNoMore);
    void notifyEmptyData();
    void sendCommentSuccess();
    void sendCommentError();
    void replyCommentSuccess();
    void replyCommentError();
    void likeCommentSuccess(int likeStatus);
    void likeCommentError();
    void deleteCommentSuccess();
    void deleteCommentError();
    void reportCommentSuccess();
    void reportCommentError();
    void cancelLikeCommentSuccess(int likeStatus);
    void cancelLikeCommentError();
    Context getContext();
}
