/*
 * Binds one vote option as a grid cell with an image, a title, a select mark and a result bar, and
 * toggles its selection on click. In result mode the cell shows the option's submitted proportion
 * and ignores clicks. Otherwise the click handler checks the adapter's choice mode and limit. It
 * then either flips only this option or, in single-choice mode, clears the previous pick and
 * rebinds the whole list.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteAdapter;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteProgress;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;

public class LiveVoteGridHolder extends BaseLiveVoteHolder<LiveVoteBean.Question.Option> {

    FixRatioRelativeLayout root;
    ImageView iv_option;
    TextView tv_option;
    ImageView iv_select;
    LiveVoteProgress live_vote_progress;

    public LiveVoteGridHolder(LiveVoteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        root = itemView.findViewById(R.id.root);
        iv_option = itemView.findViewById(R.id.iv_vote_option);
        tv_option = itemView.findViewById(R.id.tv_option);
        iv_select = itemView.findViewById(R.id.iv_vote_select);
        live_vote_progress = itemView.findViewById(R.id.live_vote_progress);
    }

    @Override
    public void bind(LiveVoteBean.Question.Option option) {
        // Set before the null check so every cell, even one without content, keeps the same aspect
        // ratio.
        root.setViewRatio(1.52f);
        if (option.content == null) return;
        ((RequestBuilder) Glide.with(iv_option.getContext()).load(option.content.url).centerCrop()).into(iv_option);
        tv_option.setText(option.content.title);
        iv_select.setSelected(option.isSelected);
        // Rows are recycled, so the progress bar is shown or hidden on every bind rather than only
        // when needed.
        if (mAdapter.isShowResult()) {
            live_vote_progress.setVisibility(View.VISIBLE);
            live_vote_progress.setPercent(option.optionStatistics.submittedProp);
            // Selected and unselected options use different text and bar colors, so the user's own
            // pick stands out in the results.
            if (option.isSelected) {
                live_vote_progress.setPercentTextColor(Color.BLACK);
                live_vote_progress.setProgressColor(Color.parseColor("#DECFFF"));
            } else {
                live_vote_progress.setPercentTextColor(Color.parseColor("#828282"));
                live_vote_progress.setProgressColor(Color.parseColor("#E6EAEAEA"));
            }
        } else {
            live_vote_progress.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(view -> {
            if (mAdapter.isShowResult()) return;
            if (mAdapter.isMultipleChoice()) {
                // With isSelectMax true, only deselecting an already selected option gets through.
                // Selecting another one shows a toast with getOptionalNum and stops.
                if (mAdapter.isSelectMax() && !option.isSelected) {
                    CommonUtils.showToast("最多选择" + mAdapter.getOptionalNum() + "项");
                    return;
                }
            } else {
                // Single choice already made: clear the previous selection and select this option
                if (mAdapter.isSelectMax() && !option.isSelected) {
                    for (LiveVoteBean.Question.Option optionSet : mAdapter.getOptionSet()) {
                        int indexOf = mAdapter.getList().indexOf(optionSet);
                        mAdapter.getList().get(indexOf).isSelected = false;
                    }
                    mAdapter.getOptionSet().clear();
                    boolean selected = option.isSelected = !option.isSelected;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(selected, option);
                    }
                    // A full refresh is needed because the previously selected rows changed in the
                    // data, but their views still show the old state.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // Toggles the flag and updates only this row's mark in place, without rebinding the
            // list.
            boolean selected = option.isSelected = !option.isSelected;
            iv_select.setSelected(selected);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(option.isSelected, option);
            }
        });
    }
}
