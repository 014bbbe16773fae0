package com.brarofen.eyepetizercard.widget.globalcomment;

import android.text.TextUtils;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of one item, loaded page by page from the comment list. sendComment loads the first
 * page (the cursor is null then) and replyComment the page after the cursor, as the comment dialog
 * calls them; the server decides how many comments a page holds. The count shown with a page is
 * the number loaded so far.
 */
public class CommentModel extends GlobalCommentPresenter {

  private int loadedCount;

  /**
   * Loads the first page: an empty one reports no comments, one without a next cursor is the last.
   */
  @Override
  public void sendComment(String resourceId, String resourceType, String lastItemId, int pageSize) {
    loadPage(resourceId, resourceType, lastItemId, true);
  }

  /**
   * Loads the page after lastItemId; one without a next cursor is the last.
   */
  @Override
  public void replyComment(String resourceId, String resourceType, String lastItemId, int pageSize) {
    loadPage(resourceId, resourceType, lastItemId, false);
  }

  private void loadPage(String resourceId, String resourceType, String lastItemId, final boolean firstPage) {
    if (isViewDetached()) {
      return;
    }
    ApiManager.getNewDetailApi().getCommentList(resourceId, resourceType, lastItemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<NewApiResult<CommonListResult<CommentBean.ItemListBean>>>() {
          @Override
          public void onSuccess(NewApiResult<CommonListResult<CommentBean.ItemListBean>> result) {
            CommonListResult<CommentBean.ItemListBean> page = result == null ? null : result.getResult();
            final CommentBean bean = new CommentBean();
            bean.itemList = page == null || page.getItemList() == null
                ? new ArrayList<>() : page.getItemList();
            bean.lastItemId = page == null ? null : page.getLastItemId();
            loadedCount = (firstPage ? 0 : loadedCount) + bean.itemList.size();
            bean.itemCount = loadedCount;
            deliver(view -> {
              if (firstPage && bean.itemList.isEmpty()) {
                view.notifyEmptyData();
              } else if (TextUtils.isEmpty(bean.lastItemId)) {
                view.noMoreData(bean, firstPage);
              } else if (firstPage) {
                view.loadDataSuccess(bean);
              } else {
                view.loadMoreDataSuccess(bean);
              }
            });
          }

          @Override
          public void onError(final int code, final String message) {
            deliver(view -> {
              if (firstPage) {
                view.loadDataError(code, message);
              } else {
                view.loadMoreDataError(code, message);
              }
            });
          }
        });
  }

  /**
   * Reports the comment for the given reason.
   */
  @Override
  public void reportComment(String commentId, String reason) {
    if (isViewDetached()) {
      return;
    }
    ApiManager.getGlobalCommentApi().reportComment(commentId, reason)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
          @Override
          public void onSuccess(NewApiResult<OperateCommentBean> result) {
            if (succeeded(result)) {
              deliver(GlobalCommentView::reportCommentSuccess);
            } else {
              deliver(GlobalCommentView::reportCommentError);
            }
          }

          @Override
          public void onError(int code, String message) {
            deliver(GlobalCommentView::reportCommentError);
          }
        });
  }
}
