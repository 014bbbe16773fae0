/*
 * Tells a short tap on a round button from a press held long enough to record, and draws a
 * progress ring while recording lasts. All timing runs through runnables posted on the view
 * itself. ACTION_DOWN queues startRecording, which sets recording and recordStart and starts the
 * tick loop. The tick loop redraws each frame and ends the recording at the limit. ACTION_UP or
 * ACTION_CANCEL either cancels the queued start or ends the recording. onDraw reads the same two
 * fields to size the circles and the arc.
 */
package com.brarofen.eyepetizerar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The round shutter button of the AR page. A tap takes a picture; holding it records: the
 * recording starts once the press has lasted LONG_PRESS_MS, a ring fills over MAX_RECORD_MS, and
 * letting go (or the full ring) ends it. A recording let go of before MIN_RECORD_MS is reported
 * as too short instead.
 */
public class CircleButtonView extends View {

    /**
     * Delay from ACTION_DOWN to startRecording; a release before it removes the queued start and
     * counts as a tap.
     */
    private static final long LONG_PRESS_MS = 500;
    private static final long MIN_RECORD_MS = 1000;
    private static final long MAX_RECORD_MS = 15 * 1000L;
    /**
     * Gap between progress redraws: 1000 / 16 gives about 62 frames a second.
     */
    private static final long FRAME_MS = 16;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressBounds = new RectF();

    private ClickListener clickListener;
    private LongPressListener longPressListener;

    private boolean recording;
    /**
     * Taken from SystemClock.uptimeMillis, as are the readings in tick, finishRecording and
     * onDraw, so elapsed time is one subtraction.
     */
    private long recordStart;

    /**
     * recording is set before tick is posted, since tick returns at once while recording is false.
     */
    private final Runnable startRecording = () -> {
        recording = true;
        recordStart = SystemClock.uptimeMillis();
        if (longPressListener != null) {
            longPressListener.onRecordStart();
        }
        postDelayed(this.tick, FRAME_MS);
        invalidate();
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once finishRecording has cleared recording.
            if (!recording) {
                return;
            }
            if (SystemClock.uptimeMillis() - recordStart >= MAX_RECORD_MS) {
                finishRecording();
            } else {
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public CircleButtonView(Context context) {
        this(context, null);
    }

    public CircleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.rgb(0xff, 0x4a, 0x4a));
        progressPaint.setStyle(Paint.Style.STROKE);
        setClickable(true);
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the later ACTION_UP and ACTION_CANCEL
                // reach this view.
                postDelayed(startRecording, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    finishRecording();
                } else {
                    removeCallbacks(startRecording);
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never reports a click; it only ends a recording already
                // running.
                removeCallbacks(startRecording);
                if (recording) {
                    finishRecording();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishRecording() {
        recording = false;
        removeCallbacks(tick);
        // A release 700 ms after the start calls onTooShort(700); one at 4000 ms calls
        // onRecordEnd.
        long duration = SystemClock.uptimeMillis() - recordStart;
        if (longPressListener != null) {
            if (duration < MIN_RECORD_MS) {
                longPressListener.onTooShort((int) duration);
            } else {
                longPressListener.onRecordEnd();
            }
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops queued runnables so none runs or reschedules itself after the view leaves the
        // window.
        removeCallbacks(startRecording);
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * While recording the outer ring grows and the inner circle shrinks, and the red arc shows
     * the share of the longest recording used.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200×160 view, radius is 80: idle circles are 64 and 48, and while recording they
        // are 80 and 36.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float outerRadius = recording ? radius : radius * 0.8f;
        float innerRadius = recording ? radius * 0.45f : radius * 0.6f;
        canvas.drawCircle(cx, cy, outerRadius, outerPaint);
        canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        if (recording) {
            // The bounds are inset by half the stroke so the whole ring stays inside the view;
            // radius 80 gives a 6.4 stroke and a 3.2 inset.
            float stroke = radius * 0.08f;
            progressPaint.setStrokeWidth(stroke);
            progressBounds.set(cx - radius + stroke / 2, cy - radius + stroke / 2,
                    cx + radius - stroke / 2, cy + radius - stroke / 2);
            // The arc starts at the top (-90°) and sweeps clockwise; at 7500 ms share is 0.5, a
            // 180° sweep, and it is capped at a full circle.
            float share = Math.min(1f, (SystemClock.uptimeMillis() - recordStart) / (float) MAX_RECORD_MS);
            canvas.drawArc(progressBounds, -90f, 360f * share, false, progressPaint);
        }
    }

    public interface ClickListener {
        void onClick();
    }

    public interface LongPressListener {
        /**
         * The recording was let go of after ms milliseconds, before the shortest allowed.
         */
        void onTooShort(int ms);

        void onRecordEnd();

        void onRecordStart();
    }
}
