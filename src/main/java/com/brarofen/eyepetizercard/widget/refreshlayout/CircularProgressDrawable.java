/*
 * Draws a circular progress arc that grows, shrinks and spins, with an optional triangular arrow
 * at its leading end. One ValueAnimator runs from 0 to 1 and repeats forever, and its update and
 * lifecycle listeners receive the shared DrawingState. updateAnimation turns each fraction into
 * trim and rotation values in that state plus a canvas rotation, and draw reads those values back
 * each frame. start takes the current arc as its starting point and either first shrinks a visible
 * arc in a 666 ms pass or resets and runs 1332 ms cycles. stop cancels the animator and zeroes all
 * of it.
 */
package com.brarofen.eyepetizercard.widget.refreshlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import common.util.text.format.StringUtil;
import ui.anim.interpolator.curve.MaterialInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator MATERIAL_INTERPOLATOR = new MaterialInterpolator();
    private static final int[] DEFAULT_COLORS = new int[]{
            0xFF000000
    };

    /**
     * Added to the animation fraction before it is scaled to 216 degrees per cycle, so it carries
     * the spin over from one cycle to the next.
     */
    float rotationOffset;
    /**
     * Selects the shrinking branch of updateAnimation; start sets it when an arc is already
     * visible.
     */
    boolean restarting;
    private final DrawingState state;
    /**
     * Degrees by which draw rotates the whole canvas. updateAnimation writes it and stop resets it
     * to 0.
     */
    private float currentRotation;
    private Animator animator;
    private Resources resources;

    public CircularProgressDrawable(@NonNull Context context) {
        if (context == null) {
            // throw null raises a NullPointerException, so a null context fails here before
            // getResources is reached.
            throw null;
        }
        resources = context.getResources();
        state = new DrawingState();
        // colors has to be assigned before setColorIndex, because that method reads colors[0]. An
        // empty array would throw at that point.
        state.colors = DEFAULT_COLORS;
        state.setColorIndex(0);
        // This is a raw pixel value until setSize replaces it with a density-scaled width.
        state.strokeWidth = 2.5F;
        state.arcPaint.setStrokeWidth(2.5F);
        invalidateSelf();
        final DrawingState state = this.state;
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.addUpdateListener(new ProgressUpdateListener(this, state));
        // The animator never ends on its own; each repeat restarts the fraction at 0, and only
        // cancel in start or stop halts it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new ProgressAnimatorListener(this, state));
        this.animator = animator;
    }

    /**
     * Turns dp values into pixels, and the first argument becomes centerRadius. Example:
     * setSize(0) at density 3 gives a 9 px stroke, a 33 px radius and a 36 by 18 px arrow. It also
     * resets the colour to the first entry.
     */
    private void applyStrokeSizes(
            float arrowScale, float strokeWidth, float width, float height) {
        final DrawingState state = this.state;
        final float screenDensity = resources.getDisplayMetrics().density;
        state.strokeWidth = strokeWidth * screenDensity;
        state.arcPaint.setStrokeWidth(state.strokeWidth);
        state.centerRadius = arrowScale * screenDensity;
        state.setColorIndex(0);
        state.arrowWidth = (int) (width * screenDensity);
        state.arrowHeight = (int) (height * screenDensity);
    }

    void updateAnimation(
            float interpolatedTime, DrawingState state, boolean initializing) {
        if (restarting) {
            // The restart pass moves startTrim toward endTrim minus 0.01, leaving 1% of a turn,
            // while the colour blends during its last quarter. startingTurns is the floor of
            // rotationStart divided by 0.8, plus one: a rotationStart of 1.0 gives 2.
            updateColor(interpolatedTime, state);
            float startingTurns = ((float) (Math.floor(state.rotationStart / 0.8F) + 1));
            float startingTrim = state.startTrimStart;
            float endTrim = state.endTrimStart;
            state.startTrim =
                    startingTrim + ((endTrim - 0.01F - startingTrim) * interpolatedTime);
            state.endTrim = endTrim;
            float startingRotation = state.rotationStart;
            state.rotation = StringUtil.interpolate(
                    startingTurns, startingRotation, interpolatedTime, startingRotation);
        } else if (interpolatedTime != 1 || initializing) {
            final float MAX_PROGRESS_ARC = 0.79F;
            final float MIN_PROGRESS_ARC = 0.01F;
            final float RING_ROTATION = 1F - MAX_PROGRESS_ARC;

            float startingRotation = state.rotationStart;
            float startTrim;
            float endTrim;
            // In the first half startTrim stays fixed and endTrim grows from start + 0.01 along
            // the eased curve. In the second half endTrim stays at start + 0.79 while startTrim
            // closes in on it. Example: t = 0.75 gives scaledTime 0.5.
            if (interpolatedTime < 0.5F) {
                float scaledTime = interpolatedTime / 0.5F;
                startTrim = state.startTrimStart;
                endTrim = startTrim
                        + (MAX_PROGRESS_ARC
                        * MATERIAL_INTERPOLATOR.getInterpolation(scaledTime)
                        + MIN_PROGRESS_ARC);
            } else {
                float scaledTime = (interpolatedTime - 0.5F) / 0.5F;
                endTrim = state.startTrimStart + MAX_PROGRESS_ARC;
                startTrim = endTrim
                        - (MAX_PROGRESS_ARC
                        * (1F - MATERIAL_INTERPOLATOR.getInterpolation(scaledTime))
                        + MIN_PROGRESS_ARC);
            }
            // The ring gains 0.21 turn per cycle, and the canvas turns 216 degrees per cycle plus
            // the offset. For example, t = 0.5 with an offset of 0 gives 108 degrees.
            float rotation = startingRotation + (RING_ROTATION * interpolatedTime);
            float groupRotation = ((216F * (interpolatedTime + this.rotationOffset)));

            state.startTrim = startTrim;
            state.endTrim = endTrim;
            state.rotation = rotation;
            this.currentRotation = groupRotation;
        }
    }

    /**
     * invalidateSelf runs even when the flag is unchanged.
     */
    public void setArrowEnabled(boolean show) {
        DrawingState state = this.state;
        if (state.showArrow != show) {
            state.showArrow = show;
        }
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        DrawingState state = this.state;
        if (scale != state.arrowScale) {
            state.arrowScale = scale;
        }
        invalidateSelf();
    }

    /**
     * Drawing restarts on the first colour. An empty array throws inside setColorIndex.
     */
    public void setColorSchemeColors(@NonNull int... colors) {
        final DrawingState state = this.state;
        state.colors = colors;
        state.setColorIndex(0);
        this.state.setColorIndex(0);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas c) {
        final Rect bounds = getBounds();
        c.save();
        // Everything below is drawn in a canvas turned by currentRotation around the bounds
        // centre; the restore at the end undoes this.
        c.rotate(currentRotation, bounds.exactCenterX(), bounds.exactCenterY());
        final DrawingState state = this.state;
        final RectF arcBounds = state.arcBounds;
        float arcRadius = state.centerRadius + (state.strokeWidth / 2F);
        // With no fixed centre radius, the arc fills the bounds with room left for the arrow or
        // stroke. Example: 100 by 80 bounds, a 30 px arrow at scale 1 and a 6 px stroke give 40 -
        // max(15, 3) = 25.
        if (state.centerRadius <= 0) {
            arcRadius =
                    (Math.min(bounds.width(), bounds.height()) / 2F) - Math.max(
                            (state.arrowWidth * state.arrowScale) / 2F, state.strokeWidth / 2F);
        }
        arcBounds.set(
                bounds.centerX() - arcRadius,
                bounds.centerY() - arcRadius,
                bounds.centerX() + arcRadius,
                bounds.centerY() + arcRadius);
        // Trim plus rotation, in turns, multiplied by 360 gives degrees, e.g. (0.1 + 0.25) * 360 =
        // 126.
        float startAngle = (state.startTrim + state.rotation) * 360;
        float endAngle = (state.endTrim + state.rotation) * 360;
        float sweepAngle = endAngle - startAngle;
        state.arcPaint.setColor(state.currentColor);
        state.arcPaint.setAlpha(state.alpha);
        // The bounds are pulled in by half the stroke for the inner circle, which is transparent
        // by default, and then pushed back out so the arc is centred on its radius.
        float inset = (state.strokeWidth / 2F);
        arcBounds.inset(inset, inset);
        c.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2F,
                state.circlePaint);
        inset = -inset;
        arcBounds.inset(inset, inset);
        c.drawArc(arcBounds, startAngle, sweepAngle, false, state.arcPaint);
        if (state.showArrow) {
            // The path is allocated once and only reset on later frames.
            if (state.arrowPath == null) {
                state.arrowPath = new Path();
                state.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                state.arrowPath.reset();
            }
            // The triangle's base lies along x and its tip points down. The offset puts the middle
            // of its base at the arc's rightmost point, half a stroke below centre.
            float radius = (Math.min(arcBounds.width(), arcBounds.height()) / 2F);
            float x = (state.arrowWidth * state.arrowScale / 2F);
            state.arrowPath.moveTo(0, 0);
            state.arrowPath.lineTo((state.arrowWidth * state.arrowScale), 0);
            state.arrowPath.lineTo((state.arrowWidth * state.arrowScale / 2),
                    (state.arrowHeight * state.arrowScale));
            state.arrowPath.offset(radius + arcBounds.centerX() - x, arcBounds.centerY() + (state.strokeWidth / 2F));
            state.arrowPath.close();
            state.arrowPaint.setColor(state.currentColor);
            state.arrowPaint.setAlpha(state.alpha);
            c.save();
            // Rotating by startAngle plus sweepAngle brings the arrow round to the end of the arc.
            c.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            c.drawPath(state.arrowPath, state.arrowPaint);
            c.restore();
        }
        c.restore();
    }

    public void setRotation(float rotation) {
        state.rotation = rotation;
        invalidateSelf();
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        final DrawingState state = this.state;
        state.startTrim = startAngle;
        state.endTrim = endAngle;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return state.alpha;
    }

    /**
     * A size of 0 picks the larger set (11 dp radius, 3 dp stroke, 12 by 6 dp arrow), and every
     * other value picks the smaller one.
     */
    public void setSize(int size) {
        if (size == 0) {
            applyStrokeSizes(11f, 3f, 12f, 6f);
        } else {
            applyStrokeSizes(7.5F, 2.5f, 10f, 5f);
        }
        invalidateSelf();
    }

    void updateColor(float interpolatedTime, DrawingState state) {
        // Blending happens only in the last quarter of a cycle, channel by channel, toward the
        // next colour, wrapping around the array. Example: t = 0.875 gives progress 0.5, so going
        // from 0xFF000000 to 0xFFFFFFFF yields 0xFF7F7F7F. colorIndex itself does not change here.
        if (interpolatedTime > 0.75F) {
            float colorProgress = (interpolatedTime - 0.75F) / (1f - 0.75F);
            int[] colors = state.colors;
            int currentColor = colors[state.colorIndex];
            int nextColor = colors[(state.colorIndex + 1) % colors.length];

            int currA = ((currentColor >> 24) & 0xff);
            int currR = ((currentColor >> 16) & 0xff);
            int currG = ((currentColor >> 8) & 0xff);
            int currB = ((currentColor) & 0xff);

            int nextA = ((nextColor >> 24) & 0xff);
            int nextR = ((nextColor >> 16) & 0xff);
            int nextG = ((nextColor >> 8) & 0xff);
            int nextB = ((nextColor) & 0xff);
            state.currentColor = (currA + (int) (colorProgress * (nextA - currA))) << 24
                    | (currR + (int) (colorProgress * (nextR - currR))) << 16
                    | (currG + (int) (colorProgress * (nextG - currG))) << 8
                    | (currB + (int) (colorProgress * (nextB - currB)));
        } else {
            state.currentColor = state.colors[state.colorIndex];
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        // Cancelling first means the snapshot below captures the arc as it stands now. Since
        // startTrimStart has just been copied from startTrim, the test asks whether a visible arc
        // remains.
        animator.cancel();
        state.startTrimStart = state.startTrim;
        state.endTrimStart = state.endTrim;
        state.rotationStart = state.rotation;
        if (state.endTrim != state.startTrimStart) {
            restarting = true;
            // This shrink pass is half the length of a normal 1332 ms cycle.
            animator.setDuration(666L);
            animator.start();
        } else {
            state.setColorIndex(0);
            state.startTrimStart = 0.0f;
            state.endTrimStart = 0.0f;
            state.rotationStart = 0.0f;
            state.startTrim = 0.0f;
            state.endTrim = 0.0f;
            state.rotation = 0.0f;
            animator.setDuration(1332L);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Along with the zeroing below, this hides the arrow and returns to the first colour, so
        // the next start takes the reset branch.
        animator.cancel();
        currentRotation = 0.0f;
        state.setShowArrow(false);
        state.setColorIndex(0);
        state.startTrimStart = 0.0f;
        state.endTrimStart = 0.0f;
        state.rotationStart = 0.0f;
        state.startTrim = 0.0f;
        state.endTrim = 0.0f;
        state.rotation = 0.0f;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgressDrawableSize {
    }

    /**
     * Mutable drawing values shared by the drawable and its animator listeners. The trim and
     * rotation values are fractions of a turn, and the start-suffixed fields hold the snapshot
     * taken by start.
     */
    static class DrawingState {
        final RectF arcBounds = new RectF();
        final Paint arcPaint = new Paint();
        final Paint arrowPaint = new Paint();
        final Paint circlePaint = new Paint();
        int[] colors;
        int colorIndex;
        float startTrim = 0.0F;
        float endTrim = 0.0F;
        float rotation = 0.0F;
        /**
         * The outer constructor overwrites this with 2.5 before the first frame.
         */
        float strokeWidth = 5.0F;
        float arrowScale = 1.0F;
        float startTrimStart;
        float endTrimStart;
        float rotationStart;
        int alpha = 255;
        int currentColor;
        float centerRadius;
        boolean showArrow;
        int arrowWidth;
        int arrowHeight;
        Path arrowPath;

        DrawingState() {
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            // Fully transparent, so the inner circle draws nothing unless this paint is changed.
            circlePaint.setColor(0x00000000);
        }

        /**
         * colors must already be non-null and the index within range, otherwise the array read
         * throws.
         */
        void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

        void setShowArrow(boolean show) {
            if (showArrow != show) {
                showArrow = show;
            }
        }
    }
}
