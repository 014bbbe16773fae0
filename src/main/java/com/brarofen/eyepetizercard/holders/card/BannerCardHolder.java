/*
 * Reuses HorizontalHolder unchanged; the constructor only forwards the parent view group.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;

public class BannerCardHolder extends HorizontalHolder {
    public BannerCardHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
