/*
 * Shows card_empty_layout for any Card; onBind only forwards to CardViewHolder, so nothing beyond
 * what the base class binds reaches the views.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.base.CardViewHolder;
import com.brarofen.eyepetizer.cards.model.Card;

public class TempHolder extends CardViewHolder<Card> {


    public TempHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_empty_layout);
    }

    @Override
    public void onBind(Card data) {
        super.onBind(data);
    }
}
