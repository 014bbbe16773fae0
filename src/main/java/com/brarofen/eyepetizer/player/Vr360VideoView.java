/*
 * Hosts a 360-degree video surface: on construction it adds a GLSurfaceView and builds an
 * MDVRLibrary around it with gestures and pinch enabled. It keeps a current and a target state,
 * and reports current-state changes to one listener, skipping a set to the same value. Position,
 * duration and buffer getters fall back to fixed values when there is no media player or the state
 * is below 12.
 */
package com.brarofen.eyepetizer.player;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.eyepetizer.EyepetizerApplication;

import kotlin.NotImplementedError;

public class Vr360VideoView extends FrameLayout {

  private static final int[] DEFAULT_MODES = new int[] {
      3
  };

    private static final int STATE_IDLE               = 0;

    private int bufferPercentage;
    /**
     * Both start at STATE_IDLE; the shown code only ever sets targetState back to idle.
     */
    private int currentState = STATE_IDLE;
    private int targetState  = STATE_IDLE;
    private Activity activity;
    private GLSurfaceView glView;
    private com.asha.vrlib.MDVRLibrary vrLibrary;

    tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer = null;

    private int videoWidth;
    private int videoHeight;
    Surface surface;

    private float downX = -1;
    private float downY = -1;

    private PlayerEventDispatcher.PlayerStateListener stateListener;

    public
    Vr360VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      EyepetizerApplication.getInstance();
      initView(context);
    }

    public
    Vr360VideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
      EyepetizerApplication.getInstance();
      initView(context);
    }

    public
    Vr360VideoView(Context context) {
      super(context);
      EyepetizerApplication.getInstance();
      initView(context);
    }

    /**
     * The context must be an Activity, since it is cast and used for the GL view and the VR
     * library.
     */
    private
    void initView(Context context) {
        int defaultMode = DEFAULT_MODES[0];

        this.activity = (Activity) context;
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // currentState already holds STATE_IDLE, so this raises no callback.
        setCurrentState(STATE_IDLE);
        targetState = STATE_IDLE;

      // Replaces any earlier GL view so a repeated setup does not stack surfaces.
      if (glView != null) {
        removeView(glView);
        glView = null;
      }

      glView = new GLSurfaceView(activity);
      addView(glView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      // Each callback object passed to the builder receives this view.
      com.asha.vrlib.MDVRLibrary.Builder builder = com.asha.vrlib.MDVRLibrary.with(activity);
      builder.displayMode(101);
      builder.interactiveMode(1);
      builder.asVideo(new ProjectionListener(this));
      builder.ifNotSupport(new PlayStateListener(this));
      builder.pinchEnabled(true);
      builder.listenGesture(new ErrorListener(this));
      vrLibrary = builder.build(glView);

    }

    /**
     * True only with a media player and a current state of 12 or more.
     */
    private
    boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                currentState >= 12);
    }

    /**
     * Skips the listener when the state is unchanged, so each value is reported once per change.
     */
    private
    void setCurrentState(int state) {
        if (currentState != state) {
            currentState = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    public
    int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    public
    int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    protected
    int getCurrentState() {
        return currentState;
    }

    /**
     * Returns -1 outside playback, where the position and buffer getters return 0.
     */
    public
    int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }

        return -1;
    }

    public
    int getPlayerState() {
        return currentState;
    }

    protected
    int getTargetState() {
        return targetState;
    }

    /**
     * Always throws NotImplementedError; speed changes are not supported.
     */
    public
    void setSpeed(float v) {
        throw new NotImplementedError("Not support");
    }

    public
    void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }
}
