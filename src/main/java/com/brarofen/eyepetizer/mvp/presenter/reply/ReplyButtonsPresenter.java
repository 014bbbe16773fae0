package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.activity.ReplyConversationActivity;
import com.brarofen.eyepetizer.ui.activity.TopicDetailActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyButtonsPresenter extends BasePresenter {

    private CustomFontTextView conversation;
    private CustomFontTextView replyTo;
    private CustomFontTextView replyShare;

    private void bindReplyMoreButton(final ReplyModel model) {
        View moreView = view().findViewById(R.id.more);
        if (moreView == null) {
            return;
        }
        if (!ActivityNavigator.isActivityAlive(UiUtils.getActivity(view()))) {
            moreView.setOnClickListener(null);
            return;
        }
        if (model instanceof ReplyMessageModel) {
            ReplyMessageModel.ReplyActionType replyActionType = ((ReplyMessageModel) model).getReplyActionType();
            if (replyActionType == ReplyMessageModel.ReplyActionType.LIKE
                    || replyActionType == ReplyMessageModel.ReplyActionType.MERGE_LIKE) {
                moreView.setVisibility(View.GONE);
                moreView.setOnClickListener(null);
                return;
            }
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(model, view(), (EyepetizerPageContext) pageContext(), context());
            }
        });
    }

    private void bindReplyShareButton(final ReplyModel model) {
        if (replyShare == null) {
            replyShare = (CustomFontTextView) view().findViewById(R.id.share);
        }
        if (replyShare != null) {
            if ("topic".equals(model.getType()) && EyepetizerApplication.getCurrentActivity() instanceof TopicDetailActivity) {
                replyShare.setVisibility(View.VISIBLE);
                if (conversation != null && conversation.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) replyShare.getLayoutParams();
                    params.setMargins(0, 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 8.0F), 0);
                }
                replyShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(new RxEvent(148, model.getPosterModel()));
                    }
                });
            } else {
                replyShare.setVisibility(View.GONE);
            }
        }
    }

    private void bindReplyToButton(final ReplyModel model) {
        if (replyTo == null) {
            replyTo = (CustomFontTextView) view().findViewById(R.id.reply_to);
        }
        if (replyTo != null) {
            if (model instanceof ReplyMessageModel) {
                ReplyMessageModel messageModel = (ReplyMessageModel) model;
                ReplyMessageModel.ReplyActionType replyActionType = messageModel.getReplyActionType();
                if (replyActionType == ReplyMessageModel.ReplyActionType.MY_REPLY) {
                    replyTo.setVisibility(View.VISIBLE);
                    replyTo.setText(view().getResources().getString(R.string.like_count) + " " + messageModel.getLikeCount());
                    replyTo.setOnClickListener(null);
                    return;
                } else if (replyActionType == ReplyMessageModel.ReplyActionType.LIKE
                        || replyActionType == ReplyMessageModel.ReplyActionType.MERGE_LIKE) {
                    replyTo.setVisibility(View.GONE);
                    replyTo.setOnClickListener(null);
                    return;
                }
            }
            String url = "";
            final EyepetizerPageContext ep = (EyepetizerPageContext) pageContext();
            EyepetizerAdapter adapter = ep.getAdapter();
            if (adapter instanceof ReplyListAdapter) {
                url = ((ReplyListAdapter) adapter).getBackgroundUrl();
            }
            replyTo.setVisibility(View.VISIBLE);
            final String finalUrl = url;
            replyTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.REPLY, "回复", null);
                    Activity activity = UiUtils.getActivity(view());
                    if (model.getType().equals("video")) {
                        VideoReplyAddActivity.startForReply(activity, model, finalUrl
                                , null, model.getResourceId(), model.getResourceType());
                    } else {
                        VideoReplyAddActivity.startForReply(activity, model, finalUrl
                                , model.getType(), model.getResourceId(), model.getResourceType());
                    }
                }
            });
        }
    }

    public static void report(final String replyId, View view) {
        final Activity context = UiUtils.getActivity(view);
        final ArrayListDialog arrayListDialog = new ArrayListDialog(context);
        final String[] strings = context.getResources().getStringArray(R.array.report_items);
        arrayListDialog.setItems(strings, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    AccountHelper.showLoginDialog(context, -1);
                    return;
                }

                arrayListDialog.dismiss();
                ApiManager.getGlobalCommentApi().reportComment(replyId + "", strings[position])
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
                            @Override
                            public void onError(int code, String exceptionMsg) {
                                CommonUtils.showToastRes(R.string.reply_commit_error);
                            }

                            @Override
                            public void onSuccess(NewApiResult<OperateCommentBean> result) {
                                if (result == null
                                        || result.getResult() == null
                                        || !result.getResult().status) {
                                    CommonUtils.showToastRes(R.string.reply_commit_error);
                                    return;
                                }
                                CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.comment_report_success));
                            }
                        });
            }
        });
        arrayListDialog.setPositiveButton(context.getString(R.string.ok), null);
        arrayListDialog.setNegativeButton(context.getString(R.string.cancel));
        arrayListDialog.show();
    }

    public static void showMore(final ReplyModel replyModel, final View view, final EyepetizerPageContext context, final Context c) {
        final Activity activity = UiUtils.getActivity(view);
        if (!ActivityNavigator.isActivityAlive(activity)) {
            return;
        }
        final ArrayListDialog arrayListDialog = new ArrayListDialog(UiUtils.getActivity(view));

        final String reportString = activity.getString(R.string.report);
        final String deleteString = activity.getString(R.string.delete);
        final String copyString = activity.getString(R.string.copy_event);

        final EyepetizerAdapter listAdapter = context.getAdapter();

        String[] ss;
        if (AccountManager2.getInstance().isLoggedIn() && replyModel.getUser() != null &&
                String.valueOf(replyModel.getUser().getUid()).equals(AccountManager2.getInstance().getUid())
                && listAdapter instanceof ReplyListAdapter) {
            if (replyModel.getMessage() != null) {
                ss = new String[]{deleteString, copyString};
            } else {
                ss = new String[]{deleteString};
            }
        } else {
            if (replyModel.getMessage() != null) {
                ss = new String[]{reportString, copyString};
            } else {
                ss = new String[]{reportString};
            }
        }
        final String[] strings = ss;

        arrayListDialog.setItems(ss, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reportString.equals(strings[position])) {
                    report(replyModel.getModelIdString(), view);

                } else if (deleteString.equals(strings[position])) {
                    UiUtils.showDialog(activity, "", activity.getString(R.string.confirm_delete_reply),
                            activity.getString(R.string.delete), activity.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((ReplyListAdapter) listAdapter).remove(replyModel);
                                    HashMap params = new HashMap();
                                    params.put("resourceId", "" + replyModel.getModelIdString());
                                    params.put("resourceType", replyModel.getResourceType());
                                    params.put("operateType", "deleteComment");
                                    MessageEvent event = new MessageEvent(4, params);
                                    EventBus.getDefault().post(event);
                                }
                            }, null);
                } else if (copyString.equals(strings[position])) {
                    replyModel.getDescription();
                    ClipboardManager cmb = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("comment_content", "" + replyModel.getMessage()));
                    CommonUtils.showToast("已复制");
                }
                arrayListDialog.dismiss();
            }
        });

        arrayListDialog.setPositiveButton(activity.getString(R.string.ok), null);
        arrayListDialog.setNegativeButton(activity.getString(R.string.cancel2));
        arrayListDialog.show();
    }

    @Override
    protected void bind(Model model) {
        if (model instanceof ReplyModel) {
            final ReplyModel replyModel = (ReplyModel) model;
            View buttons = view().findViewById(R.id.buttons);
            if (buttons == null) {
                return;
            }
            if (replyModel.getReplyStatus() == ReplyModel.ReplyStatus.DELETED) {
                buttons.setVisibility(View.GONE);
            } else {
                buttons.setVisibility(View.VISIBLE);
                if (conversation == null) {
                    conversation = (CustomFontTextView) view().findViewById(R.id.conversation);
                }
                if (conversation != null) {
                    if (replyModel.isShowConversationButton()) {
                        conversation.setVisibility(View.VISIBLE);
                        final EyepetizerPageContext ep = (EyepetizerPageContext) pageContext();
                        EyepetizerAdapter adapter = ep.getAdapter();
                        String backgroundUrl = "";
                        if (adapter instanceof ReplyListAdapter) {
                            backgroundUrl = ((ReplyListAdapter) adapter).getBackgroundUrl();
                        }
                        final String finalBackgroundUrl = backgroundUrl;
                        conversation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = v.getContext();
                                ReplyConversationActivity.start(view().getContext(), replyModel.getModelIdString(), finalBackgroundUrl);
                            }
                        });
                    } else {
                        conversation.setVisibility(View.GONE);
                    }
                }
                TextView createTimeText = (TextView) view().findViewById(R.id.reply_time);
                if (createTimeText != null) {
                    createTimeText.setText(replyModel.getCreateTime());
                }
                if (!(replyModel.getMessage() == null)) {
                    view().findViewById(R.id.reply_container).setOnLongClickListener(view -> {
                        showMore(replyModel, view(), (EyepetizerPageContext) pageContext(), context());
                        return true;
                    });
                }
                bindReplyToButton(replyModel);
                bindReplyMoreButton(replyModel);
                bindReplyShareButton(replyModel);
            }
        }
    }
}
