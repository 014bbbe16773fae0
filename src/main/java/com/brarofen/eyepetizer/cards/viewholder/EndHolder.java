/*
 * End-of-list row that shows v_text while more items may follow and v_end otherwise. onBind
 * applies the stored flag again, so a value set through hasMore before binding, or while the views
 * are missing, takes effect on the next bind.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.liteav.demo.beauty.R;
import com.brarofen.eyepetizer.cards.base.CardViewHolder;
import com.brarofen.eyepetizer.cards.model.Card;

public class EndHolder extends CardViewHolder<Card> {

    private View v_text;
    private View v_end;
    /**
     * Defaults to false, so a holder whose flag was never set shows v_end.
     */
    private boolean hasMore;

    public EndHolder(@NonNull ViewGroup parent) {
        super(parent, 2131558651);
    }

    @Override
    protected void initView() {
        super.initView();
        v_text = findView(R.id.v_text);
        v_end = findView(R.id.v_end);
    }

    @Override
    public void onBind(Card data) {
        super.onBind(data);
        hasMore(hasMore);
    }

    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (v_end != null && v_text != null) {
            if (hasMore) {
                v_text.setVisibility(View.VISIBLE);
                v_end.setVisibility(View.GONE);
            } else {
                v_end.setVisibility(View.VISIBLE);
                v_text.setVisibility(View.GONE);
            }
        }
    }
}
