/*
 * Binds one vote option as a text row that also serves as a result bar, and handles its selection
 * clicks. bind restores the row's default layout on each call, then switches it to result mode
 * when the adapter says so. The click listener it sets routes to handleOptionClick, which applies
 * the same choice-mode and limit rules as the grid holder and restyles the text background to
 * match the new state.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteAdapter;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteProgress;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;

public class LiveVoteLinearHolder extends BaseLiveVoteHolder<LiveVoteBean.Question.Option> {
    LiveVoteProgress live_vote_progress;
    TextView tv_option;

    public LiveVoteLinearHolder(LiveVoteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        live_vote_progress = itemView.findViewById(R.id.live_vote_progress);
        tv_option = itemView.findViewById(R.id.tv_option);
    }

    /**
     * Does nothing in result mode. In multiple-choice mode, a new pick past the limit is refused
     * with a toast. In single-choice mode, a new pick while isSelectMax is true unselects every
     * option in the adapter's option set, selects this one and redraws all rows.
     */
    public void handleOptionClick(LiveVoteBean.Question.Option option, View view) {
        if (mAdapter.isShowResult()) return;
        if (mAdapter.isMultipleChoice()) {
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
                // Needed because the rows that lost their selection are only updated in the data
                // until the adapter rebinds them.
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

        // The assignment inside the condition toggles the flag and branches on its new value: true
        // gets the vote background, false a plain white one.
        if (option.isSelected = !option.isSelected) {
            tv_option.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.live_bg_vote, EyepetizerApplication.getInstance().getTheme()));
        } else {
            tv_option.setBackgroundColor(Color.WHITE);
        }

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(option.isSelected, option);
        }
    }

    @Override
    public void bind(LiveVoteBean.Question.Option option) {
        if (option.content == null) return;
        if (option.isSelected) {
            tv_option.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.live_bg_vote, EyepetizerApplication.getInstance().getTheme()));
        } else {
            tv_option.setBackgroundColor(Color.WHITE);
        }
        tv_option.setText(option.content.title);
        // Holders are recycled, so the margin, width and end icon are reset to their non-result
        // defaults before result mode may change them again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_option.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv_option.setCompoundDrawables(null, null, null, null);
        if (mAdapter.isShowResult()) {
            // Result mode shrinks the text to its content, keeps 50dp free on the right and drops
            // the selection background set above.
            layoutParams.rightMargin = CommonUtils.dpToPx(50f);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_option.setBackgroundColor(Color.TRANSPARENT);
            live_vote_progress.setVisibility(View.VISIBLE);
            live_vote_progress.setPercent(option.optionStatistics.submittedProp);
            if (option.isSelected) {
                tv_option.setTextColor(Color.BLACK);
                Drawable drawable = EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.live_ic_drawable_select, EyepetizerApplication.getInstance().getTheme());
                if (drawable != null) {
                    int dpToPx = CommonUtils.dpToPx(12f);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to 12dp square before it is attached.
                    drawable.setBounds(0, 0, dpToPx, dpToPx);
                }
                tv_option.setCompoundDrawables(null, null, drawable, null);

                live_vote_progress.setPercentTextColor(Color.BLACK);
                live_vote_progress.setProgressColor(Color.parseColor("#DECFFF"));
            } else {
                tv_option.setTextColor(Color.parseColor("#828282"));
                live_vote_progress.setPercentTextColor(Color.parseColor("#828282"));
                live_vote_progress.setProgressColor(Color.parseColor("#E6EAEAEA"));
            }
        } else {
            live_vote_progress.setVisibility(View.GONE);
            tv_option.setTextColor(Color.BLACK);
        }
        // Applied after both branches, so either the reset defaults or the result-mode values take
        // effect.
        tv_option.setLayoutParams(layoutParams);

        // Replaced on each full bind, so the click acts on the option this bind received.
        itemView.setOnClickListener(view -> handleOptionClick(option, view));
    }
}
