/*
 * CardCreator.create returns this holder for call_metro_list cards; it only inflates
 * item_call_metro_layout, and onBind and bindStyle both do nothing, so the row shows the layout
 * unchanged.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Style;

public class CallMetroSpaceHolder extends CardHolder {

    public CallMetroSpaceHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_call_metro_layout);
    }

    @Override protected void initView() {
        super.initView();
    }

    @Override public void onBind(Card data) {

    }

    @Override protected void bindStyle(@Nullable Style style) {

    }
}
