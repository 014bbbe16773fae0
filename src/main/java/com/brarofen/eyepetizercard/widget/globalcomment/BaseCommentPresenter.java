/*
 * Base for comment presenters that send, reply and report. It holds the view only weakly, so the
 * presenter does not keep it alive.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import java.lang.ref.WeakReference;

public abstract class BaseCommentPresenter {

    protected WeakReference<GlobalCommentView> viewRef;

    /**
     * True when no view was attached or the view has been collected.
     */
    protected boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    public abstract void sendComment(String commentId, String actionCode, String content, int likeStatus);

    public abstract void replyComment(String commentId, String actionCode, String content, int likeStatus);

    public abstract void reportComment(String reportType, String userId);
}
