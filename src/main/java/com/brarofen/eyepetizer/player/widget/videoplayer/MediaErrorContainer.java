/*
 * Error overlay whose whole area works as a retry button. A tap spins a child retry icon once, and
 * only after that spin ends does it call the supplied retry listener with the tapped view.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

public class MediaErrorContainer extends RelativeLayout {
    public MediaErrorContainer(Context context) {
        this(context, null);
    }

    public MediaErrorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaErrorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier click listener on the container. The retry listener may be null, in
     * which case a tap only plays the animation.
     */
    public void setOnRetryListener(View.OnClickListener retryListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                View retryIcon = MediaErrorContainer.this.findViewById(2131428262);
                // The animation makes one full turn about the icon's own centre, with both pivots
                // at half of its size, and lasts 400 ms.
                Animation rotateAnim = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(400L);
                // A hardware layer is used only during the spin and is released in the end
                // callback, before the retry listener runs.
                retryIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                rotateAnim.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnded(Animation animation) {
                        retryIcon.setLayerType(View.LAYER_TYPE_NONE, null);
                        if (retryListener != null) {
                            retryListener.onClick(view);
                        }
                    }
                });
                retryIcon.startAnimation(rotateAnim);
            }
        });
    }

    public void setOnCloseListener(OnClickListener onCloseListener) {
    }
}
