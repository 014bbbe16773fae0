/*
 * Base view holder for vote option rows. It keeps the adapter that subclasses query for vote mode
 * and selection state, and an optional click listener that is told of each selection change. bind
 * does nothing here and is overridden by the option holders.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizercard.base.DataBinder;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.LiveVoteAdapter;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;

public class BaseLiveVoteHolder<D> extends RecyclerView.ViewHolder implements DataBinder<D> {
    protected LiveVoteAdapter mAdapter;
    protected OnItemClickListener mOnItemClickListener;

    public BaseLiveVoteHolder(LiveVoteAdapter mAdapter, @NonNull View view) {
        super(view);
        this.mAdapter = mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void bind(D data) {
    }

    /**
     * Receives the option's new selected state after a click has toggled it, together with the
     * option itself.
     */
    public interface OnItemClickListener {
        void onItemClick(boolean select, LiveVoteBean.Question.Option data);
    }
}
