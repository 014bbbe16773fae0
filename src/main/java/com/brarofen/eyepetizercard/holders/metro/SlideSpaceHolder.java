/*
 * A metro card holder that binds no data: onBind is empty, so its view is left as the base holder
 * built it.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class SlideSpaceHolder extends BaseCardHolder<Metro> {
    public SlideSpaceHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void onBind(Metro data) {

    }
}
