/*
 * Card holder that adds nothing to CardHolder, only passing the parent to its constructor.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;

import com.brarofen.eyepetizercard.holders.CardHolder;

public class NavCardHolder extends CardHolder {


    public NavCardHolder(ViewGroup parent) {
        super(parent);
    }

}
