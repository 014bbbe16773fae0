/*
 * Volume overlay for the music stream: a vertical seek bar mirrors the stream level, and up and
 * down buttons change it one step at a time. setVolume counts a drag value of at least 50 in size
 * as one step, raising the volume for negative values and lowering it for positive ones, then
 * shows the overlay. show fades the overlay in when needed and schedules a delayed fade-out
 * through a Handler that holds the view weakly. While disabled, the overlay is hidden at once and
 * show and setVolume return immediately. The handler, audio manager and views are set up in
 * onFinishInflate, so the view must be inflated from a layout before use.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.animation.Animator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.VerticalSeekBar;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;

import java.lang.ref.WeakReference;

public class VolumeControllerContainer extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from the constructor so onFinishInflate can look up the audio service.
     */
    private Context context;
    private VerticalSeekBar volumeBar;
    private ImageView upButton;
    private ImageView downButton;
    private AudioManager audioManager;
    /**
     * True from the fade-in until hide; show uses it so the fade-in runs only once per showing.
     */
    private boolean shown;

    private boolean disabled;

    private ViewPropertyAnimator fadeAnimator;
    /**
     * Set when a fade-out is cancelled, so its end callback does not hide a view that was shown
     * again.
     */
    private boolean cancelled;

    private Handler handler;

    public VolumeControllerContainer(Context context) {
        super(context);
        this.context = context;
    }

    public VolumeControllerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VolumeControllerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * shown is cleared on both paths; an animated hide sets GONE at its end unless it was
     * cancelled in the meantime.
     */
    public void hide(boolean animation) {
        try {
            handler.removeMessages(6);
            if (animation) {
                cancelled = false;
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

        shown = false;
    }

    /**
     * The timeout is in milliseconds. A timeout of 0 schedules no new hide and also leaves any
     * earlier scheduled hide in place, since message 5 is removed only when a new one is posted.
     */
    public void show(int timeout) {
        if (disabled)
            return;

        if (!shown) {
            if (fadeAnimator != null) {
                cancelled = true;
                // A fade-out still running is flagged and cancelled first, so its end callback
                // leaves the view visible.
                fadeAnimator.cancel();
            }
            setAlpha(0);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(500L).start();
            shown = true;
        }

        handler.removeMessages(6);
        handler.sendEmptyMessage(6);

        Message msg = handler.obtainMessage(5);

        if (timeout != 0) {
            handler.removeMessages(5);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean getDisabled() {
        return disabled;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_handle_up) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.VOLUME, SensorsLogConst.ClickAction.SEEK, "up",null);
            // The up button passes -51, which is above the threshold of 50 and, being negative,
            // raises the volume; the down button passes 51 to lower it by one step.
            setVolume(-51f);
        }

        if (view.getId() == R.id.ib_handle_down) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.VOLUME, SensorsLogConst.ClickAction.SEEK, "down",null);
            setVolume(51f);
        }

        // Both buttons restart the one-second auto-hide after their step.
        show(1000);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new VolumeHandler(this);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeBar = findViewById(R.id.volume_controller_vertical_seekbar);
        // The maximum and the secondary progress are both the stream's maximum index, so the full
        // bar means the loudest level; progress starts at the current volume.
        volumeBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setSecondaryProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(maxVolume);
        volumeBar.setSecondaryProgress(maxVolume);

        downButton = findViewById(R.id.ib_handle_down);
        upButton = findViewById(R.id.ib_handle_up);

        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);

        // Starts hidden until show is called.
        setVisibility(GONE);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        // Disabling hides the overlay at once without a fade.
        if (disabled)
            hide(false);
    }

    public void setVolume(float deltaY) {
        if (disabled)
            return;

        // Values smaller than 50 in size are ignored: -30 does nothing, while -60 raises by one
        // step. A value that passes moves exactly one step, however large it is.
        if (Math.abs(deltaY) < 50)
            return;

        show(1000);

        if (deltaY < 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        }

        // The level is read back from the audio manager rather than counted, so the bar stays
        // correct at the limits, where an adjust call cannot change the level.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
        volumeBar.invalidate();
    }

    private static class VolumeHandler extends Handler {
        private final WeakReference<VolumeControllerContainer> containerRef;

        VolumeHandler(VolumeControllerContainer container) {
            this.containerRef = new WeakReference<VolumeControllerContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            VolumeControllerContainer container = containerRef.get();
            if (container == null)
                return;

            switch (msg.what) {
                // Message 5 is the delayed auto-hide posted by show.
                case 5:
                    container.hide(true);
                    break;
                case 6:
                    if (container.shown) {
                        obtainMessage(6);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
