/*
 * Backs the vote option list. setLiveVoteBean copies a question's options into mList and refreshes
 * the list. getItemViewType maps each option's type to a text-row or image-grid holder.
 * onBindViewHolder hooks each holder's selection callback, so optionSet tracks the chosen options
 * before the outer listener hears of the change. The dialog reads optionSet through getOptionSet
 * to build and reset a vote, and each holder is built with a reference to this adapter.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.outline.support.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.holder.BaseLiveVoteHolder;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.holder.LiveVoteGridHolder;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.holder.LiveVoteLinearHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveVoteAdapter extends RecyclerView.Adapter<BaseLiveVoteHolder> {

    public static final int TYPE_LIVE_VOTE_LINEAR = 0;
    public static final int TYPE_LIVE_VOTE_GRID = 1;
    private List<LiveVoteBean.Question.Option> mList = new ArrayList<>();
    private LiveVoteBean mLiveVoteBean;
    private boolean mIsShowResult; // 是否显示结果
    private int mOptionalNum; // 最多可选项目数

    /**
     * Holds the chosen options for the current question. Option does not override equals or
     * hashCode in the shown bean, so membership is by object identity. setLiveVoteBean does not
     * clear this set; the caller does that.
     */
    private Set<LiveVoteBean.Question.Option> optionSet = new HashSet<>();
    private BaseLiveVoteHolder.OnItemClickListener mOnItemClickListener;

    public void setMaxOptionNum(int max) {
        mOptionalNum = max;
    }

    /**
     * True once the selection count reaches the limit from setMaxOptionNum; with the default limit
     * of 0 it is true even when nothing is selected.
     */
    public boolean isSelectMax() {
        boolean result = optionSet.size() >= mOptionalNum;
        return result;
    }

    public void setOnItemClickListener(BaseLiveVoteHolder.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public boolean isShowResult() {
        return mIsShowResult;
    }

    public List<LiveVoteBean.Question.Option> getList() {
        return mList;
    }

    public void setLiveVoteBean(LiveVoteBean liveVoteBean, boolean showResult) {
        mIsShowResult = showResult;
        mLiveVoteBean = liveVoteBean;
        // Cleared before the guard, so a bean without options leaves no options from the earlier
        // question. That early return still calls notifyDataSetChanged.
        mList.clear();
        if (liveVoteBean == null || liveVoteBean.question == null || !ManagerUtils.isNotEmptyCollection(mLiveVoteBean.question.optionList)) {
            notifyDataSetChanged();
            return;
        }
        mList.addAll(mLiveVoteBean.question.optionList);
        notifyDataSetChanged();
    }

    public int getOptionalNum() {
        return mOptionalNum;
    }

    /**
     * 是否为多选
     */
    public boolean isMultipleChoice() {
        // Reads mLiveVoteBean directly, so it must only be called after setLiveVoteBean has stored
        // a bean with a question. An optionNum of 1 means single choice and any other value,
        // including 0, counts as multiple; a missing content counts as single.
        LiveVoteBean.Question.Content content = mLiveVoteBean.question.content;
        if (content != null) {
            return content.optionNum != 1;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据type来判断
        String type = mList.get(position).type;
        // Values other than the two handled fall through to the base method, which returns 0, so
        // they get the same view type as text options.
        switch (type) {
            // 纯文字类型
            case "text":
                return TYPE_LIVE_VOTE_LINEAR;
            // 图文类型
            case "graphic":
                return TYPE_LIVE_VOTE_GRID;
        }
        return super.getItemViewType(position);
    }

    public Set<LiveVoteBean.Question.Option> getOptionSet() {
        return optionSet;
    }


    @NonNull
    @Override
    public BaseLiveVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseLiveVoteHolder holder = null;
        switch (viewType) {
            case TYPE_LIVE_VOTE_LINEAR:
                holder = new LiveVoteLinearHolder(this, StringUtil.inflate(parent, R.layout.live_vote_linear, parent, false));
                break;
            // Covers TYPE_LIVE_VOTE_GRID; both view types inflate against the parent without
            // attaching, as RecyclerView expects.
            default:
                holder = new LiveVoteGridHolder(this, StringUtil.inflate(parent, R.layout.live_vote_grid, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseLiveVoteHolder holder, int position) {
        holder.bind(mList.get(position));
        // A fresh listener is set on every bind, so a recycled holder reports to the current set.
        // optionSet is updated before the outer listener runs, which lets the dialog read the new
        // size inside its callback.
        holder.setOnItemClickListener((isSelected, option) -> {
            if (isSelected) {
                optionSet.add(option);
            } else {
                optionSet.remove(option);
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(isSelected, option);
            }
        });
    }
}
