/*
 * Supplies an empty TextView as the item view and binds nothing, so the row shows no content.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.base.BaseCardHolder;

public class SpaceHolder extends BaseCardHolder<Object> {

    public SpaceHolder(@NonNull ViewGroup parent) {
        super(new TextView(parent.getContext()));
    }

    @Override
    protected void onBind(Object data) {

    }
}
