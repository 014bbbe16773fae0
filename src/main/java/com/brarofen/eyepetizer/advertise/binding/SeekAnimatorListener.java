/*
 * Ends the overlay's dismiss animation. When it starts, the stub's background is set transparent.
 * When it ends, the end callback runs and the stub is hidden. Cancel and repeat events are
 * ignored.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.animation.Animator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

class SeekAnimatorListener implements Animator.AnimatorListener {

    final VideoAdOverlay overlay;

    SeekAnimatorListener(VideoAdOverlay videoAdOverlay) {
        this.overlay = videoAdOverlay;
    }


    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.overlay.stub.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Log.i("cxtest", "seek onAnimationEnd");
        // endCallback is stored by the overlay constructor without a null check, so it must be
        // non-null here.
        this.overlay.endCallback.end();
        this.overlay.stub.setVisibility(View.GONE);
    }
}
