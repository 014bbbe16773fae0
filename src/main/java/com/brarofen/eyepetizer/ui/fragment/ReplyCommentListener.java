/*
 * Feeds comment-screen callbacks back to the detail fragment. A loaded count updates the video
 * model and the reply counter text. A send or reply success posts an addComment event, and a
 * delete success posts a deleteComment event, each keyed by the video's resource id and type.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizercard.widget.globalcomment.CommentListener;

class ReplyCommentListener implements CommentListener {
    final ReplyClickListener replyClickListener;

    ReplyCommentListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public void onLoadDataSuccess(int currentCount) {
        // Unbinding sets txtActionReply to null, so a count that arrives after the views are gone
        // is dropped without touching the model either.
        if (replyClickListener.fragment.txtActionReply == null) {
            return;
        }

        replyClickListener.fragment.videoModel.getConsumption().setReplyCount(currentCount);
        replyClickListener.fragment.txtActionReply.setText(replyClickListener.fragment.videoModel.getConsumption().getReplyCount() + "");
    }

    @Override
    public void onReplySuccess() {
        ReplyClickListener replyClickListener1 = replyClickListener;
        UgcDetailControlFragmentV2.postAddComment(replyClickListener1.fragment, replyClickListener1.model.getResourceId(), replyClickListener1.model.getResourceType());
    }

    @Override
    public void onDeleteSuccess() {
        ReplyClickListener replyClickListener1 = replyClickListener;
        UgcDetailControlFragmentV2.postDeleteComment(replyClickListener1.fragment, replyClickListener1.model.getResourceId(), replyClickListener1.model.getResourceType());
    }

    @Override
    public void onSendSuccess() {
        ReplyClickListener replyClickListener1 = replyClickListener;
        UgcDetailControlFragmentV2.postAddComment(replyClickListener1.fragment, replyClickListener1.model.getResourceId(), replyClickListener1.model.getResourceType());
    }
}
