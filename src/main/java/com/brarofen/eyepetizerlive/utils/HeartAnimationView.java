/*
 * Sends all touches of the image through a GestureDetector; a confirmed single tap or a double tap
 * plays a short scale pulse and then calls the nested OnClickListener. setOnClickListener here
 * overloads View's with that nested interface, so View's own click listener is a separate thing.
 */
package com.brarofen.eyepetizerlive.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The like button of the live room. A tap and a double tap are told apart and reported to its
 * OnClickListener; each makes the button pulse.
 */
public class HeartAnimationView extends AppCompatImageView {

    /**
     * Milliseconds for each half of the pulse: 100 ms up to 1.2x, then 100 ms back to 1x.
     */
    private static final long PULSE_DURATION = 100;

    private OnClickListener heartClickListener;
    private final GestureDetector gestureDetector;

    public HeartAnimationView(Context context) {
        this(context, null);
    }

    public HeartAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Unless down is claimed, the detector gets no later events of the gesture and
                // reports no taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This only fires once the double-tap timeout passes without a second tap, so taps
                // arrive slightly late and a double tap never also counts as a tap.
                pulse();
                if (heartClickListener != null) {
                    heartClickListener.onTapClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                pulse();
                if (heartClickListener != null) {
                    heartClickListener.onDoubleTapClick();
                }
                return true;
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.heartClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector handles are consumed; super runs only when it returns false.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void pulse() {
        // Cancelling first restarts the pulse from the current scale on rapid taps instead of
        // stacking animations.
        animate().cancel();
        animate().setDuration(PULSE_DURATION).scaleX(1.2f).scaleY(1.2f)
                .withEndAction(() -> animate().setDuration(PULSE_DURATION).scaleX(1f).scaleY(1f).start())
                .start();
    }

    public interface OnClickListener {
        void onTapClick();

        void onDoubleTapClick();
    }
}
