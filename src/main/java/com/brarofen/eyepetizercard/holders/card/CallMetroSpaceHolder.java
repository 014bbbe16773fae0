/*
 * Card holder that only supplies its own layout; initView adds no view lookups or listeners beyond
 * what CardHolder does.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardHolder;

public class CallMetroSpaceHolder extends CardHolder {
    public CallMetroSpaceHolder(@NonNull ViewGroup itemView) {
        super(itemView);
    }

    @Override
    protected int layout() {
        return R.layout.layout_card_call_metro_space;
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
