/*
 * Callbacks for comment events; only onLoadDataSuccess must be implemented, and the rest default
 * to doing nothing.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

public interface CommentListener {

    void onLoadDataSuccess(int comentCount);

    default void onCommentDismiss() {
    }
    default void onSendSuccess() {

    }

    default void onReplySuccess() {

    }

    default void onDeleteSuccess() {

    }
}
