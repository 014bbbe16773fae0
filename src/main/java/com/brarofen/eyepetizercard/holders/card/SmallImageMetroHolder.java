/*
 * Reuses SmallVideoMetroHolder's layout and binding for image metros, and hides the play action
 * view once the parent has set up its views.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class SmallImageMetroHolder extends SmallVideoMetroHolder {
    public SmallImageMetroHolder(@NonNull ViewGroup parent) {
        super(parent);
    }
    @Override
    protected void initView() {
        super.initView();
        gone(v_play_action);
    }
}
