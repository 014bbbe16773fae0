package com.brarofen.eyepetizercard.notify.comment;

import android.text.TextUtils;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.wrapper.NotifyCommentDetailWrapper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the reply pages for one comment and hands them to the view. loadComments(true) restarts
 * from the first page, and loadComments(false) continues after the cursor saved from the last
 * response. Requests run on the io scheduler and results arrive on the main thread. There, the
 * first page gets the comment itself placed in front of its replies.
 */
public class NotifyCommentDetailPresenter extends BasePresenter2<NotifyCommentDetailView> {

    private String commentId;

    /**
     * Paging cursor, set from each successful response; empty means the next request fetches the
     * first page.
     */
    private String lastItemId = "";

    public NotifyCommentDetailPresenter(String commentId) {
        this.commentId = commentId;
    }

    public void loadComments(final boolean isRefresh) {
        if(isRefresh){
            lastItemId = "";
        }

        // Computed before the request, so a response updating lastItemId does not change how this
        // page is treated.
        final boolean firstPage = TextUtils.isEmpty(lastItemId);
        // Asks for at most 10 replies per page.
        ApiManager.getVersionApi().getCommentListById(commentId, lastItemId, 10)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new FastSubscriber<NotifyCommentDetailWrapper>() {
                      @Override public void onError(int code, String message) {
                          super.onError(code, message);
                          if(matched()) {
                              view.notifyRequestError(isRefresh);
                          }
                      }

                      @Override public void onSuccess(NetResult<NotifyCommentDetailWrapper> data) {
                          super.onSuccess(data);
                          if(data.getCode() == 0) {
                              NotifyCommentDetailWrapper wrapper = data.getResult();
                              // Saved even when matched() is false, so the next load-more
                              // continues after this page.
                              lastItemId = wrapper.lastItemId;
                              ArrayList result = new ArrayList<>(wrapper.itemList);
                              if(matched()) {
                                  // the comment itself heads the list of replies
                                  if(firstPage) {
                                      result.add(0, wrapper.currentComment);
                                  }
                                  // more stays true while the server returns a non-empty cursor.
                                  // For example, 10 replies with cursor "x" on the first page give
                                  // 11 rows and more=true, and an empty cursor ends paging.
                                  view.notifyDataChange(result, isRefresh, !TextUtils.isEmpty(lastItemId));
                              }
                          } else {
                              // A nonzero result code is reported to the view the same way as a
                              // network failure.
                              if(matched()) {
                                  view.notifyRequestError(isRefresh);
                              }
                          }
                      }
                  });
    }

}
