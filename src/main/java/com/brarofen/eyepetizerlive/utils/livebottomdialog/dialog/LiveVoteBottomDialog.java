/*
 * Shows a vote as a bottom sheet, one question at a time. show checks the bean, fills the header,
 * picks a list or two-column grid layout and loads the options into LiveVoteAdapter; selection
 * changes flip the operate button between its enabled and disabled vote states. A vote sends the
 * chosen option ids, and the response gives statistics for the current options, which are then
 * shown as results. It also carries the next question, kept in mNextLiveVoteBean until the button
 * is pressed again. currentStatus, set only through updateTvOperateStatus, decides what a press
 * does.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.outline.support.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.BottomSheetBaseDialog;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteAdapter;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveVoteBottomDialog extends BottomSheetBaseDialog {

    protected RecyclerView rv_options;
    private TextView tv_question_number;
    private TextView tv_question_tips;
    private TextView tv_question;
    private TextView tv_operate;
    private ViewGroup root;
    private LiveVoteAdapter mLiveVoteAdapter;

    private LiveVoteListener liveVoteListener;

    /**
     * 按钮的操作类型
     * 1. 投票，可以投票 ； 2. 投票，不可以投票；3. 下一步；4. 投票已结束
     */
    public static final int OPERATE_STATUS_VOTE_ENABLE = 1;
    public static final int OPERATE_STATUS_VOTE_DISABLE = 2;
    public static final int OPERATE_STATUS_NEXT = 3;
    public static final int OPERATE_STATUS_DONE = 4;

    /**
     * Holds the operate button's state as one of the OPERATE_STATUS constants; the click handler
     * in show reads it to choose between vote and next.
     */
    private int currentStatus;

    protected LiveVoteBean mLiveVoteBean;
    /**
     * Holds the response of the last successful submit; next() makes it the current question.
     */
    protected LiveVoteBean mNextLiveVoteBean;
    private RoomInfo mRoomInfo;

    /**
     * Window height applied in show; the width is always match-parent.
     */
    private int dialogHeight;

    public LiveVoteBottomDialog(Context context, LiveVoteBean liveVoteBean, RoomInfo roomInfo, int dialogHeight) {
        super(context, R.style.BottomSheetBaseDialogNoFullScreen);

        mLiveVoteBean = liveVoteBean;
        mRoomInfo = roomInfo;
        this.dialogHeight = dialogHeight;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_live_vote;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        root = view.findViewById(R.id.container);
        tv_question_number = view.findViewById(R.id.tv_question_number);
        tv_question_tips = view.findViewById(R.id.tv_question_tips);
        tv_question = view.findViewById(R.id.tv_question);
        tv_operate = view.findViewById(R.id.tv_operate);
        rv_options = view.findViewById(R.id.rv_options);
        mLiveVoteAdapter = new LiveVoteAdapter();// 直播投票列表
        rv_options.setAdapter(mLiveVoteAdapter);
    }

    @Override
    protected void isDismiss() {
        super.isDismiss();
        if (liveVoteListener != null) {
            liveVoteListener.onDialogDismiss();
        }
    }

    public void setLiveVoteListener(LiveVoteListener liveVoteListener) {
        this.liveVoteListener = liveVoteListener;
    }

    public interface LiveVoteListener {

        void onDialogDismiss();

        /**
         * A vote on questionId was sent with the chosen option ids, comma-separated.
         */
        default void onVoteSubmitted(String questionId, String optionIds) {
        }
    }

    @Override
    public void show() {
        super.show();
        // Sets the window size only after super.show(): full width and the constructor height,
        // anchored to the bottom.
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // With no usable question the sheet is hidden right away, before any listener is wired, so
        // no vote can be made.
        if (mLiveVoteBean == null || mLiveVoteBean.question == null
                || ManagerUtils.isEmptyCollection(mLiveVoteBean.question.optionList)) {
            hide();
            return;
        }
        // Header, selection limit and layout manager are set up before the adapter gets its data,
        // and all of them read mLiveVoteBean.
        setQuestionHead();
        setAdapterMaxOption();
        setRvStyle();
        mLiveVoteAdapter.setLiveVoteBean(mLiveVoteBean, false);
        // Runs after optionSet has been updated, so an empty set after a deselect turns voting off
        // again.
        mLiveVoteAdapter.setOnItemClickListener((isSelected, option) -> {
            updateTvOperateStatus(ManagerUtils.isEmptyCollection(mLiveVoteAdapter.getOptionSet()) ?
                    OPERATE_STATUS_VOTE_DISABLE
                    : OPERATE_STATUS_VOTE_ENABLE);
        });
        updateTvOperateStatus(OPERATE_STATUS_VOTE_DISABLE);
        // Only the enabled-vote and next states act on a press; the disabled and done states also
        // disable the view.
        tv_operate.setOnClickListener(v -> {
            if (currentStatus == OPERATE_STATUS_VOTE_ENABLE) {
                vote();
            } else if (currentStatus == OPERATE_STATUS_NEXT) {
                next();
            }
        });
    }

    /**
     * 进入下一步，发送埋点
     */
    private void next() {
        // Tracking failures, including a null mRoomInfo or question, are swallowed so they cannot
        // stop the move to the next question.
        try {
            ClickTracker.trackClick(
                    "show_next_step",
                    "NEXT",
                    "BUTTON",
                    "vote",
                    "",
                    mLiveVoteBean.question.id,
                    mRoomInfo.roomId,
                    "live_room",
                    mRoomInfo.roomName);
        } catch (Exception e) {

        }
        // The field is replaced first because setRvStyle, setQuestionHead and setAdapterMaxOption
        // all read mLiveVoteBean. The previous question's selections are then cleared so they do
        // not count toward the new limit or the new vote.
        mLiveVoteBean = mNextLiveVoteBean;
        setRvStyle();
        mLiveVoteAdapter.getOptionSet().clear();
        setQuestionHead();
        setAdapterMaxOption();
        // Reached only from the next state, which vote sets only when the response had a question,
        // so the new bean has one.
        mLiveVoteAdapter.setLiveVoteBean(mNextLiveVoteBean, false);
        updateTvOperateStatus(OPERATE_STATUS_VOTE_DISABLE);
    }

    // 设置最大选项数
    private void setAdapterMaxOption() {
        // If content is missing, the adapter keeps the limit from the previous question, or 0
        // before any.
        if (mLiveVoteBean == null) return;
        LiveVoteBean.Question.Content content = mLiveVoteBean.question.content;
        if (content != null) {
            mLiveVoteAdapter.setMaxOptionNum(content.optionNum);
        }
    }

    /**
     * 设置问题标题头
     */
    private void setQuestionHead() {
        if (mLiveVoteBean == null) {
            return;
        }
        // 设置几轮投票
        tv_question_number.setText(mLiveVoteBean.currQuestionIdx + " / " + mLiveVoteBean.totalQuestionNum);

        LiveVoteBean.Question question = mLiveVoteBean.question;
        LiveVoteBean.Question.Content content = question.content;
        // 单选or复选，设置选择最大可做数
        if (content != null) {
            // An optionNum of 1 gets the single-choice label; any other value gets the
            // multi-choice label with the count. Without content, the tips and title keep their
            // earlier text.
            tv_question_tips.setText(content.optionNum == 1 ? "单选" : StringUtil.joinCount(StringUtil.withPrefix("多选，最多选"), question.content.optionNum, "项"));
            tv_question.setText(question.content.title);
        }
    }

    /**
     * 设置recycler view布局风格
     */
    private void setRvStyle() {
        // Reads the first option, so the option list must not be empty; show checks this for the
        // first question. That option's type sets the layout for the whole question.
        LiveVoteBean.Question.Option option = mLiveVoteBean.question.optionList.get(0);
        // 纯文字类型
        if ("text".equals(option.type)) {
            rv_options.setLayoutManager(new LinearLayoutManager(mContext));
            // Both decorations are removed before one is added, so calling this again for a later
            // question never stacks them. A type other than text or graphic leaves the current
            // layout untouched.
            rv_options.removeItemDecoration(gridItemDecoration);
            rv_options.removeItemDecoration(linearItemDecoration);
            rv_options.addItemDecoration(linearItemDecoration);
        }
        // 图文类型
        else if ("graphic".equals(option.type)) {
            rv_options.setLayoutManager(new GridLayoutManager(mContext, 2));
            rv_options.removeItemDecoration(gridItemDecoration);
            rv_options.removeItemDecoration(linearItemDecoration);
            rv_options.addItemDecoration(gridItemDecoration);
        }
    }

    private void updateTvOperateStatus(int status) {
        // Each state sets the label, background and enabled flag together; an unknown status only
        // updates currentStatus.
        currentStatus = status;
        if (status == OPERATE_STATUS_VOTE_ENABLE) {
            tv_operate.setBackgroundColor(Color.BLACK);
            tv_operate.setText("投票");
            tv_operate.setEnabled(true);
        } else if (status == OPERATE_STATUS_VOTE_DISABLE) {
            tv_operate.setBackgroundColor(Color.parseColor("#909090"));
            tv_operate.setText("投票");
            tv_operate.setEnabled(false);
        } else if (status == OPERATE_STATUS_NEXT) {
            tv_operate.setBackgroundColor(Color.BLACK);
            tv_operate.setText("下一步");
            tv_operate.setEnabled(true);
        } else if (status == OPERATE_STATUS_DONE) {
            tv_operate.setBackgroundColor(Color.parseColor("#909090"));
            tv_operate.setText("已投票");
            tv_operate.setEnabled(false);
        }
    }

    private void vote() {
        // Tracking is sent on every press, before the empty-selection check, and its failures are
        // swallowed.
        try {
            ClickTracker.trackClick(
                    "submit_voting_result",
                    "SUBMIT",
                    "BUTTON",
                    "vote",
                    "",
                    mLiveVoteBean.question.id,
                    mRoomInfo.roomId,
                    "live_room",
                    mRoomInfo.roomName);
        } catch (Exception e) {

        }

        Set<LiveVoteBean.Question.Option> options = mLiveVoteAdapter.getOptionSet();
        if (ManagerUtils.isEmptyCollection(options)) {
            return;
        }
        // Joins the ids with commas and skips null entries. The order follows HashSet iteration,
        // not list order, so ids a and b may give "a,b" or "b,a".
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (LiveVoteBean.Question.Option option : options) {
            if (option != null) {
                if (index != 0) {
                    builder.append(",");
                }
                builder.append(option.id);
                index++;
            }
        }
        // The listener is told before the request is sent, whether or not the server later accepts
        // it.
        if (liveVoteListener != null) {
            liveVoteListener.onVoteSubmitted(mLiveVoteBean.question.id, builder.toString());
        }
        ApiManager.getLiveApi().submitVote(mLiveVoteBean.question.id, builder.toString())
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
                        if (data != null && data.getCode() == 0) {
                            if (data.getResult() != null) {
                                LiveVoteBean liveVoteBean = data.getResult();

                                // The response describes the next question, if any, while its
                                // optionStatistics belong to the question just voted on.
                                mNextLiveVoteBean = liveVoteBean;
                                // 填充投票结果数据
                                for (int i = 0; i < liveVoteBean.optionStatistics.size(); i++) {
                                    mLiveVoteBean.question.optionList.get(i).optionStatistics = liveVoteBean.optionStatistics.get(i);
                                }
                                // Re-binds the same options with showResult true; optionSet is
                                // kept until next() clears it.
                                mLiveVoteAdapter.setLiveVoteBean(mLiveVoteBean, true);
                                // A response with a question leads to the next state; one without
                                // ends in the done state.
                                updateTvOperateStatus(liveVoteBean.question != null ? OPERATE_STATUS_NEXT : OPERATE_STATUS_DONE);
                            }
                        }
                    }
                });
    }

    // 是否处于最后一行
    private boolean isLastRaw(RecyclerView recyclerView, int pos, int spanCount, int childCount) {
        // Example with spanCount 2: for 5 items the remainder is 1, so only position 4 is in the
        // last row. For 4 items the remainder is 0, the last row is full, and positions 2 and 3
        // qualify. Other layout managers always give false.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int lastCount = childCount % spanCount;
            int lastRawCount = lastCount == 0 ? spanCount : lastCount;
            return (pos >= childCount - lastRawCount);
        }
        return false;
    }

    private final RecyclerView.ItemDecoration linearItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // 最后一行，底部留出操作按钮位置
            if (parent.getChildAdapterPosition(view) == mLiveVoteAdapter.getItemCount() - 1) {
                outRect.bottom = CommonUtils.dpToPx(65.0F);
            } else {
                outRect.bottom = CommonUtils.dpToPx(10.0F);
            }
        }
    };

    private final RecyclerView.ItemDecoration gridItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // 偶数
            if (childAdapterPosition % 2 == 0) {
                outRect.right = CommonUtils.dpToPx(5.0F);
            }
            // 奇数
            else {
                outRect.left = CommonUtils.dpToPx(5.0F);
            }
            // The cast holds because this decoration is only added together with a
            // GridLayoutManager in setRvStyle.
            if (parent.getLayoutManager() != null && parent.getAdapter() != null &&
                    isLastRaw(parent, childAdapterPosition, ((GridLayoutManager) parent.getLayoutManager()).getSpanCount(), parent.getAdapter().getItemCount())) {
                outRect.bottom = CommonUtils.dpToPx(65.0F);
            } else {
                outRect.bottom = CommonUtils.dpToPx(10.0F);
            }
        }
    };
}
