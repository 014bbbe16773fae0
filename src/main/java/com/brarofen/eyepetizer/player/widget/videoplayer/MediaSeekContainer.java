/*
 * Overlay that shows the target time while the user drags horizontally to seek. updateSeek turns
 * the drag distance into a clamped position, fades the overlay in if it is hidden, and writes the
 * position, the total duration and a direction arrow. Every update also resets an automatic
 * fade-out to five seconds after the latest update. That hide travels through a Handler holding
 * only a weak reference to the view. The text views are looked up in onFinishInflate, so the view
 * must be inflated from a layout before updateSeek is called.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class MediaSeekContainer extends RelativeLayout {
    /**
     * The drag offset from the previous update; comparing it with the new offset picks the arrow.
     */
    private float lastX;
    /**
     * True from the fade-in until hide; it lets updateSeek run the fade-in only once per showing.
     */
    private boolean shown;
    private TextView positionText;
    private TextView durationText;
    private TextView directionText;
    private Handler handler;

    private ViewPropertyAnimator fadeAnimator;
    /**
     * Set when a fade-out is cancelled, so its end callback does not hide a view that has just
     * been shown again.
     */
    private boolean cancelled;

    public MediaSeekContainer(Context context) {
        this(context, null, 0);
    }

    public MediaSeekContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaSeekContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new SeekHandler(this);
    }

    /**
     * One third of the drag, taken as a fraction of the screen width, scales the duration. With
     * width 1080, drag 540, duration 600000 and position 100000: 180/1080 × 600000 = 100000,
     * giving 200000. Results below 0 become 0 and results above the duration become the duration.
     */
    public static int computeSeekPosition(float x, int duration, int position) {
        int screenWidth = EyepetizerApplication.getInstance().getScreenWidth();
        float deltaX = x / 3f;
        float seekDim = (deltaX / screenWidth) * (float) duration;
        float newPosition = position + seekDim;
        return newPosition >= 0 && newPosition <= duration ? (int) newPosition : newPosition >= 0 && newPosition > duration ? duration : 0;
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up. For example, 65000 prints as
     * 01:05, and 3725000 is 3725 s, which prints as 1:02:05.
     */
    private static String formatTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void hide(boolean animation) {
        try {
            handler.removeMessages(4);
            if (animation) {
                cancelled = false;
                // The flag is cleared before each fade, so only a cancel of this particular fade
                // keeps the view from going GONE at its end.
                fadeAnimator = animate().alpha(0f).setDuration(500L).setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!cancelled)
                            setVisibility(View.GONE);
                    }
                });
                fadeAnimator.start();
            } else {
                setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException exp) {
            // ignore
        }
        // Cleared on both paths, even if setting up the animation threw, so the next update fades
        // in again.
        shown = false;
    }

    public void updateSeek(float deltaX, int duration, int position) {
        int seekPosition = computeSeekPosition(deltaX, duration, position);


        if (!shown) {
            // A fade-out still running is flagged and cancelled first, so its end callback leaves
            // the view visible.
            if (fadeAnimator != null) {
                cancelled = true;
                fadeAnimator.cancel();
            }
            // Alpha starts from 0, so the fade-in begins from invisible even if a cancelled fade
            // left the view partly transparent.
            setAlpha(0);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(500L).start();
            shown = true;
        }

        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
        Message msg = handler.obtainMessage(3);

        // The pending hide is removed and re-posted with a 5000 ms delay, so the overlay hides
        // five seconds after the last update, not the first.
        handler.removeMessages(3);
        handler.sendMessageDelayed(msg, 5000);

        // Arrow direction comes from the change against the previous offset; an unchanged offset
        // shows "<<".
        if (deltaX - lastX > 0) {
            directionText.setText(">>");
        } else {
            directionText.setText("<<");
        }

        durationText.setText(new StringBuilder("  /  ").append(formatTime(duration)).toString());
        positionText.setText(new StringBuilder("  ").append(formatTime(seekPosition)).toString());

        lastX = deltaX;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation, so they are bound here, and the overlay starts
        // hidden.
        positionText = this.findViewById(R.id.text_show_setted_time);
        durationText = this.findViewById(R.id.text_show_full_time);
        directionText = this.findViewById(R.id.text_show_ffw_or_frw);
        setVisibility(GONE);
    }

    /**
     * Holds the container weakly; a message that arrives after the container has been collected is
     * dropped.
     */
    private static class SeekHandler extends Handler {
        private final WeakReference<MediaSeekContainer> containerRef;

        SeekHandler(MediaSeekContainer container) {
            this.containerRef = new WeakReference<>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaSeekContainer container = containerRef.get();
            if (container == null)
                return;


            switch (msg.what) {
                // Message 3 is the delayed auto-hide posted by updateSeek.
                case 3:
                    container.hide(true);
                    break;
                case 4:
                    if (container.shown) {
                        obtainMessage(4);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
