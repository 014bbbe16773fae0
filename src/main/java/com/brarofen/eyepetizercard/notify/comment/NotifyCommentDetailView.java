/*
 * Callbacks the comment-detail presenter uses to deliver a page of rows or to report a failed
 * request.
 */
package com.brarofen.eyepetizercard.notify.comment;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Notify;

import java.util.List;

public interface NotifyCommentDetailView extends CardView {

    void notifyDataChange(List<Notify> data, boolean isRefresh, boolean more);

    void notifyRequestError(boolean isRefresh);
}
