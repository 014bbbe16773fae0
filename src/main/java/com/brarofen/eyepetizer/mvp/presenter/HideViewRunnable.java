package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

/**
 * Representation of a {@link android.view.View} conversion to {@link View#INVISIBLE}. This class defines an
 * immutable instance whose {@link #run} method conforms to the represented conversion.
 */
public final class HideViewRunnable implements Runnable {

    public final View targetView;

    @Override
    public final void run() {
        // Uses INVISIBLE rather than GONE, so the view keeps its layout space and neighbouring
        // views do not shift.
        targetView.setVisibility(View.INVISIBLE);
    }

    public HideViewRunnable(View targetView) {
        this.targetView = targetView;
    }

}
