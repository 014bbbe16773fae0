/*
 * Bottom-sheet dialog that lists, pages and edits the comments for the resource named in a Metro,
 * acting as the view for a comment presenter. show() reads the resource id and type, gives the
 * presenter a weak reference to this view and requests the first page. The presenter answers
 * through the view callbacks, which fill the shared commentList and keep the lastItemId cursor and
 * the isRefresh flag that load-more and retry depend on. A successful send, reply or delete
 * reloads from the first page, while likes are flipped in place. Dismissal clears the presenter's
 * view reference and notifies the CommentListener.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.text.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.NetworkErrorView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.BottomSheetBaseDialog;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * P is the presenter type; the send, like and delete paths cast it to GlobalCommentPresenter, so
 * those paths expect that concrete type.
 */
public class GlobalCommentDialog<P extends BaseCommentPresenter> extends BottomSheetBaseDialog implements GlobalCommentView {

  private final String TAG = GlobalCommentDialog.class.getSimpleName();

  private StateHelper stateHelper = new StateHelper();

  private LoadMoreView loadMoreView;
  private TextView commentCountView;
  private LoadingView loadingView;
  private InputTextMsgDialog inputDialog;
  private View inputEntryView;
  private TextView emptyTipView;
  private NetworkErrorView networkErrorView;

  /**
   * Paging cursor. Null asks for the first page; otherwise it holds the id returned by the last
   * page load. It is reset to null before each reload and when the server reports no more data.
   */
  private String lastItemId;
  /**
   * Page size passed with every list request.
   */
  private int pageSize = 10;
  /**
   * Chooses what the retry button does: true repeats the first-page load through sendComment,
   * false repeats load-more through replyComment. Any successful page load sets it to false; only
   * a first-page error sets it back to true.
   */
  boolean isRefresh = true;

  /**
   * Backing list handed to the adapter. Like callbacks index it by adapter position, so it must
   * stay in the same order as the displayed rows.
   */
  private List<CommentBean.ItemListBean> commentList = new ArrayList<>();
  GlobalCommentAdapter adapter;

  /**
   * presenter, resourceId and resourceType are package-private because CommentTextSendListener and
   * DeleteCommentClickListener read them directly. The resource fields are only set in show().
   */
  P presenter;

  String resourceId;
  String resourceType;

  private CommentListener commentListener;
  /**
   * Supplies the resource id and type, plus extra fields that are merged into every tracking
   * event.
   */
  private Metro metro;

  /**
   * Keeps the dialog from being created without a context, metro and presenter.
   */
  private GlobalCommentDialog() {
  }

  /**
   * Only stores the arguments and sets the window background; no data is requested until show().
   */
  GlobalCommentDialog(Context mContext, Metro metro,P presenter) {
    super(mContext, R.style.FullScreenDialog);
    this.metro = metro;
    this.presenter = presenter;
    Window window = bottomSheetDialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0x9B000000));
    }
  }

  @Override
  protected int layout() {
    return R.layout.dialog_comment;
  }

  @Override
  protected void initView(View rootview) {
    super.initView(rootview);
    loadMoreView = rootview.findViewById(R.id.load_more_view);
    inputEntryView = rootview.findViewById(R.id.rl_input_entry);
    emptyTipView = rootview.findViewById(R.id.tv_empty_thumb_tip);
    networkErrorView = rootview.findViewById(R.id.network_error_view);
    commentCountView = rootview.findViewById(R.id.tv_title_comment_count);
    loadingView = rootview.findViewById(R.id.loading_view);
    adapter = new GlobalCommentAdapter();

    adapter.setListener(new GlobalCommentAdapter.CommentAdapterListener() {
      @Override
      public void onAvatarClick(CommentBean.ItemListBean itemListBean) {

      }

      @Override
      public void onReplyClick(CommentBean.ItemListBean bean) {
        // A reply with a null bean still opens the input box, but CommentTextSendListener then
        // ignores whatever is typed.
        showInputDialog(GlobalCommentDialog.this, true, bean);
        if (bean != null) {
          trackEvent("open_comment_reply_input", "OPEN", "TEXT", "comment", bean.commentContent, bean.commentId);
        }
      }

      @Override
      public void onMoreClick(CommentBean.ItemListBean bean) {
        showMoreDialog(bean);
      }

      // position is the adapter row that was tapped. The success callback later flips beFavorite
      // at that same index of commentList.
      @Override
      public void onLikeClick(CommentBean.ItemListBean bean, final int position) {
        if(presenter == null || bean == null) {
          return;
        }

        // The current flag decides the call: a liked comment is unliked, otherwise it is liked.
        // The local flag changes only when the success callback runs, not before.
        if (bean.beFavorite) {
          GlobalCommentPresenter commentPresenter = (GlobalCommentPresenter) presenter;
          if (!commentPresenter.isViewDetached()) {
            ApiManager.getGlobalCommentApi().cancelLikeComment(bean.commentId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CancelLikeCommentSubscriber(commentPresenter, position));
          }
          trackEvent("unlike_comment", "UNLIKE", "BUTTON", "comment", bean.commentContent, bean.commentId);
        } else {
          GlobalCommentPresenter commentPresenter = (GlobalCommentPresenter) presenter;
          if (!commentPresenter.isViewDetached()) {
            ApiManager.getGlobalCommentApi().likeComment(bean.commentId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new LikeCommentSubscriber(commentPresenter, position));
          }
          trackEvent("like_comment", "LIKE", "BUTTON", "comment", bean.commentContent, bean.commentId);
        }
      }

    });

    loadMoreView.setHasFixedSize(true);

    loadMoreView.setLayoutManager(new LinearLayoutManager(mContext));
    loadMoreView.setItemAnimator(new DefaultItemAnimator());

    loadMoreView.setAdapter(adapter);

    // Load-more calls the presenter's replyComment with the current lastItemId cursor and page
    // size; loadMoreDataSuccess then appends the rows that come back.
    loadMoreView.setLoadMoreListener(() -> {
      presenter.replyComment(resourceId,resourceType,lastItemId, pageSize);
      Log.d(TAG, "loadMore: ");
    });

    loadMoreView.setLoadMoreEnabled(true);

    //设置弹层高度,占屏幕一半
    ViewGroup.LayoutParams params = loadMoreView.getLayoutParams();
    // Integer division, so a 2340 px screen gives a 1170 px list.
    params.height = CommonUtils.getScreenHeight() / 2;
    loadMoreView.setLayoutParams(params);

    if (stateHelper != null) {
      stateHelper.bind(loadMoreView);
    }
    //打开评论输入框
    inputEntryView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showInputDialog(GlobalCommentDialog.this, false, null);
        trackEvent("open_comment_input", "OPEN", "INPUT_BOX", "", "", "");
      }
    });

    networkErrorView.setRetryClicker(new NetworkErrorView.RetryClicker() {
      @Override
      public void onRetryClick(View view) {
        // Example: if the first load failed, isRefresh is true and retry starts again from the
        // top. A failed load-more leaves it false, so retry asks again for the page after
        // lastItemId.
        if (isRefresh) {
          presenter.sendComment(resourceId,resourceType,lastItemId, pageSize);
        } else {
          presenter.replyComment(resourceId,resourceType,lastItemId, pageSize);
        }
      }
    });
  }

  /**
   * Keeps a single InputTextMsgDialog per comment dialog. Any open instance is closed first, then
   * its listeners are replaced so the send listener carries this call's isReply and bean. The
   * method is static but works on the passed dialog's fields.
   */
  static void showInputDialog(GlobalCommentDialog dialog, boolean isReply, CommentBean.ItemListBean bean) {
    if (dialog.inputDialog != null) {
      if (dialog.inputDialog.isShowing()) {
        dialog.inputDialog.dismiss();
      }
      dialog.inputDialog.cancel();
    }
    if (dialog.inputDialog == null) {
      dialog.inputDialog = new InputTextMsgDialog(dialog.mContext, R.style.DialogThemeInput);
    }
    dialog.inputDialog.setTrackActionListener(new CommentTrackListener(dialog));
    if (isReply) {
      // The reply hint is only updated when the target has a user. It is built from a fixed
      // prefix, the nickname and ": ".
      if (bean != null && bean.user != null) {
        dialog.inputDialog.setHint(
            StringUtil.startBuilder("\u56de\u590d").append(bean.user.nick).append(": ").toString());
      }
    } else {
      dialog.inputDialog.setHint(dialog.mContext.getString(R.string.hint_input_comment));
    }
    // A fresh listener is set on each call, so an earlier reply target never carries over to the
    // next send.
    dialog.inputDialog.setOnTextSendListener(new CommentTextSendListener(dialog, isReply, bean));
    dialog.inputDialog.show();
  }

  @Override
  public void show() {
    // super.show() runs first, so when data is missing the sheet is shown and then immediately
    // hidden.
    super.show();
    // Missing metro data, an empty id or type, or a null presenter each hide the dialog, and no
    // request is made.
    if (metro != null && metro.metroData != null) {
      resourceId = metro.metroData.resourceId;
      resourceType = metro.metroData.resourceType;
    } else {
      hide();
      return;
    }
    if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourceType)) {
      hide();
      return;
    }
    loadingView.setLoading(true);
    if (presenter == null) {
      hide();
      return;
    }
    // The presenter holds this view only through this weak reference; isDismiss clears it.
    presenter.viewRef = new WeakReference<>(this);
    // lastItemId is null on the first show, so this call requests the first page.
    presenter.sendComment(resourceId, resourceType, lastItemId, pageSize);
  }

  /**
   * Builds the action sheet for one comment. Delete is offered only to a logged-in user on a
   * comment whose user isMine and canDelete; everyone else gets the report option instead. Copy is
   * added whenever the comment has text.
   */
  private void showMoreDialog(CommentBean.ItemListBean bean) {
    if (bean == null) {
      return;
    }
    BottomListDialog dialog = new BottomListDialog(mContext);
    String[] items;

    String deleteStr = mContext.getString(R.string.btn_delete);
    String copyStr = mContext.getString(R.string.comment_copy);
    // Example: the user's own deletable comment with text gets [delete, copy]; someone else's
    // comment with empty text gets only the report entry.
    if (!AccountManager2.getInstance().isLoggedIn() || bean.user == null || !bean.user.isMine || !bean.canDelete) {
      if (!TextUtils.isEmpty(bean.commentContent)) {
        items = new String[]{"\u6295\u8bc9", copyStr};
      } else {
        items = new String[]{"\u6295\u8bc9"};
      }
    } else {
      if (!TextUtils.isEmpty(bean.commentContent)) {
        items = new String[]{deleteStr, copyStr};
      } else {
        items = new String[]{deleteStr};
      }
    }
    // The confirm button of this sheet is tracked as cancelling the more-actions menu.
    dialog.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        trackEvent("cancel_comment_more_action", "CANCEL", "TEXT", "comment", bean.commentContent, bean.commentId);
      }
    });

    // The tapped entry is identified by comparing its text with the labels, so the labels must
    // stay distinct. Every branch ends by hiding this sheet.
    dialog.setItems(Arrays.asList(items), (item, position) -> {
      if ("\u6295\u8bc9".equals(items[position])) {
        if (bean != null) {
          // The report reasons come from the report_comment string array, and the chosen text is
          // what reportComment sends.
          BottomListDialog reportDialog = new BottomListDialog(mContext);
          reportDialog.setItems(Arrays.asList(mContext.getResources().getStringArray(R.array.report_comment)),
              (item1, position1) -> reportComment(reportDialog, bean, item1, position1));
          reportDialog.setBottomText(mContext.getString(R.string.cancel), null);
          reportDialog.setTitle(mContext.getString(R.string.concentric_report_comment));
          reportDialog.show();
          trackEvent("report_comment", "REPORT", "TEXT", "comment", bean.commentContent, bean.commentId);
        }

      } else if (deleteStr.equals(items[position])) {
        // Deleting needs a second confirmation; only the confirm button triggers the API call,
        // through DeleteCommentClickListener.
        UiUtils.showDialog(mContext, "", mContext.getString(R.string.delete_tips),
            mContext.getString(R.string.btn_delete), mContext.getString(R.string.cancel),
            new DeleteCommentClickListener(this, bean), null);
        trackEvent("delete_comment", "DELETE", "TEXT", "comment", bean.commentContent, bean.commentId);
      } else if (copyStr.equals(items[position])) {
        // Copies the raw comment text as plain text, then shows a short toast.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("comment_content", bean.commentContent));
        CommonUtils.showToast("\u5df2\u590d\u5236");

      }
      dialog.hide();
    });
    dialog.show();
    trackEvent("open_comment_more_action", "MORE_ACTION", "BUTTON", "comment", bean.commentContent, bean.commentId);

  }

  /**
   * When the user is not logged in, login opens and the reason list stays open so the user can
   * pick again; the cast needs mContext to be an Activity. When logged in, the list hides and the
   * comment id and reason text go to the presenter.
   */
  public void reportComment(BottomListDialog dialog, CommentBean.ItemListBean bean, String text, int position) {
    // Reporting requires a logged-in user
    if(!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.startLogin((Activity) mContext);
      return;
    }
    dialog.hide();
    if (presenter != null) {
      presenter.reportComment(bean.commentId, text);
    }
  }

  @Override
  public Context getContext() {
    return mContext;
  }

  /**
   * Flips the flag in place instead of reloading and redraws only that row; position must still be
   * a valid index in commentList.
   */
  @Override
  public void likeCommentSuccess(int position) {
      commentList.get(position).beFavorite = !commentList.get(position).beFavorite;
      adapter.notifyItemChanged(position);
  }

  @Override
  public void likeCommentError() {
    CommonUtils.showErrorToast(R.string.comment_operate_fail);
  }

  /**
   * Uses the same toggle as liking. The server call already chose the direction, so flipping the
   * current flag leaves the comment unliked.
   */
  @Override
  public void cancelLikeCommentSuccess(int position) {
    commentList.get(position).beFavorite = !commentList.get(position).beFavorite;
    adapter.notifyItemChanged(position);
  }

  @Override
  public void cancelLikeCommentError() {
    CommonUtils.showErrorToast(R.string.comment_operate_fail);
  }

  @Override
  public void reportCommentSuccess() {
    CommonUtils.showToast(mContext.getString(R.string.toast_report_comment));
  }

  @Override
  public void reportCommentError() {
    CommonUtils.showErrorToast(R.string.comment_operate_fail);
  }

  /**
   * Resets the cursor so the reload starts from the first page, then tells the CommentListener.
   */
  @Override
  public void deleteCommentSuccess() {
    if(presenter != null) {
      lastItemId = null;
      presenter.sendComment(resourceId,resourceType,lastItemId, pageSize);
    }
    if (commentListener != null) {
      commentListener.onDeleteSuccess();
    }
  }

  @Override
  public void deleteCommentError() {
    CommonUtils.showErrorToast(R.string.comment_operate_fail);
  }

  /**
   * Does the same first-page reload as after a delete, after showing a toast.
   */
  @Override
  public void sendCommentSuccess() {
    CommonUtils.showToast("\u53d1\u9001\u6210\u529f");
    if(presenter != null) {
      lastItemId = null;
      presenter.sendComment(resourceId,resourceType,lastItemId, pageSize);
    }
    if (commentListener != null) {
      commentListener.onSendSuccess();
    }
  }

  @Override
  public void sendCommentError() {
    CommonUtils.showErrorToast(R.string.comment_send_fail);
  }

  /**
   * Does the same first-page reload as after a send.
   */
  @Override
  public void replyCommentSuccess() {
    CommonUtils.showToast("\u56de\u590d\u6210\u529f");
    if(presenter != null) {
      lastItemId = null;
      presenter.sendComment(resourceId,resourceType,lastItemId, pageSize);
    }
    if (commentListener != null) {
      commentListener.onReplySuccess();
    }
  }

  @Override
  public void replyCommentError() {
    CommonUtils.showErrorToast(R.string.comment_operate_fail);
  }

  /**
   * On an empty result paging stops, the empty tip shows, and both the count and the listener
   * receive 0.
   */
  @Override
  public void notifyEmptyData() {
    loadingView.setLoading(false);
    loadMoreView.setHasMore(false);
    networkErrorView.hide();
    emptyTipView.setVisibility(View.VISIBLE);
    commentCountView.setText(String.valueOf(0));
    if (commentListener != null) {
      commentListener.onLoadDataSuccess(0);
    }
  }

  @Override
  public void loadDataSuccess(CommentBean commentBean) {
    loadingView.setLoading(false);
    loadMoreView.setHasMore(true);
    isRefresh = false;
    lastItemId = commentBean.lastItemId;
    emptyTipView.setVisibility(View.GONE);
    networkErrorView.hide();
    commentList.clear();
    commentList.addAll(commentBean.itemList);
    adapter.setComments(commentList);
    // Scrolls to the top only when there is a row to scroll to.
    if (ManagerUtils.isNotEmptyCollection(commentList)) {
      loadMoreView.scrollToPosition(0);
    }
    commentCountView.setText(StringUtil.appendCount(new StringBuilder(), commentBean.itemCount, ""));
    if (commentListener != null) {
      commentListener.onLoadDataSuccess(commentBean.itemCount);
    }
  }

  /**
   * Sets isRefresh so the retry button repeats the first-page load; the rows already shown are
   * left as they are.
   */
  @Override
  public void loadDataError(int errorCode, String msg) {
    loadingView.setLoading(false);
    isRefresh = true;
    emptyTipView.setVisibility(View.GONE);
    networkErrorView.show();
  }

  @Override
  public void loadMoreDataSuccess(CommentBean commentBean) {
    loadMoreView.setHasMore(true);
    isRefresh = false;
    emptyTipView.setVisibility(View.GONE);
    networkErrorView.hide();
    lastItemId = commentBean.lastItemId;
    commentList.addAll(commentBean.itemList);
    adapter.setComments(commentList);

  }

  @Override
  public void noMoreData(CommentBean commentBean, boolean isRefresh) {
    loadingView.setLoading(false);
    loadMoreView.setHasMore(false);
    networkErrorView.hide();
    emptyTipView.setVisibility(View.GONE);
    lastItemId = null;
    if (isRefresh) {
      commentList.clear();
    }
    commentList.addAll(commentBean.itemList);
    adapter.setComments(commentList);
    if (isRefresh && ManagerUtils.isNotEmptyCollection(commentList)) {
      loadMoreView.scrollToPosition(0);
    }
    commentCountView.setText(StringUtil.appendCount(new StringBuilder(), commentBean.itemCount, ""));
    if (commentListener != null) {
      commentListener.onLoadDataSuccess(commentBean.itemCount);
    }
  }

  /**
   * isRefresh stays false, so retry asks again for the page after the kept lastItemId.
   */
  @Override
  public void loadMoreDataError(int errorCode, String msg) {
    isRefresh = false;
    emptyTipView.setVisibility(View.GONE);
    networkErrorView.show();
  }


  @Override
  protected void isDismiss() {
    super.isDismiss();
    if (commentListener != null) {
      commentListener.onCommentDismiss();
    }
    if(presenter != null) {
      presenter.viewRef = null;
    }
    trackEvent("cancel_comment", "CANCEL", "SCREEN", "", "", "");
  }

  public void setCommentListener(CommentListener listener) {
    this.commentListener = listener;
  }

  /**
   * Builds one JSON tracking payload. The three click fields are always included and the element
   * fields only when non-empty. Then every non-null entry of metro's commentExtraTrackingFields is
   * added, overwriting equal keys because JSONObject.put replaces values. Any exception is printed
   * and swallowed, so a tracking failure never stops the comment action.
   */
  final void trackEvent(String clickName, String clickAction, String clickElement,
                        String elementType, String elementContent, String elementId) {
    try {
      JSONObject extra = new JSONObject();
      extra.put("click_name", clickName);
      extra.put("click_action", clickAction);
      extra.put("click_element", clickElement);
      if (!TextUtils.isEmpty(elementType)) {
        extra.put("element_type", elementType);
      }
      if (!TextUtils.isEmpty(elementContent)) {
        extra.put("element_content", elementContent);
      }
      if (!TextUtils.isEmpty(elementId)) {
        extra.put("element_id", elementId);
      }
      if (metro != null && metro.metroData != null && metro.metroData.commentExtraTrackingFields != null) {
        for (Map.Entry<String, String> pair : metro.metroData.commentExtraTrackingFields.entrySet()) {
          if (pair == null) {
            continue;
          }
          extra.put(pair.getKey(), pair.getValue());
        }
      }
      TrackingManager.getInstance().trackEvent(extra);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
