/*
 * Inflates card_space_layout through CardViewHolder and adds no fields or binding of its own.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.base.CardViewHolder;

public class SpaceHolder extends CardViewHolder<Object> {


    public SpaceHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_space_layout);
    }
}
